package com.bramenix.shellmall;

import com.bramenix.commonmodule.utils.SPUtil;


import server.StandInServer;

/**
 * The Application Robolectric starts for tests and the start command (it picks "Test" + the
 * manifest's application class): before the app starts, the in-process stand-in server runs and
 * the env setting points the app at it, as ENVConfigActivity stores it.
 */
public class TestShellMallApplication extends ShellMallApplication {

    @Override
    public void onCreate() {
        // As on a device: Retrofit answers on the main thread only where the VM is Dalvik, and
        // Robolectric runs on a plain JVM.
        System.setProperty("java.vm.name", "Dalvik");
        StandInServer server = StandInBackend.server();
        SPUtil.put(this, "ENV_CONFIG_JYZLOVELY", 4);
        SPUtil.put(this, "ENV_CONFIG_JYZLOVELY_HOST", server.baseUrl());
        super.onCreate();
    }
}
