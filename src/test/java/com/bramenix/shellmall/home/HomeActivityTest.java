package com.bramenix.shellmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    @Test
    public void firstStartAsksForThePrivacyPolicyOnce() {
        launch();
        Dialog dialog = privacyDialog();
        assertTrue(dialog.isShowing());
        assertEquals("蜀黍之家隐私政策", ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
        dialog.findViewById(R.id.submitTextView).performClick();
        assertTrue((Boolean) SPUtil.get("IS_AGREE_AGREEMENT_randomstr", false));

        ShadowDialog.reset();
        launch();
        assertEquals(null, privacyDialog());
    }

    /** The privacy dialog among those shown (the home feed shows its loading dialog too). */
    private static Dialog privacyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.titleTextView) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void bottomTabsSwitchThePages() {
        HomeActivity home = launch();
        ViewPager pager = home.findViewById(R.id.view_page);
        assertEquals(0, pager.getCurrentItem());
        int[] tabs = {R.id.rb_fanka, R.id.rb_shenghuo, R.id.rb_shopping_cart, R.id.rb_mine, R.id.rb_yp};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(pages[i], home.getCheckedId());
        }
        assertFalse(home.isFinishing());
    }
}
