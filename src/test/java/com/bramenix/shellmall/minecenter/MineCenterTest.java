package com.bramenix.shellmall.minecenter;

import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shopcart.Shopping.mineTab;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.tapDialogButton;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.im.view.IMChatActivity;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.minecenter.view.ContactUsActivity;
import com.bramenix.shellmall.minecenter.view.SettingActivity;
import com.bramenix.shellmall.shop.luaguer.BalanceActivity;
import com.hyphenate.chat.ChatClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mine tab of the home screen and the screens its entries open.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCenterTest {

    @Test
    public void mineTabShowsTheSignedInUserAndOpensSettings() throws Exception {
        signIn("13800000000");
        HomeActivity home = mineTab();
        StandInBackend.await(() -> "示例店主".equals(text(home, R.id.tv_nick_name)));

        tap(home.findViewById(R.id.iv_setting));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabSignedOutAsksToLogIn() {
        HomeActivity home = mineTab();
        StandInBackend.await(() -> "点击登录".equals(text(home, R.id.tv_nick_name)));

        tap(home.findViewById(R.id.tv_nick_name));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsOffersTheServiceWechatAndOnlineChat() throws Exception {
        signIn("13918000021");
        HomeActivity home = mineTab();
        tap(home.findViewById(R.id.rl_more_cont));
        tapDialogButton(home, "cant_login", R.id.tv_cancel);
        ContactUsActivity contact = next(home, ContactUsActivity.class);
        StandInBackend.await(() -> text(contact, R.id.tv_server).endsWith("微信号：mall_service"));

        tap(contact.findViewById(R.id.tv_im));
        StandInBackend.await(() -> shadowOf(contact).peekNextStartedActivity() != null);
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        // declared, so a device can start it
        assertNotNull(contact.getPackageManager().resolveActivity(chat, 0));
        // the user chats as his own account, which the user centre gives
        assertEquals(LoginConfig.getInstance().imAccount, ChatClient.getInstance().currentUserName());
    }

    @Test
    public void mineTabOpensTheBalanceItShows() throws Exception {
        signIn("13800000000");
        HomeActivity home = mineTab();
        StandInBackend.await(() -> "示例店主".equals(text(home, R.id.tv_nick_name)));

        tap(home.findViewById(R.id.rl_more_balance));
        BalanceActivity balance = next(home, BalanceActivity.class);
        assertEquals("100.00", text(balance, R.id.tv_balance));
    }
}
