package com.bramenix.shellmall.login;

import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.api.SeashellService;
import com.bramenix.shellmall.bean.request.BindPromotionBody;
import com.bramenix.shellmall.bean.request.LoginBody;
import com.bramenix.shellmall.bean.request.LoginCodeBody;
import com.bramenix.shellmall.bean.request.WxUserInfoBody;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.login.view.CompleteInviataionActivity;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.login.view.PreLoginActivity;
import com.bramenix.shellmall.shopcart.Shopping;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/**
 * The login choice: by phone, or by WeChat through the sign-in stand-in and the server's authApp.
 */
@RunWith(RobolectricTestRunner.class)
public class PreLoginTest {

    private final StandInServer server = StandInBackend.server();

    @After
    public void cancellingUserAgain() {
        UMShareAPI.setPlatformInfoForTest(null);
    }

    /** The WeChat profile the sign-in stand-in answers with. */
    private static Map<String, String> weChat(String unionId) {
        Map<String, String> info = new HashMap<>();
        info.put("uid", unionId);
        info.put("openid", "o-" + unionId);
        info.put("name", "微信" + unionId);
        info.put("gender", "女");
        info.put("iconurl", "");
        UMShareAPI.setPlatformInfoForTest(info);
        return info;
    }

    /** On another device: the phone signs in with that WeChat and names its inviter, then signs out. */
    private void registerWithWeChat(String phone, String unionId) throws Exception {
        SeashellService service = SeashellManager.creatDBService();
        WxUserInfoBody profile = new WxUserInfoBody();
        profile.unionId = unionId;
        profile.openId = "o-" + unionId;
        profile.userName = "微信" + unionId;
        service.authApp(profile).execute();
        LoginCodeBody code = new LoginCodeBody();
        code.phoneNum = phone;
        service.obtainCode(code).execute();
        LoginBody login = new LoginBody();
        login.phone = phone;
        login.smscode = server.store.lastLoginCode(phone);
        login.wxUniqueId = unionId;
        login.wxOpenId = "o-" + unionId;
        LoginConfig.getInstance().saveTempToken(service.login(login).execute().body().data.accessToken);
        BindPromotionBody inviter = new BindPromotionBody();
        inviter.promotionCode = "A1B2C3";
        service.bindPromotionCode(inviter).execute();
        LoginConfig.getInstance().removeTempToken();
    }

    private static PreLoginActivity tapWeChat() {
        PreLoginActivity activity = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        tap(activity.findViewById(R.id.tv_login_wx));
        return activity;
    }

    @Test
    public void phoneLoginOpensTheLoginScreenAndCancelledWeChatSaysSo() {
        PreLoginActivity activity = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        tap(activity.findViewById(R.id.tv_login_phone));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity.findViewById(R.id.tv_login_wx));
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatOfAKnownUserSignsInAndEntersHome() throws Exception {
        registerWithWeChat("13913000021", "wx-13913000021");
        weChat("wx-13913000021");
        PreLoginActivity activity = tapWeChat();
        Screens.nextStarted(activity, HomeActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(server.store.userByPhone("13913000021"),
                server.store.userOfToken(LoginConfig.getInstance().getPersistToken()));
    }

    @Test
    public void newWeChatBindsThePhoneThenAsksForTheInviter() {
        weChat("wx-13913000022");
        PreLoginActivity activity = tapWeChat();
        LoginActivity login = Screens.opened(activity, LoginActivity.class).get();
        assertEquals("绑定手机号", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        Screens.typePhoneAndCode(login, "13913000022");
        login.findViewById(R.id.tv_fast_login).performClick();

        Screens.nextStarted(login, CompleteInviataionActivity.class);
        assertEquals("wx-13913000022", server.store.userByPhone("13913000022").wxUnionId);
        assertEquals("微信wx-13913000022", server.store.userByPhone("13913000022").wxName);
        assertFalse(LoginConfig.getInstance().getTempToken().isEmpty());
        assertEquals("", LoginConfig.getInstance().getPersistToken());
    }

    @Test
    public void bindingAPhoneOfAnotherWeChatShowsTheTip() throws Exception {
        registerWithWeChat("13913000023", "wx-13913000023");
        weChat("wx-other-13913000023");
        LoginActivity login = Screens.opened(tapWeChat(), LoginActivity.class).get();
        Screens.typePhoneAndCode(login, "13913000023");
        login.findViewById(R.id.tv_fast_login).performClick();

        TipsDialogFragment tip = Shopping.dialog(login, TipsDialogFragment.class);
        assertEquals("提示", ((TextView) tip.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("wx-13913000023", server.store.userByPhone("13913000023").wxUnionId);
    }
}
