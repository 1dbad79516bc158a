package com.bramenix.shellmall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.bean.BaseResponse;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;
import com.bramenix.shellmall.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Login by SMS code on the login screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private final StandInServer server = StandInBackend.server();

    private LoginActivity askCode(String phone) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_obtain_code).performClick();
        StandInBackend.await(() -> server.store.lastLoginCode(phone) != null);
        return activity;
    }

    private void login(LoginActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.tv_fast_login).performClick();
    }

    @Test
    public void loginWithIssuedCodeGivesTokenTheNextRequestCarries() throws Exception {
        LoginActivity activity = askCode("13800000001");
        login(activity, server.store.lastLoginCode("13800000001"));
        StandInBackend.await(activity::isFinishing);

        assertNotEquals("", LoginConfig.getInstance().getPersistToken());
        BaseResponse<UserCenterInfoBean> user = SeashellManager.creatDBService().pullUserCenterInfo().execute().body();
        assertEquals(0, user.ret);
        assertEquals("10002", user.data.userId);
    }

    @Test
    public void wrongCodeIsRefusedWithTheMessageTheAppShows() {
        LoginActivity activity = askCode("13900000002");
        String code = server.store.lastLoginCode("13900000002");
        login(activity, "111111".equals(code) ? "222222" : "111111");
        StandInBackend.await(() -> ShadowToast.showedToast("验证码错误"));

        assertFalse(activity.isFinishing());
        assertEquals("", LoginConfig.getInstance().getPersistToken());
    }
}
