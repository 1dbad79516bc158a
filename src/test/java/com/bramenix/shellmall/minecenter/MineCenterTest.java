package com.bramenix.shellmall.minecenter;

import static com.bramenix.shellmall.minecenter.SettingsTest.open;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.minecenter.SettingsTest.tapDialogButton;
import static com.bramenix.shellmall.minecenter.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bramenix.commonmodule.utils.ViewUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.im.view.IMChatActivity;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.minecenter.view.ContactUsActivity;
import com.bramenix.shellmall.minecenter.view.SettingActivity;
import com.bramenix.shellmall.shop.luaguer.BalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The mine tab of the home screen and the screens its entries open.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCenterTest {

    static HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_mine).performClick();
        return home;
    }

    /** Taps an entry that drops a tap within 500 ms of the last (of this test: the clock restarts). */
    static void tap(Activity activity, int id) {
        ReflectionHelpers.setStaticField(ViewUtil.class, "sLastClickTime", 0L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    @Test
    public void mineTabShowsTheSignedInUserAndOpensSettings() throws Exception {
        signIn("13800000000");
        HomeActivity home = mineTab();
        StandInBackend.await(() -> "示例店主".equals(text(home, R.id.tv_nick_name)));

        tap(home, R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabSignedOutAsksToLogIn() {
        HomeActivity home = mineTab();
        StandInBackend.await(() -> "点击登录".equals(text(home, R.id.tv_nick_name)));

        tap(home, R.id.tv_nick_name);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsOffersTheServiceWechatAndOnlineChat() throws Exception {
        signIn("13918000021");
        HomeActivity home = mineTab();
        tap(home, R.id.rl_more_cont);
        tapDialogButton(home, "cant_login", R.id.tv_cancel);
        ContactUsActivity contact = open(home, ContactUsActivity.class);
        StandInBackend.await(() -> text(contact, R.id.tv_server).endsWith("微信号：mall_service"));

        tap(contact, R.id.tv_im);
        StandInBackend.await(() -> shadowOf(contact).peekNextStartedActivity() != null);
        assertEquals(IMChatActivity.class.getName(),
                shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabOpensTheBalanceItShows() throws Exception {
        signIn("13800000000");
        HomeActivity home = mineTab();
        StandInBackend.await(() -> "示例店主".equals(text(home, R.id.tv_nick_name)));

        tap(home, R.id.rl_more_balance);
        BalanceActivity balance = open(home, BalanceActivity.class);
        assertEquals("100.00", text(balance, R.id.tv_balance));
    }
}
