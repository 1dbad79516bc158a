package com.bramenix.shellmall.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.dialog.ShareTokenDialogFragment;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailTest;
import com.bramenix.shellmall.shop.Shopkeepers;
import com.bramenix.shellmall.shopcart.Shopping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;


/**
 * Sharing: the share-token popup when the app comes forward with a token copied, and the product
 * poster of avatar, goods picture and the server's QR code (the product share sheet: ShellDetailTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static void copy(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("", text));
    }

    private static void tapTokenPopupAndSeeTheProduct(HomeActivity home) {
        ShareTokenDialogFragment popup = Shopping.dialog(home, ShareTokenDialogFragment.class);
        assertTrue(LoginConfig.getInstance().haveCommand);
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        popup.requireView().findViewById(R.id.iv_main).performClick();
        assertEquals("starfish://s?id=1001", Screens.nextStarted(home, ShellDetailActivity.class).getStringExtra("comId"));
    }

    @Test
    public void copiedTokenBringsItsPopupWhenTheAppComesForward() {
        copy("【蜀黍之家】复制这段口令bk7Q2P9X打开APP");
        tapTokenPopupAndSeeTheProduct(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    @Test
    public void tokenCopiedOnALoginScreenWaitsForAScreenThatShowsIt() {
        copy("复制这段口令bk7Q2P9X打开APP");
        Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(LoginConfig.getInstance().haveCommand);
        tapTokenPopupAndSeeTheProduct(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    /** The product's share info, as the product detail hands it to the poster. */
    private static Intent poster(int type) {
        String server = StandInBackend.server().baseUrl();
        NewShareBean bean = new NewShareBean();
        bean.comId = "1001";
        bean.shopName = "贝壳优选旗舰店";
        bean.shopAvatorUrl = server + "img/shop1.png";
        bean.goodsTitle = "纯棉圆领T恤";
        bean.goodsShareImage = server + "img/p1001.png";
        bean.originPrice = "89.00";
        bean.reservePrice = "69.00";
        bean.specialSellStatus = "0";
        return new Intent(RuntimeEnvironment.getApplication(), TranslucentShareActivity.class)
                .putExtra(TranslucentShareActivity.TYPE, type)
                .putExtra(TranslucentShareActivity.SHAREBEAN, bean);
    }

    /** The poster is drawn 50 ms after its pictures arrive. */
    private static void awaitFinish(TranslucentShareActivity activity) {
        StandInBackend.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return activity.isFinishing();
        });
    }

    @Test
    public void posterComposesTheServersQrCodeAndIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a shop owner saves the flash-sale product's poster from its detail's share sheet
        Shopkeepers.keeper("13913000051");
        ShellDetailActivity detail = ShellDetailTest.open("starfish://s?id=1006");
        Shopping.tap(detail.findViewById(R.id.rl_buy));
        Shopping.tapDialogButton(detail, "productshareBoard", R.id.iv_download);
        TranslucentShareActivity activity = Screens.opened(detail, TranslucentShareActivity.class).get();
        awaitFinish(activity);

        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("贝壳优选旗舰店", ((TextView) activity.findViewById(R.id.tv_name_ss)).getText().toString());
        assertEquals("¥199.00", ((TextView) activity.findViewById(R.id.tv_price_ss)).getText().toString());
        String ends = ((TextView) activity.findViewById(R.id.tv_timesell_ss)).getText().toString();
        assertTrue(ends, ends.matches("\\d\\d月\\d\\d日\\d\\d点结束"));
        assertEquals("券后¥179.00", ((TextView) activity.findViewById(R.id.tv_conpous_ss)).getText().toString());
        assertEquals("领券立减 ¥20.00", ((TextView) activity.findViewById(R.id.tv_favorable_ss)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_zx_ss)).getDrawable());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);
    }

    @Test
    public void posterSharedToMomentsReportsToTheShareStandIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TranslucentShareActivity activity = Robolectric.buildActivity(TranslucentShareActivity.class, poster(1)).setup().get();
        awaitFinish(activity);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }
}
