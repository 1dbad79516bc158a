package com.bramenix.shellmall.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.login.view.CompleteInviataionActivity;
import com.bramenix.shellmall.login.view.InviteOpenActivity;
import com.bramenix.shellmall.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A new phone logs in, names its inviter by code, confirms the inviter and lands on Home.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserInviterTest {

    @Test
    public void newUserBindsInviterCodeAndEntersHome() {
        StandInServer server = StandInBackend.server();
        String phone = "13700000003";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_obtain_code).performClick();
        StandInBackend.await(() -> server.store.lastLoginCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.lastLoginCode(phone));
        login.findViewById(R.id.tv_fast_login).performClick();
        StandInBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent invitation = shadowOf(login).getNextStartedActivity();
        assertEquals(CompleteInviataionActivity.class.getName(), invitation.getComponent().getClassName());

        CompleteInviataionActivity activity = Robolectric.buildActivity(CompleteInviataionActivity.class, invitation).setup().get();
        ((EditText) activity.findViewById(R.id.et_invitation_code)).setText("A1B2C3");
        activity.findViewById(R.id.tv_ok).performClick();
        StandInBackend.await(() -> confirmDialog(activity) != null);
        TipsDialogFragment dialog = confirmDialog(activity);
        assertEquals("推荐人确定", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        dialog.getView().findViewById(R.id.tv_ok).performClick();

        StandInBackend.await(activity::isFinishing);
        // Home opens with the invite page on top of it
        assertEquals(InviteOpenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, LoginConfig.getInstance().getPersistToken().isEmpty());
    }

    private static TipsDialogFragment confirmDialog(CompleteInviataionActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TipsDialogFragment && fragment.getView() != null) {
                return (TipsDialogFragment) fragment;
            }
        }
        return null;
    }
}
