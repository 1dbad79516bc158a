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
        // the test Application stored environment 4 with the stand-in server's URL before the start
        assertEquals(StandInBackend.server().baseUrl(), ApiConfig.getInstance().getBaseUrl());
        assertEquals("shellvip", ApiConfig.getInstance().getAppId());

        // environment 2, stored or not, is the default host
        SPUtil.put("ENV_CONFIG_JYZLOVELY", 2);
        assertEquals("http://api.mall.example/", app.getApiConfig().getBaseUrl());
        SPUtil.remove("ENV_CONFIG_JYZLOVELY");
        assertEquals("http://api.mall.example/", app.getApiConfig().getBaseUrl());
    }
}
