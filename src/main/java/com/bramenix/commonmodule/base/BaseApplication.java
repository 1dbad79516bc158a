/*
 * Base application that runs its setup only in the process named after the package.
 * attachBaseContext installs MultiDex; onCreate then stores the application context, initialises
 * AppConfig and ApiConfig from the subclass, and calls initOthers. Other processes skip all of
 * this, so getAppContext returns null there.
 */
package com.bramenix.commonmodule.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.bramenix.commonmodule.config.ApiConfig;
import com.bramenix.commonmodule.config.AppConfig;

import java.util.List;

public abstract class BaseApplication extends Application {
    protected String TAG = this.getClass().getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (shouldInit()) {
            MultiDex.install(this);
        }
    }

    private static Context sGlobalContext;

    @Override
    public void onCreate() {
        super.onCreate();
        if (shouldInit()) {
            sGlobalContext = getApplicationContext();

            // Both configs are initialised before initOthers, so setup done there can already use
            // them.
            AppConfig.initialize(getAppConfig());

            ApiConfig.initialize(getApiConfig());

            //初始化其他
            initOthers();
        }
    }

    protected abstract AppConfig getAppConfig();

    protected abstract ApiConfig getApiConfig();

    protected abstract void initOthers();

    public static Context getAppContext() {
        return sGlobalContext;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 判断进程名，保证只有主进程运行
     */
    protected boolean shouldInit() {
        // Finds this process by pid among the running processes and compares its name with the
        // package name, which is the main process's name by default. If this process is not
        // listed, the method returns false and setup is skipped.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
