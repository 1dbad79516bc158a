// Stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure), which no registry here serves.
// Umeng is a remote service: init only logs the keys it was given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init appKey=" + appKey + " channel=" + channel);
    }
}
