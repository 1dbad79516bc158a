package com.bramenix.shellmall.minecenter;

import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.tapDialogButton;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.login.view.ProtocalWebViewActivity;
import com.bramenix.shellmall.minecenter.view.ENVConfigActivity;
import com.bramenix.shellmall.minecenter.view.EditNicknameActivity;
import com.bramenix.shellmall.minecenter.view.SetPaymentPasswordActivity;
import com.bramenix.shellmall.minecenter.view.SettingActivity;

import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

/**
 * The settings screen and the screens it opens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final StandInServer server = StandInBackend.server();

    @Test
    public void editNicknameShowsTheSavedNameInSettings() throws Exception {
        signIn("13900000101");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_nickname).performClick();
        Intent request = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Activity edit = next(settings, EditNicknameActivity.class);
        assertEquals("用户0101", text(edit, R.id.et_nickname));

        ((EditText) edit.findViewById(R.id.et_nickname)).setText("新昵称");
        ((ViewGroup) edit.findViewById(com.rentador.shellmall.R.id.fl_title_right)).getChildAt(0).performClick();
        StandInBackend.await(edit::isFinishing);
        assertEquals("新昵称", server.store.userByPhone("13900000101").nickName);

        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("新昵称", text(settings, R.id.tv_nick_name));
    }

    /** The code the server texts (prints) for the phone while the action runs. */
    private static String smsCode(String phone, Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        Matcher m = Pattern.compile("SMS code for " + phone + " \\(identify\\): (\\d+)").matcher("");
        System.setOut(new PrintStream(sms, true));
        try {
            action.run();
            StandInBackend.await(() -> m.reset(sms.toString()).find());
        } finally {
            System.setOut(out);
        }
        return m.group(1);
    }

    @Test
    public void setPaymentPasswordWithTheSmsCode() throws Exception {
        signIn("13800000000");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_paymentpassword).performClick();
        Activity screen = next(settings, SetPaymentPasswordActivity.class);
        StandInBackend.await(() -> "138****0000".equals(text(screen, R.id.tv_proving_phone)));

        String code = smsCode("13800000000", () -> screen.findViewById(R.id.tv_proving_code).performClick());
        ((EditText) screen.findViewById(R.id.et_proving_code)).setText(code);
        screen.findViewById(R.id.tv_proving_submit).performClick();
        StandInBackend.await(() -> screen.findViewById(R.id.et_submit_pasword).isShown());

        ((EditText) screen.findViewById(R.id.et_submit_pasword)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_submit_again_pasword)).setText("123465");
        screen.findViewById(R.id.tv_pasword_submit).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_submit_pasword_error).getVisibility());
        assertEquals("两次输入的密码不一致", text(screen, R.id.tv_submit_pasword_error));
        ((EditText) screen.findViewById(R.id.et_submit_again_pasword)).setText("123456");
        screen.findViewById(R.id.tv_pasword_submit).performClick();
        StandInBackend.await(() -> ShadowToast.showedToast("设置成功"));
        assertEquals("MTIzNDU2", server.store.userByPhone("13800000000").payPassword);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertEquals("修改支付密码", text(settings, R.id.tv_paymentpassword));
    }

    /** Picks an 8 px picture from the album of the photo sheet on screen, as the image picker answers. */
    public static void pickPicture(FragmentActivity screen) throws Exception {
        tapDialogButton(screen, "photo", com.rentador.shellmall.R.id.tv_album);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(screen.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        shadowOf(screen).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(List.of(item))));
    }

    @Test
    public void changeAvatarUploadsThePickedPicture() throws Exception {
        signIn("13900000102");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_icon).performClick();
        pickPicture(settings);
        StandInBackend.await(() -> ShadowToast.showedToast("头像修改成功"));
        assertTrue(server.store.userByPhone("13900000102").avatarUrl.startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        signIn("13900000103");
        String token = LoginConfig.getInstance().getHeadToken();
        ChatClient.getInstance().register("demo_visitor", "demo_visitor", null);
        ChatClient.getInstance().login("demo_visitor", "demo_visitor", null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        tapDialogButton(settings, "SettingActivityleave_comfirm", R.id.tv_ok);
        StandInBackend.await(settings::isFinishing);

        assertEquals("", LoginConfig.getInstance().getPersistToken());
        assertNull(server.store.userOfToken(token));
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleanCacheEmptiesTheCacheFolders() throws Exception {
        signIn("13918000030");
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(text(settings, R.id.tv_cachesize).endsWith("KB"));

        settings.findViewById(R.id.ll_cache).performClick();
        tapDialogButton(settings, "clean_cache", R.id.tv_ok);
        assertEquals("0K", text(settings, R.id.tv_cachesize));
        assertFalse(cache.exists());
        settings.findViewById(R.id.ll_cache).performClick();
        assertEquals("已经很干净啦~", ShadowToast.getTextOfLatestToast());
    }

    private static void bindWechat(String phone, boolean heldByAnother) throws Exception {
        signIn(phone);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_bind_wx).performClick();
        if (heldByAnother) {
            tapDialogButton(settings, "setting_binding", R.id.tv_ok);
        }
        StandInBackend.await(() -> "微信昵称".equals(text(settings, R.id.tv_bind_state)));
    }

    /** A WeChat account held by another phone moves to this one once the user confirms. */
    @Test
    public void bindWechatMovesItFromTheOldAccountOnConfirm() throws Exception {
        UMShareAPI.setPlatformInfoForTest(Map.of("uid", "union-1391800003", "openid", "open-1391800003",
                "name", "微信昵称", "gender", "男", "iconurl", ""));
        try {
            bindWechat("13918000031", false);
            assertEquals("union-1391800003", server.store.userByPhone("13918000031").wxUnionId);
            bindWechat("13918000032", true);
        } finally {
            UMShareAPI.setPlatformInfoForTest(null);
        }
        assertEquals("union-1391800003", server.store.userByPhone("13918000032").wxUnionId);
        assertNull(server.store.userByPhone("13918000031").wxUnionId);
    }

    @Test
    public void agreementRowsOpenTheirOwnPages() throws Exception {
        signIn("13918000033");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.xieyiLayout).performClick();
        assertEquals("http://m.mall.example/private/agreement.html",
                next(settings, ProtocalWebViewActivity.class).getIntent().getStringExtra("WEBVIEW_URL"));
        settings.findViewById(R.id.yinsiLayout).performClick();
        assertEquals("http://m.mall.example/private/private.html",
                next(settings, ProtocalWebViewActivity.class).getIntent().getStringExtra("WEBVIEW_URL"));
    }

    /** The check answers from the version the server offers, which an admin publishes. */
    @Test
    public void checkUpdateFindsTheNewVersion() throws Exception {
        signIn("13918000034");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.checkupdateLayout).performClick();
        StandInBackend.await(() -> ShadowToast.showedToast("已是最新版本"));

        JsonObject released = server.store.version;
        server.store.version = released.deepCopy();
        server.store.version.addProperty("latestVersionCode", 340);
        server.store.version.addProperty("latestVersion", "3.4.0");
        try {
            settings.findViewById(R.id.checkupdateLayout).performClick();
            StandInBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            server.store.version = released;
        }
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void environmentSwitchStoresTheTypedHost() throws Exception {
        signIn("13900000104");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < 6; i++) settings.findViewById(R.id.testTextView).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.test_config).getVisibility());
        settings.findViewById(R.id.test_config).performClick();
        Activity env = next(settings, ENVConfigActivity.class);

        ((EditText) env.findViewById(R.id.et_4)).setText(" http://10.0.2.2:8080/ ");
        env.findViewById(R.id.btn4).performClick();
        assertEquals(4, SPUtil.get("ENV_CONFIG_JYZLOVELY", 2));
        assertEquals("http://10.0.2.2:8080/", SPUtil.get("ENV_CONFIG_JYZLOVELY_HOST", ""));
        assertEquals("当前环境:http://10.0.2.2:8080/", text(env, R.id.tv1));
        assertEquals("", LoginConfig.getInstance().getPersistToken());
    }
}
