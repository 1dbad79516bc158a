package com.bramenix.shellmall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.bean.BaseResponse;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.login.view.PreLoginActivity;
import com.bramenix.shellmall.login.view.ProtocalWebViewActivity;
import com.bramenix.shellmall.shop.Shopkeepers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Login by SMS code on the login screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private final StandInServer server = StandInBackend.server();

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void phoneIsCheckedThenTheCodeIsSentAndCountedDown() {
        LoginActivity activity = open();
        ImageView background = activity.findViewById(R.id.iv_big_bg);
        StandInBackend.await(() -> background.getDrawable() != null);
        TextView obtain = activity.findViewById(R.id.tv_obtain_code);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("2391300001");
        obtain.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        String phone = "13913000011";
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        obtain.performClick();
        // the toast comes with the server's answer, after the code is issued
        StandInBackend.await(() -> ("验证码已发送至:" + phone).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.store.lastLoginCode(phone));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(obtain.getText().toString(), obtain.getText().toString().matches("\\(5\\d\\)重新获取"));
        assertFalse(obtain.isEnabled());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", obtain.getText().toString());
        assertTrue(obtain.isEnabled());
    }

    @Test
    public void loginWithIssuedCodeGivesTokenTheNextRequestCarries() throws Exception {
        // a user who has named the inviter before, signed out
        Shopkeepers.invited("13913000012", "A1B2C3");
        LoginConfig.getInstance().destroyToken();

        LoginActivity activity = open();
        Screens.typePhoneAndCode(activity, "13913000012");
        activity.findViewById(R.id.tv_fast_login).performClick();
        StandInBackend.await(activity::isFinishing);

        assertFalse(LoginConfig.getInstance().getPersistToken().isEmpty());
        BaseResponse<UserCenterInfoBean> user = SeashellManager.creatDBService().pullUserCenterInfo().execute().body();
        assertEquals(server.store.userByPhone("13913000012").userId, user.data.userId);
    }

    @Test
    public void wrongCodeIsRefusedWithTheMessageTheAppShows() {
        LoginActivity activity = open();
        Screens.typePhoneAndCode(activity, "13913000013");
        String code = server.store.lastLoginCode("13913000013");
        ((EditText) activity.findViewById(R.id.et_code)).setText("111111".equals(code) ? "222222" : "111111");
        activity.findViewById(R.id.tv_fast_login).performClick();
        StandInBackend.await(() -> ShadowToast.showedToast("验证码错误"));

        assertFalse(activity.isFinishing());
        assertEquals("", LoginConfig.getInstance().getPersistToken());
    }

    @Test
    public void homeClosesTheLoginScreens() {
        PreLoginActivity choice = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        LoginActivity login = open();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(choice.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void cantLoginCallsTheServiceLine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        LoginActivity activity = open();
        activity.findViewById(R.id.tv_can_not_login).performClick();
        ShadowLooper.idleMainLooper();
        TipsDialogFragment dialog = Screens.shown(activity, TipsDialogFragment.class);
        assertEquals("客服电话", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        dialog.requireView().findViewById(R.id.tv_ok).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void protocolOpensTheUserAgreement() {
        LoginActivity activity = open();
        activity.findViewById(R.id.tv_protocol).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocalWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://m.mall.example/private/private.html", agreement.getStringExtra("WEBVIEW_URL"));
        ProtocalWebViewActivity page = Robolectric.buildActivity(ProtocalWebViewActivity.class, agreement).setup().get();
        assertEquals("http://m.mall.example/private/private.html", shadowOf(Screens.webView(page)).getLastLoadedUrl());
    }
}
