package com.bramenix.shellmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bramenix.commonmodule.config.ApiConfig;
import com.bramenix.commonmodule.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShellMallApplicationTest {

    @Test
    public void startTakesBaseUrlFromEnvSetting() {
        ShellMallApplication app = (ShellMallApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ShellMallApplication.getInstance());
        assertSame(app.getApplicationContext(), ShellMallApplication.getAppContext());
        // nothing stored: environment 2
        assertEquals("http://api.mall.example/", ApiConfig.getInstance().getBaseUrl());
        assertEquals("shellvip", ApiConfig.getInstance().getAppId());

        // what ENVConfigActivity stores for a typed host, read at the next start
        SPUtil.put("ENV_CONFIG_JYZLOVELY", 4);
        SPUtil.put("ENV_CONFIG_JYZLOVELY_HOST", "http://127.0.0.1:8099/");
        app.onCreate();
        assertEquals("http://127.0.0.1:8099/", ApiConfig.getInstance().getBaseUrl());

        SPUtil.put("ENV_CONFIG_JYZLOVELY", 2);
        app.onCreate();
        assertEquals("http://api.mall.example/", ApiConfig.getInstance().getBaseUrl());
    }
}
