package com.bramenix.shellmall.minecenter;

import static com.bramenix.shellmall.StandInBackend.signIn;
import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.minecenter.view.ENVConfigActivity;
import com.bramenix.shellmall.minecenter.view.EditNicknameActivity;
import com.bramenix.shellmall.minecenter.view.SetPaymentPasswordActivity;
import com.bramenix.shellmall.minecenter.view.SettingActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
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

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tapDialogButton(FragmentActivity activity, String tag, int button) {
        StandInBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(button).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editNicknameShowsTheSavedNameInSettings() throws Exception {
        signIn("13900000101");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_nickname).performClick();
        Intent request = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Activity edit = open(settings, EditNicknameActivity.class);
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
        Activity screen = open(settings, SetPaymentPasswordActivity.class);
        StandInBackend.await(() -> "138****0000".equals(text(screen, R.id.tv_proving_phone)));

        String code = smsCode("13800000000", () -> screen.findViewById(R.id.tv_proving_code).performClick());
        ((EditText) screen.findViewById(R.id.et_proving_code)).setText(code);
        screen.findViewById(R.id.tv_proving_submit).performClick();
        StandInBackend.await(() -> screen.findViewById(R.id.et_submit_pasword).isShown());

        ((EditText) screen.findViewById(R.id.et_submit_pasword)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_submit_again_pasword)).setText("123456");
        screen.findViewById(R.id.tv_pasword_submit).performClick();
        StandInBackend.await(() -> ShadowToast.showedToast("设置成功"));
        assertEquals("MTIzNDU2", server.store.userByPhone("13800000000").payPassword);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertEquals("修改支付密码", text(settings, R.id.tv_paymentpassword));
    }

    @Test
    public void changeAvatarUploadsThePickedPicture() throws Exception {
        signIn("13900000102");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_icon).performClick();
        tapDialogButton(settings, "photo", com.rentador.shellmall.R.id.tv_album);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;

        File picture = new File(settings.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        shadowOf(settings).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(List.of(item))));
        StandInBackend.await(() -> ShadowToast.showedToast("头像修改成功"));
        assertTrue(server.store.userByPhone("13900000102").avatarUrl.startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        signIn("13900000103");
        String token = LoginConfig.getInstance().getHeadToken();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        tapDialogButton(settings, "SettingActivityleave_comfirm", R.id.tv_ok);
        StandInBackend.await(settings::isFinishing);

        assertEquals("", LoginConfig.getInstance().getPersistToken());
        assertNull(server.store.userOfToken(token));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void environmentSwitchStoresTheTypedHost() throws Exception {
        signIn("13900000104");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < 6; i++) settings.findViewById(R.id.testTextView).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.test_config).getVisibility());
        settings.findViewById(R.id.test_config).performClick();
        Activity env = open(settings, ENVConfigActivity.class);

        ((EditText) env.findViewById(R.id.et_4)).setText(" http://10.0.2.2:8080/ ");
        env.findViewById(R.id.btn4).performClick();
        assertEquals(4, SPUtil.get("ENV_CONFIG_JYZLOVELY", 2));
        assertEquals("http://10.0.2.2:8080/", SPUtil.get("ENV_CONFIG_JYZLOVELY_HOST", ""));
        assertEquals("当前环境:http://10.0.2.2:8080/", text(env, R.id.tv1));
        assertEquals("", LoginConfig.getInstance().getPersistToken());
    }
}
