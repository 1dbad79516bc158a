// Stand-in for Umeng U-Share (com.umeng.socialize.UMShareAPI), which no registry here serves.
// Sign-in with WeChat: getPlatformInfo answers, on the main thread, as a user who cancels, unless a
// test has set the profile the platform returns with setPlatformInfoForTest.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code reported for getPlatformInfo. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;
    private static Map<String, String> sTestPlatformInfo;

    private UMShareConfig mConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * For tests only: the next getPlatformInfo calls complete with this profile (uid, openid, name,
     * gender, iconurl, city, …); null restores the cancelling user.
     */
    public static void setPlatformInfoForTest(Map<String, String> info) {
        sTestPlatformInfo = info;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> info = sTestPlatformInfo;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (info != null) {
                listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(info));
            } else {
                listener.onCancel(platform, ACTION_GET_PROFILE);
            }
        });
    }
}
