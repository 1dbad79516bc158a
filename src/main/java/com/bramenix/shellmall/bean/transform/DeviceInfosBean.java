/*
 * Collects device and app details when the object is built: the stored access token, a fixed
 * version code, OS release, device model, install channel and IMEI.
 */
package com.bramenix.shellmall.bean.transform;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.api.SeashellManager;

public class DeviceInfosBean {
    public String channel;
    public String token;
    public String appVersionCode;
    public String osVersion;
    public String deviceModel;
    public String imei;

    /**
     * Values are captured once, so a token saved after construction is not seen by this instance.
     * Build a new instance to pick it up.
     */
    public DeviceInfosBean() {
        token = (String) SPUtil.get("USER_ACCESS_TOKEN", "");
        // The version is the constant 330 turned into the text "330", not read from the installed
        // package.
        appVersionCode = String.valueOf(330);
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        // The channel comes from WalleChannelReader using the application context.
        channel = WalleChannelReader.getChannel(BaseApplication.getAppContext());
        // TextUtils.isEmpty covers both null and empty, so either case yields "unknown".
        imei = TextUtils.isEmpty(SeashellManager.IMEI) ? "unknown" : SeashellManager.IMEI;
    }
}
