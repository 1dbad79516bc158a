package com.bramenix.shellmall.minecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.bramenix.shellmall.bean.request.LoginBody;
import com.bramenix.shellmall.bean.request.LoginCodeBody;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.minecenter.view.ENVConfigActivity;
import com.bramenix.shellmall.minecenter.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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

    /** Signs in by SMS code as the app does and caches the user centre, as the mine tab does. */
    public static void signIn(String phone) throws Exception {
        LoginCodeBody code = new LoginCodeBody();
        code.phoneNum = phone;
        SeashellManager.creatDBService().obtainCode(code).execute();
        LoginBody login = new LoginBody();
        login.phone = phone;
        login.smscode = StandInBackend.server().store.lastLoginCode(phone);
        LoginConfig.getInstance().persistToken(
                SeashellManager.creatDBService().login(login).execute().body().data.accessToken);
        LoginConfig.getInstance().saveUserInfos(
                SeashellManager.creatDBService().pullUserCenterInfo().execute().body().data);
    }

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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editNicknameShowsTheSavedNameInSettings() throws Exception {
        signIn("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_nickname).performClick();
        Intent request = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Activity edit = open(settings, com.bramenix.shellmall.minecenter.view.EditNicknameActivity.class);
        assertEquals("示例买家", text(edit, R.id.et_nickname));

        ((EditText) edit.findViewById(R.id.et_nickname)).setText("新昵称");
        ((ViewGroup) edit.findViewById(com.rentador.shellmall.R.id.fl_title_right)).getChildAt(0).performClick();
        StandInBackend.await(edit::isFinishing);
        assertEquals("新昵称", server.store.userByPhone("13800000001").nickName);

        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("新昵称", text(settings, R.id.tv_nick_name));
    }

    @Test
    public void setPaymentPasswordWithTheSmsCode() throws Exception {
        signIn("13800000000");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置支付密码", text(settings, R.id.tv_paymentpassword));
        settings.findViewById(R.id.ll_paymentpassword).performClick();
        Activity screen = open(settings, com.bramenix.shellmall.minecenter.view.SetPaymentPasswordActivity.class);
        StandInBackend.await(() -> "138****0000".equals(text(screen, R.id.tv_proving_phone)));

        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        Pattern code = Pattern.compile("SMS code for 13800000000 \\(identify\\): (\\d+)");
        try {
            screen.findViewById(R.id.tv_proving_code).performClick();
            StandInBackend.await(() -> code.matcher(sms.toString()).find());
        } finally {
            System.setOut(out);
        }
        Matcher m = code.matcher(sms.toString());
        m.find();
        ((EditText) screen.findViewById(R.id.et_proving_code)).setText(m.group(1));
        screen.findViewById(R.id.tv_proving_submit).performClick();
        StandInBackend.await(() -> screen.findViewById(R.id.et_submit_pasword) != null
                && screen.findViewById(R.id.et_submit_pasword).isShown());

        ((EditText) screen.findViewById(R.id.et_submit_pasword)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_submit_again_pasword)).setText("123456");
        screen.findViewById(R.id.tv_pasword_submit).performClick();
        StandInBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("MTIzNDU2", server.store.userByPhone("13800000000").payPassword);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertEquals("修改支付密码", text(settings, R.id.tv_paymentpassword));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        signIn("13800000001");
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
        signIn("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < 6; i++) {
            settings.findViewById(R.id.testTextView).performClick();
        }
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
