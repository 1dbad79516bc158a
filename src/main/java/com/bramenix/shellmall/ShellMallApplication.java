package com.bramenix.shellmall;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.config.ApiConfig;
import com.bramenix.commonmodule.config.AppConfig;
import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.push.powerpushengine.PushConfig;
import com.bramenix.push.powerpushengine.PushEngine;
import com.bramenix.shellmall.common.AOPLifeCycleCallbacks;
import com.bramenix.shellmall.common.ThreadScheduler;
import com.bramenix.shellmall.push.PushDispatcherImpl;
import com.bramenix.shellmall.push.RegisterCallback;
import com.bramenix.shellmall.utils.ActivitySkipUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.socialize.PlatformConfig;

import cn.tongdun.android.shell.FMAgent;

/**
 * The app's Application: it sets the backend from the environment that ENVConfigActivity stores,
 * keeps the activity in the foreground for the code that needs one, and sets up push, sharing, the
 * device fingerprint and the downloader.
 */
public class ShellMallApplication extends BaseApplication {
    /** Environment 2, the default. */
    private static final String BASE_URL = "http://api.mall.example/";

    private static ShellMallApplication sInstance;

    private Activity mTopActivity;

    public static ShellMallApplication getInstance() {
        return sInstance;
    }

    /**
     * The activity last resumed, or null when none is alive.
     */
    public Activity getTopActivty() {
        return mTopActivity;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        registerActivityLifecycleCallbacks(new TopActivityTracker());
        super.onCreate();
    }

    @Override
    protected AppConfig getAppConfig() {
        return new AppConfig.Builder().appName(getString(R.string.app_name)).build();
    }

    /**
     * Environment 4 takes the host typed in ENVConfigActivity; any other value the default.
     */
    @Override
    protected ApiConfig getApiConfig() {
        int env = (int) SPUtil.get("ENV_CONFIG_JYZLOVELY", 2);
        String baseUrl = env == 4 ? (String) SPUtil.get("ENV_CONFIG_JYZLOVELY_HOST", "") : BASE_URL;
        return new ApiConfig.Builder().baseUrl(baseUrl).appId("shellvip").build();
    }

    @Override
    protected void initOthers() {
        ThreadScheduler.INSTANCE.init();
        registerActivityLifecycleCallbacks(new AOPLifeCycleCallbacks());
        ActivitySkipUtil.setUIProvider(this);
        PushEngine.INSTANCE.register(new PushConfig.Builder(this)
                .setNeedInitUmeng(true, WalleChannelReader.getChannel(this))
                .setUmengParam("YOUR_UMENG_APP_KEY", "YOUR_UMENG_PUSH_SECRET")
                .setXiaoMiParam("YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY")
                .setMeiZuParam("YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")
                .setOppoParm("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                .setPowerPushRegisterCallback(new RegisterCallback())
                .setDispatcher(new PushDispatcherImpl())
                .build());
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        FMAgent.init(this, FMAgent.ENV_PRODUCTION);
        FileDownloader.setup(this);
    }

    private class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            mTopActivity = activity;
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            mTopActivity = activity;
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (mTopActivity == activity) {
                mTopActivity = null;
            }
        }
    }
}
