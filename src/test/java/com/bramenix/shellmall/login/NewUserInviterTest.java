package com.bramenix.shellmall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.login.view.CompleteInviataionActivity;
import com.bramenix.shellmall.login.view.InviteOpenActivity;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.shopcart.Shopping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * A new phone logs in, names its inviter by code, confirms the inviter and lands on Home with the
 * open-store invite page on top.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserInviterTest {

    private final StandInServer server = StandInBackend.server();

    /** A new phone logs in on the login screen, which opens the invitation screen. */
    private static CompleteInviataionActivity invitationOf(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.typePhoneAndCode(login, phone);
        login.findViewById(R.id.tv_fast_login).performClick();
        return Screens.opened(login, CompleteInviataionActivity.class).get();
    }

    @Test
    public void newUserConfirmsTheInviterOfTheCodeAndEntersHome() {
        CompleteInviataionActivity activity = invitationOf("13913000031");
        ((EditText) activity.findViewById(R.id.et_invitation_code)).setText("a1b2c3");
        activity.findViewById(R.id.tv_ok).performClick();
        TipsDialogFragment dialog = Shopping.dialog(activity, TipsDialogFragment.class);
        assertEquals("推荐人确定", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("示例店主", ((TextView) dialog.requireView().findViewById(R.id.tv_wxname)).getText().toString());
        dialog.requireView().findViewById(R.id.tv_ok).performClick();

        StandInBackend.await(activity::isFinishing);
        // Home opens with the invite page on top of it
        assertEquals(InviteOpenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.store.userByPhone("13913000031"),
                server.store.userOfToken(LoginConfig.getInstance().getPersistToken()));
        assertEquals("A1B2C3", server.store.userByPhone("13913000031").inviterCode);
        assertTrue(LoginConfig.getInstance().isFirstTimeLogin);
    }

    @Test
    public void codeTakesLettersAndDigitsOnlyAndAnUnknownCodeIsRefused() {
        CompleteInviataionActivity activity = invitationOf("13913000032");
        EditText code = activity.findViewById(R.id.et_invitation_code);
        code.setText("AB-12");
        assertEquals("", code.getText().toString());
        assertFalse(activity.findViewById(R.id.tv_ok).isEnabled());
        code.setText("ZZZZ99999999");
        assertEquals("ZZZZ999999", code.getText().toString());

        activity.findViewById(R.id.tv_ok).performClick();
        StandInBackend.await(() -> ShadowToast.showedToast("邀请码错误"));
        assertTrue(activity.findViewById(R.id.tv_ok).isEnabled());
        assertFalse(server.store.userByPhone("13913000032").inviterBound);
    }

    @Test
    public void withoutACodeTheServiceWeChatIsCopied() {
        CompleteInviataionActivity activity = invitationOf("13913000033");
        activity.findViewById(R.id.tv_donothing).performClick();
        Shopping.confirm(activity);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_wx_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void invitePageShowsTheOpenStorePageOfTheUserAndSkipsToHome() throws Exception {
        StandInBackend.signIn("13913000034");
        String code = server.store.userByPhone("13913000034").promotionCode;
        InviteOpenActivity activity = Robolectric.buildActivity(InviteOpenActivity.class).setup().get();
        StandInBackend.await(() -> Screens.webView(activity) != null);
        assertEquals("https://m.mall.example/#/setupshop/shopDetail?type=1&promotionCode=" + code,
                shadowOf(Screens.webView(activity)).getLastLoadedUrl());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
