/*
 * Holds the signed-in user's profile and tokens in one process-wide instance reached through
 * getInstance. saveUserInfos copies a UserCenterInfoBean into the public fields and turns its 0/1
 * flags into booleans. The access token is stored through SPUtil, while the temporary token lives
 * only in this object's memory. getHeadToken picks among these for request headers, and the two
 * level checks work only on the int they are given, not on the stored state.
 */
package com.bramenix.shellmall.login;

import android.text.TextUtils;

import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.bean.response.ImageWrapBean;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;

public class LoginConfig {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile LoginConfig sInstance;

    public String bindWxName;
    public boolean isWxBinded = false;
    // 用户等级
    public int userLevel = -100;

    public String userNickName;

    public String userAvatar;

    public String promotionCode;

    public int contractFlag;

    public String imAccount;

    public String imPassWord;

    public boolean isDefaultAvatar;

    public boolean isDefaultNickName;

    public String uid;

    public ImageWrapBean loginBg;

    public boolean payAccountPassWordFlag;//是否设置支付密码

    public int cityPartnerFlag;

    public String balanceIncome;//余额

    /**
     * saveWxIdsTemporary writes uid to index 0 and st to index 1, and getWxIds returns this same
     * array, so a caller's changes to it show up here too.
     */
    public String[] wxIds = {"", ""};

    public String ouid;

    public int newFansFlag;

    /**
     * 临时 token
     */
    public String tempAccessToken = "";

    /**
     * 第一次注册登录
     */
    public boolean isFirstTimeLogin = false;

    public String cityPartnerNick;

    public boolean haveCommand = false;

    /**
     * The outer check skips the lock once the instance exists. The inner check, made under the
     * lock, stops two racing threads from each creating one.
     */
    public static LoginConfig getInstance() {
        if (sInstance == null) {
            synchronized (LoginConfig.class) {
                if (sInstance == null) {
                    sInstance = new LoginConfig();
                }
            }
        }
        return sInstance;
    }

    private LoginConfig() {
    }

    /**
     * Overwrites the fields from the bean; wxBindingFlag, useDefaultAvatar and useDefaultNick
     * become true only when they equal 1. A null bean throws NullPointerException on the first
     * read.
     */
    public void saveUserInfos(UserCenterInfoBean userCenterInfoBean) {
        bindWxName = userCenterInfoBean.wxName;
        isWxBinded = userCenterInfoBean.wxBindingFlag == 1;
        userLevel = userCenterInfoBean.level;
        userNickName = userCenterInfoBean.userName;
        userAvatar = userCenterInfoBean.avatarUrl;
        promotionCode = userCenterInfoBean.promotionCode;
        contractFlag = userCenterInfoBean.contractFlag;
        imAccount = userCenterInfoBean.easemobId;
        imPassWord = userCenterInfoBean.easemobSecret;
        isDefaultAvatar = userCenterInfoBean.useDefaultAvatar == 1;
        isDefaultNickName = userCenterInfoBean.useDefaultNick == 1;
        uid = userCenterInfoBean.userId;
        payAccountPassWordFlag = userCenterInfoBean.payAccountPasswordFlag;
        cityPartnerFlag = userCenterInfoBean.cityPartnerFlag;
        // When cityPartner is null, cityPartnerNick keeps its previous value.
        if (userCenterInfoBean.cityPartner != null) {
            cityPartnerNick = userCenterInfoBean.cityPartner.nickName;
        }
        balanceIncome = userCenterInfoBean.balanceIncome;
        newFansFlag = userCenterInfoBean.newFansFlag;
    }

    public void persistToken(String accessToken) {
        SPUtil.put("USER_ACCESS_TOKEN", accessToken);
    }

    public void destroyToken() {
        SPUtil.remove("USER_ACCESS_TOKEN");
    }

    public String getPersistToken() {
        return (String) SPUtil.get("USER_ACCESS_TOKEN", "");
    }

    public void saveTempToken(String tempToken) {
        tempAccessToken = tempToken;
    }

    public String getTempToken() {
        return tempAccessToken;
    }

    public void removeTempToken() {
        tempAccessToken = "";
    }

    /**
     * Stored token first, then temp token, then "$". For example, no stored token and a temp token
     * of "abc" returns "abc"; neither set returns "$". The stored token is read from SPUtil twice.
     */
    public String getHeadToken() {
        if (!TextUtils.isEmpty(getPersistToken())) {
            return getPersistToken();
        }

        if (!TextUtils.isEmpty(getTempToken())) {
            return getTempToken();
        }

        return "$";
    }

    public void saveWxIdsTemporary(String uid, String st) {
        wxIds[0] = uid;
        wxIds[1] = st;
    }

    public String[] getWxIds() {
        return wxIds;
    }

    /**
     * False only for 1 and negatives. Traced: 0 gives true, 1 gives false, 2 gives true, and the
     * default -100 gives false.
     */
    public boolean isGreaterthanFans(int level) {
        if (level == 0) {
            return true;
        } else if (level <= 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only for levels of 2 or more. Traced: 1 gives false, 2 gives true, 0 and -100 give
     * false.
     */
    public boolean isGreaterthanMembers(int level) {
        if (level == 1) {
            return false;
        } else if (level > 0) {
            return true;
        } else {
            return false;
        }
    }
}
