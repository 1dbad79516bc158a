package com.bramenix.shellmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.TestShellMallApplication;
import com.bramenix.shellmall.common.web.CompatWebViewContainerActivity;
import com.bramenix.shellmall.dialog.NewUserDialogFragment;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;
import com.bramenix.shellmall.shopcart.Shopping;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The app's start: the launcher opens Home with its tabs, badge and bar from the server, the first
 * start's consent, update check, installed-apps report and short links, and double back to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final StandInServer server = StandInBackend.server();

    private static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    private static HomeActivity launch(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartAsksForThePrivacyPolicyOnce() {
        launch(launchIntent());
        Dialog dialog = privacyDialog();
        assertTrue(dialog.isShowing());
        assertEquals("蜀黍之家隐私政策", ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
        dialog.findViewById(R.id.submitTextView).performClick();
        assertTrue((Boolean) SPUtil.get("IS_AGREE_AGREEMENT_randomstr", false));

        ShadowDialog.reset();
        launch(launchIntent());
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
    public void homeShowsTheCartCountAndTheServersBarAndItsTabsSwitchPages() throws Exception {
        StandInBackend.signIn("13913000001");
        Shopping.addToCart(100101, 2);
        Shopping.addToCart(100501, 1);

        HomeActivity home = launch(launchIntent());
        TextView badge = home.findViewById(R.id.tv_red_point);
        StandInBackend.await(() -> badge.getVisibility() == View.VISIBLE);
        // a count of lines, as the cart tab sets it
        assertEquals("2", badge.getText().toString());
        TextView cartTab = home.findViewById(R.id.rb_shopping_cart);
        StandInBackend.await(() -> "购物袋".contentEquals(cartTab.getText()));
        assertEquals(1, (int) SPUtil.get("menubar_version", -1));

        ViewPager pager = home.findViewById(R.id.view_page);
        assertEquals(0, pager.getCurrentItem());
        int[] tabs = {R.id.rb_fanka, R.id.rb_shenghuo, R.id.rb_shopping_cart, R.id.rb_mine, R.id.rb_yp};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(pages[i], home.getCheckedId());
        }
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesTheApp() {
        HomeActivity home = launch(launchIntent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        List<Integer> exits = new ArrayList<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(home.isFinishing());
        assertEquals(Collections.singletonList(0), exits);
    }

    @Test
    public void startOffersTheNewerVersionTheServerPublishes() {
        JsonObject released = server.store.version;
        JsonObject newer = released.deepCopy();
        newer.addProperty("latestVersionCode", 331);
        newer.addProperty("latestVersion", "3.3.1");
        newer.addProperty("text", "修复已知问题#优化体验");
        server.store.version = newer;
        try {
            launch(launchIntent());
            StandInBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
            assertEquals("修复已知问题\n优化体验", shadowOf(dialog).getMessage().toString());
            assertEquals("抢先体验", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        } finally {
            server.store.version = released;
        }
    }

    @Test
    public void startReportsTheInstalledAppsOnceInTenDays() throws Exception {
        StandInBackend.signIn("13913000002");
        String userId = server.store.userByPhone("13913000002").userId;
        launch(launchIntent());
        StandInBackend.await(() -> (long) SPUtil.get("installed_app", 0L) != 0L);
        assertTrue(server.store.installedApps.get(userId).contains("com.rentador.shellmall"));

        server.store.installedApps.remove(userId);
        launch(launchIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(server.store.installedApps.get(userId));
    }

    @Test
    public void firstLoginBringsTheNewUserPopupThatOpensItsPage() throws Exception {
        StandInBackend.signIn("13913000004");
        // as the inviter step leaves it
        LoginConfig.getInstance().isFirstTimeLogin = true;
        HomeActivity home = launch(launchIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Shopping.dialog(home, NewUserDialogFragment.class).requireView().findViewById(R.id.iv_main).performClick();
        Intent page = Screens.nextStarted(home, CompatWebViewContainerActivity.class);
        assertEquals("https://m.mall.example/#/activity/106", page.getStringExtra("WEBVIEW_URL"));
        assertFalse(LoginConfig.getInstance().isFirstTimeLogin);

        // shown once a day: the next start's answer says display 0
        LoginConfig.getInstance().isFirstTimeLogin = true;
        HomeActivity again = launch(launchIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestShellMallApplication.letLateAnswersIn();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("new_user_dialog"));
    }

    @Test
    public void shortLinkOpensTheProductItStandsFor() throws Exception {
        StandInBackend.signIn("13913000003");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://q.shortlink.example/p1001"));
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        HomeActivity home = launch(link);
        Intent product = Screens.nextStarted(home, ShellDetailActivity.class);
        assertEquals("1001", product.getStringExtra("comId"));
    }

    @Test
    public void shortLinkForAGuestOpensLogin() {
        HomeActivity home = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://q.shortlink.example/p1001")));
        Screens.nextStarted(home, LoginActivity.class);
    }
}
