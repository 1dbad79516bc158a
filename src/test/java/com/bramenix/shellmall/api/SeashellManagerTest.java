package com.bramenix.shellmall.api;

import static org.junit.Assert.assertEquals;

import com.bramenix.commonmodule.config.ApiConfig;
import com.bramenix.commonmodule.utils.MD5Util;
import com.bramenix.shellmall.login.LoginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeashellManagerTest {

    @Test
    public void signIsMd5OfTokenAppSourceTimeAndSecret() {
        String secret = ApiConfig.getInstance().getAppSecret();
        LoginConfig.getInstance().persistToken("abc");
        assertEquals(MD5Util.MD5("abc&shellvip&android&1000&" + secret), SeashellManager.getSign("1000"));
        // no token at all: "$" stands in its place
        LoginConfig.getInstance().destroyToken();
        String sign = SeashellManager.getSign("1000");
        assertEquals(MD5Util.MD5("$&shellvip&android&1000&" + secret), sign);
        assertEquals(32, sign.length());
    }
}
