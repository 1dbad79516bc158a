package com.bramenix.shellmall.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.login.view.PreLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The login choice: by phone, or by WeChat (the WeChat stand-in answers as a user who cancels).
 */
@RunWith(RobolectricTestRunner.class)
public class PreLoginTest {

    @Test
    public void phoneLoginOpensTheLoginScreenAndCancelledWeChatSaysSo() {
        PreLoginActivity activity = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        // taps closer than 500 ms to the last one are dropped; the clock starts near 0 here
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_login_phone).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_login_wx).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
    }
}
