/*
 * Static string checks built on CommonCheckHelper.notEmpty: a clipboard-text filter, a share-token
 * test, phone number masking, a check for a stored access token and a yyyyMMdd date stamp.
 */
package com.bramenix.shellmall.utils;

import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.CommonCheckHelper;
import com.bramenix.commonmodule.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 检测工具类
 */
public class CheckHelper extends CommonCheckHelper {
    public static boolean isClipTextValid(String content) {
        if (!notEmpty(content)) {
            return false;
        }
        // Valid text has 5 to 300 characters and is not purely letters or purely digits: "abc12"
        // passes, "abcde" and "12345" fail.
        if (content.length() > 300 || content.length() < 5) {
            return false;
        }
        //检测是否为纯字母或者纯数字
        String regPatternClip = "^[A-Za-z]+$|^[0-9]+$";
        Pattern pattern = Pattern.compile(regPatternClip);
        Matcher matcher = pattern.matcher(content);
        if (matcher.matches()) {
            return false;
        }
        return true;
    }

    public static boolean isShareToken(String mToken) {
        if (!notEmpty(mToken)) {
            return false;
        }
        // Any non-empty string containing "bk" anywhere counts as a share token.
        return mToken.contains("bk");
    }

    /**
     * 隐藏手机号中间4位
     *
     * @param phoneNum
     * @return
     */
    public static String showPhoneWithHiden(String phoneNum) {
        // Masks every run of 11 digits, e.g. "12345678901" becomes "123****8901"; a null argument
        // throws.
        return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 检测是否有ACCESS_TOKEN
     *
     * @return
     */
    public static boolean hasAccessToken() {
        return notEmpty((String) SPUtil.get(BaseApplication.getAppContext(), "USER_ACCESS_TOKEN", ""));
    }

    public static String getNowTimeStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Fixed to Asia/Shanghai, so the eight-digit date does not follow the device time zone.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date mDate = new Date(System.currentTimeMillis());
        String time = sdf.format(mDate);
        return time;
    }
}
