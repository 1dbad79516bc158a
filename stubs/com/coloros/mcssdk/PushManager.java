// Stand-in for the OPPO push SDK (com.coloros.mcssdk.PushManager), which no registry here serves.
// There is no OPPO push service here: isSupportPush is false, so the app takes its other channels;
// register called anyway answers through the adapter with an error code and no id.
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushAdapter;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final int ERROR_SERVICE_UNAVAILABLE = -1;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        callback.onRegister(ERROR_SERVICE_UNAVAILABLE, null);
    }

    public String getRegisterID() {
        return null;
    }
}
