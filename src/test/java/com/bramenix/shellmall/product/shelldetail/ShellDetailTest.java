package com.bramenix.shellmall.product.shelldetail;

import static com.bramenix.shellmall.circle.CircleScreensTest.moments;
import static com.bramenix.shellmall.shop.Shopkeepers.keeper;
import static com.bramenix.shellmall.shopcart.Shopping.dialog;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.tapDialogButton;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.dialog.DetailShareBoardDialog;
import com.bramenix.shellmall.product.shelldetail.buyknow.DetailKnowFragment;
import com.bramenix.shellmall.product.shelldetail.shellinfo.DetailInfoFragment;
import com.bramenix.shellmall.product.shelldetail.shellpic.DetailPicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Product detail (job 8) as a link opens it (SkipUtil type 1: extra "comId" is the product uri),
 * with its sheets: service guarantee (12), coupons (11), material drawer (13) and share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellDetailTest {

    public static ShellDetailActivity open(String uri) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ShellDetailActivity.class).putExtra("comId", uri));
    }

    /** The detail a screen's intent opens, once its recommendations and its detail (a title) are in: they come apart. */
    public static ShellDetailActivity open(Intent link) {
        ShellDetailActivity detail = Robolectric.buildActivity(ShellDetailActivity.class, link).setup().get();
        StandInBackend.await(() -> ((ViewGroup) detail.findViewById(R.id.ll_main)).getChildCount() > 0
                && !text(detail, com.vallenia.aliplayer.R.id.tv_title).isEmpty());
        return detail;
    }

    /** Lets the drawer's slide run to its end: it moves as the screen draws its frames. */
    private static void slide(ShellDetailActivity detail) {
        View screen = detail.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            screen.draw(new Canvas(frame));
        }
    }

    @Test
    public void productDetailShowsPricesPicturesTabsAndRecommendations() {
        ShellDetailActivity detail = open("starfish://s?id=1001");
        assertEquals("¥89.00", text(detail, R.id.tv_price));
        assertEquals("¥ 69.00", text(detail, R.id.tv_disprice));
        assertEquals("已售1507件", text(detail, R.id.tv_price_buy_count));
        assertEquals("纯棉圆领T恤", text(detail, R.id.tv_title).trim());
        assertEquals("加入购物车", text(detail, R.id.tv_add_now));

        ViewGroup tabs = detail.findViewById(R.id.tl_shelldetail);
        assertEquals("商品详情", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("购买须知", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(3, ((ViewGroup) Screens.shown(detail, DetailPicFragment.class).requireView().findViewById(R.id.ll_image)).getChildCount());
        assertEquals("中国", text(Screens.shown(detail, DetailInfoFragment.class).requireView(), R.id.value));
        WebView notes = Screens.shown(detail, DetailKnowFragment.class).requireView().findViewById(R.id.webView);
        assertEquals(StandInBackend.server().baseUrl() + "files/notes.html", shadowOf(notes).getLastLoadedUrl());

        ViewGroup recommended = detail.findViewById(R.id.ll_main);
        assertEquals(6, recommended.getChildCount());
        assertEquals("纯棉圆领T恤 升级款", text(recommended.getChildAt(0), R.id.tv_title));
        recommended.getChildAt(0).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("starfish://s?id=1004", next.getStringExtra("comId"));
    }

    @Test
    public void serviceGuaranteeSheetOpensFromTheServiceRow() {
        ShellDetailActivity detail = open("starfish://s?id=1001");
        ViewGroup services = detail.findViewById(R.id.ll_tag);
        assertEquals("包邮", text(services.getChildAt(2), R.id.tv_service_text));
        tap(detail.findViewById(R.id.ll_infodes));
        DialogFragment sheet = dialog(detail, "protection_dialog");
        RecyclerView rows = sheet.getDialog().findViewById(R.id.rl_protection_list);
        assertEquals(4, rows.getAdapter().getItemCount());
        sheet.getDialog().findViewById(R.id.tv_protection_close).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("protection_dialog"));
    }

    @Test
    public void flashSaleCountsDownAndPreSaleWaitsForItsStart() {
        ShellDetailActivity flash = open("starfish://s?id=1006");
        assertTrue(flash.findViewById(R.id.ll_hot).isShown());
        // the flash-sale look: white clock digits
        assertEquals(Color.WHITE, ((TextView) flash.findViewById(R.id.tv_hour)).getCurrentTextColor());
        assertEquals("距离结束仅剩", text(flash, R.id.tv_hot_date));
        String minute = text(flash, R.id.tv_minute);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertFalse(minute.equals(text(flash, R.id.tv_minute)));

        ShellDetailActivity preSale = open("starfish://s?id=1007");
        assertTrue(preSale.findViewById(R.id.ll_hot).isShown());
        tap(preSale.findViewById(R.id.rl_add));
        assertEquals("暂未开抢", ShadowToast.getTextOfLatestToast());
        String opening = text(preSale, R.id.tv_buy_now);
        assertTrue(opening, opening.matches(".+\\d\\d:\\d\\d"));
        tap(preSale.findViewById(R.id.rl_buy));
        DialogFragment sku = dialog(preSale, "showsku");
        assertEquals(opening, text(sku.getDialog().getWindow().getDecorView(), R.id.tv_preheat));
        assertFalse(sku.getDialog().findViewById(R.id.ll_add_and_buy).isShown());
    }

    @Test
    public void soldOutAndOffShelfItemsCannotBeBought() {
        ShellDetailActivity soldOut = open("starfish://s?id=1002");
        assertEquals("已抢光", text(soldOut, R.id.tv_buy_now));
        assertFalse(soldOut.findViewById(R.id.rl_add).isShown());
        tap(soldOut.findViewById(R.id.rl_buy));
        assertNull(soldOut.getSupportFragmentManager().findFragmentByTag("showsku"));

        ShellDetailActivity offShelf = open("starfish://s?id=1003");
        assertEquals("已下架", text(offShelf, R.id.tv_buy_now));
        tap(offShelf.findViewById(R.id.ll_infoselect));
        assertEquals("暂未开抢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownProductShowsTheRetryPanel() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ShellDetailActivity.class).putExtra("comId", "starfish://s?id=9999");
        ShellDetailActivity detail = Robolectric.buildActivity(ShellDetailActivity.class, link).setup().get();
        StandInBackend.await(() -> detail.findViewById(R.id.no_detail).isShown());
        assertEquals("刷新试试", text(detail, R.id.tv_refresh));
    }

    @Test
    public void receivedCouponsAreRecordedUpToTheirLimit() throws Exception {
        StandInBackend.signIn("13915000001");
        ShellDetailActivity detail = open("starfish://s?id=1001");
        ViewGroup labels = detail.findViewById(R.id.ll_conpous);
        assertEquals("满199减20", text(labels.getChildAt(1), R.id.tv_conpous));
        tap(detail.findViewById(R.id.ll_getconpous));
        DialogFragment sheet = dialog(detail, "getconpous");
        RecyclerView rows = sheet.getDialog().findViewById(R.id.rv_conpous);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        View all20 = rows.getChildAt(1);
        assertEquals("全场满减券", text(all20, R.id.tv_coup_name));
        assertEquals("立即领取", text(all20, R.id.tv_getstatus));

        String[] expected = {"继续领取", "已领取", "已领取"};
        String[] toasts = {"领取成功", "领取成功", "已达领取上限"};
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            rows.getChildAt(1).findViewById(R.id.tv_getstatus).performClick();
            StandInBackend.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            rows.layout(0, 0, 1080, 2000);
            assertEquals(expected[i], text(rows.getChildAt(1), R.id.tv_getstatus));
        }
        assertEquals("持有2张", text(rows.getChildAt(1), R.id.tv_getstatus_number));
        assertEquals(2, StandInBackend.server().store.userByPhone("13915000001").held(
                StandInBackend.server().store.couponTemplates.get("ALL20")));
    }

    @Test
    public void shopKeeperOpensTheMaterialDrawerAndSharesTheLink() throws Exception {
        keeper("13915000002");
        ShellDetailActivity detail = open("starfish://s?id=1001");
        View drawer = detail.findViewById(R.id.nv_right_menu);
        tap(detail.findViewById(R.id.tv_detail_right_circle));
        slide(detail);
        assertTrue(detail.<com.bramenix.shellmall.widget.FullDrawerLayout>findViewById(R.id.shell_detail_dl).isMenuOpen(drawer));
        assertTrue(Screens.shown(detail, MaterialCircleFragment.class).isAdded());
        StandInBackend.await(() -> moments(detail).size() == 2);
        assertTrue(moments(detail).get(1).startsWith("秋冬穿搭分享"));
        detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        slide(detail);
        assertFalse(detail.isFinishing());
        assertFalse(detail.<com.bramenix.shellmall.widget.FullDrawerLayout>findViewById(R.id.shell_detail_dl).isMenuOpen(drawer));

        tap(detail.findViewById(R.id.rl_buy));
        // A shop owner's sheet shows what he earns on the product.
        View sheet = dialog(detail, DetailShareBoardDialog.class).requireView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_price).getVisibility());
        assertEquals("3.45", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        tapDialogButton(detail, "productshareBoard", R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.mall.example/#/detail?id=1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
    }
}
