package com.bramenix.shellmall.circle;

import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.response.TopicBean;
import com.bramenix.shellmall.common.web.WebDelegate;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;
import com.bramenix.shellmall.product.shelldetail.bigpic.ShellMainInfoActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The material circle: the hot-topic page, moment cards (likes, share board, pictures, video) and the
 * material of a product, against the stand-in server's moments.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {

    private static CircleHotTopicActivity hotTopic(int topicId, String title) {
        TopicBean topic = new TopicBean();
        topic.topicId = topicId;
        topic.title = title;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleHotTopicActivity.class).putExtra("HOT_TOPIC", topic);
        return Robolectric.buildActivity(CircleHotTopicActivity.class, intent).setup().get();
    }

    /** Lays the moment list out tall enough for every card, as scrolling through it would. */
    static RecyclerView laidOut(Activity activity) {
        return Screens.laidOut(activity.<RecyclerView>findViewById(R.id.recycler_list), 1080, 40000);
    }

    /** The texts of the moments on screen, in order. */
    public static ArrayList<String> moments(Activity activity) {
        RecyclerView list = laidOut(activity);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup descp = list.getChildAt(i).findViewById(R.id.tv_descp);
            if (descp != null) {
                texts.add(((TextView) descp.getChildAt(0)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void hotTopicPageShowsTheMomentsOfItsTopic() throws Exception {
        StandInBackend.signIn("13920000001");
        CircleHotTopicActivity page = hotTopic(2, "#好物推荐");

        assertEquals("#好物推荐", ((TextView) page.findViewById(R.id.tv_title_middle)).getText().toString());
        StandInBackend.await(() -> moments(page).size() == 5);
        assertTrue(moments(page).get(0).startsWith("秋冬穿搭分享"));

        // The end of the first page asks for the next one.
        StandInBackend.await(() -> moments(page).size() == 7);
        assertEquals("补水面膜囤货清单", moments(page).get(6));
    }

    /** The card of the moment whose text starts so, once the page shows it. */
    static View card(Activity page, String text) {
        StandInBackend.await(() -> moments(page).stream().anyMatch(t -> t.startsWith(text)));
        RecyclerView list = laidOut(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup descp = list.getChildAt(i).findViewById(R.id.tv_descp);
            if (descp != null && ((TextView) descp.getChildAt(0)).getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void likeOfAMomentStaysWithTheUser() throws Exception {
        StandInBackend.signIn("13920000002");
        View card = card(hotTopic(3, "#店主说"), "店主说");
        assertEquals("", text(card, R.id.tv_good_cnt));

        card.findViewById(R.id.ll_good).performClick();
        StandInBackend.await(() -> text(card, R.id.tv_good_cnt).equals("1"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.recycler_goods).getVisibility());

        View again = card(hotTopic(3, "#店主说"), "店主说");
        assertEquals("1", text(again, R.id.tv_good_cnt));
        again.findViewById(R.id.ll_good).performClick();
        StandInBackend.await(() -> text(again, R.id.tv_good_cnt).isEmpty());
        assertEquals("", text(card(hotTopic(3, "#店主说"), "店主说"), R.id.tv_good_cnt));
    }

    /** WeChat on the phone, with its launcher entry. */
    static Application installWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
        return app;
    }

    @Test
    public void shareBoardCopiesTheTextCountsTheShareAndSendsThePoster() throws Exception {
        StandInBackend.signIn("13920000003");
        Application app = installWeChat();
        CircleHotTopicActivity page = hotTopic(1, "#每日上新");
        View card = card(page, "新品纯棉圆领T恤");
        int shares = Integer.parseInt(text(card, R.id.tv_share_cnt));

        card.findViewById(R.id.ll_share).performClick();
        ShadowLooper.idleMainLooper();
        page.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager()
                .findFragmentByTag("circleshareBoard").requireView().findViewById(R.id.tv_wx).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("新品纯棉圆领T恤上架"));
        StandInBackend.await(() -> text(card, R.id.tv_share_cnt).equals(String.valueOf(shares + 1)));
        Intent[] sent = new Intent[1];
        StandInBackend.await(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent[0].getComponent().getClassName());
        assertEquals(1, sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(null, page.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager()
                .findFragmentByTag("LoadingTipController"));
    }

    @Test
    public void picturesOpenInTheViewerWithLongOnesMarked() throws Exception {
        StandInBackend.signIn("13920000004");
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView pictures = card(hotTopic(2, "#好物推荐"), "数码小铺本周上新").findViewById(R.id.recycler_pics);
        assertEquals(6, pictures.getChildCount());

        // 400 x 760 is longer than the screen's height to width (470 / 320).
        pictures.getChildAt(5).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ShellMainInfoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "1"), viewer.getStringArrayListExtra("islongimage"));
        assertEquals(5, viewer.getIntExtra("detail_position", -1));
        assertTrue(viewer.getStringArrayListExtra("detail").get(0).contains("/img/p1049.png"));
        ShellMainInfoActivity shown = Robolectric.buildActivity(ShellMainInfoActivity.class, viewer).setup().get();
        assertEquals("6/6", ((TextView) shown.findViewById(R.id.tv_position)).getText().toString());

        // An invite poster is first swapped for the one with the user's own QR code.
        LinearLayout poster = card(hotTopic(3, "#店主说"), "邀请好友").findViewById(R.id.fl_wrapper);
        poster.getChildAt(0).performClick();
        Intent[] opened = new Intent[1];
        StandInBackend.await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null && opened[0].hasExtra("detail"));
        String userId = LoginConfig.getInstance().uid;
        assertTrue(opened[0].getStringArrayListExtra("detail").get(0).contains("/img/invite1_u" + userId + ".png"));
    }

    /** Runs the main looper 20 ms on, as the downloader hands its messages to the screen every few ms. */
    static boolean pump() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }

    /**
     * Starts the downloader's service, as the system does on a device when the app asks for it. The
     * external storage stays where the circle found it first (its save folder is kept for the process).
     */
    static void startDownloadService() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(CircleItemHandler.INSTANCE.getSavePash()).getParent().getParent());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }

    @Test
    public void videoMomentPlaysDownloadsAndLeadsToItsProduct() throws Exception {
        StandInBackend.signIn("13920000005");
        startDownloadService();
        Application app = RuntimeEnvironment.getApplication();
        View card = card(hotTopic(2, "#好物推荐"), "蓝牙耳机开箱视频");
        assertEquals("一键下载", text(card, R.id.tv_share));

        card.findViewById(R.id.iv_video).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        CircleVideoPlayerActivity player = Robolectric.buildActivity(CircleVideoPlayerActivity.class, play).setup().get();
        StandInBackend.await(() -> player.findViewById(R.id.alivc_cover).getVisibility() == View.GONE);

        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Yy_Video/sucai_1049.mp4");
        player.findViewById(R.id.iv_download).performClick();
        StandInBackend.await(() -> pump() && "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);

        player.findViewById(R.id.iv_see_details).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ShellDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("starfish://s?id=1049", details.getStringExtra("comId"));
    }

    @Test
    public void videoMomentDownloadsFromTheListForWeChat() throws Exception {
        StandInBackend.signIn("13920000006");
        startDownloadService();
        Application app = installWeChat();
        View card = card(hotTopic(2, "#好物推荐"), "蓝牙耳机开箱视频");

        card.findViewById(R.id.ll_share).performClick();
        StandInBackend.await(() -> pump() && "正在下载，请稍后。。。".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("蓝牙耳机开箱视频"));

        Intent[] sent = new Intent[1];
        StandInBackend.await(() -> pump() && (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent[0].getComponent().getClassName());
        assertEquals("video/*", sent[0].getType());
        assertTrue(new File(CircleItemHandler.INSTANCE.getSavePash(), "sucai_1049.mp4").length() > 0);
    }

    /** The material circle of a product, as the web tab's page opens it through the app's bridge. */
    private static MaterialCircleActivity materialFromTheWebTab(String comId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_fanka).performClick();
        WebDelegate bridge = (WebDelegate) shadowOf(Screens.webView(home)).getJavascriptInterface("android");
        bridge.goMaterial(comId);
        return next(home, MaterialCircleActivity.class);
    }

    @Test
    public void materialCircleFromTheWebPageShowsTheProductsMoments() throws Exception {
        StandInBackend.signIn("13920000007");
        MaterialCircleActivity circle = materialFromTheWebTab("1001");

        assertEquals("素材圈", ((TextView) circle.findViewById(R.id.tv_title_middle)).getText().toString());
        StandInBackend.await(() -> moments(circle).size() == 2);
        assertTrue(moments(circle).get(0).startsWith("新品纯棉圆领T恤"));
        assertTrue(moments(circle).get(1).startsWith("秋冬穿搭分享"));
    }

    @Test
    public void productWithoutMaterialTakesARequestForIt() throws Exception {
        StandInBackend.signIn("13920000008");
        MaterialCircleActivity circle = materialFromTheWebTab("1003");
        View[] ask = new View[1];
        StandInBackend.await(() -> (ask[0] = laidOut(circle).findViewById(R.id.tv_request_circle)) != null);

        ask[0].performClick();
        StandInBackend.await(() -> "收到您的反馈，我们会尽快提供优质素材".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        ask[0].performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
