package com.bramenix.shellmall.product.shelldetail.shellselect;

import static com.bramenix.shellmall.product.shelldetail.ShellDetailTest.open;
import static com.bramenix.shellmall.shopcart.Shopping.confirmation;
import static com.bramenix.shellmall.shopcart.Shopping.dialog;
import static com.bramenix.shellmall.shopcart.Shopping.root;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static com.bramenix.shellmall.shopcart.Shopping.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bramenix.commonmodule.base.Event;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.request.SkuUpdateInner;
import com.bramenix.shellmall.bean.transform.PreViewOrderBusData;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.product.ShellCartActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;
import com.bramenix.shellmall.product.shelldetail.bigpic.ShellMainInfoActivity;
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import de.greenrobot.event.EventBus;

import server.Catalog;
import server.Store;

/**
 * Spec selection (job 10): the sheet the detail's spec row, add and buy buttons open; add to cart
 * and buy now with the chosen sku.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecSelectionTest {

    /** The sku sheet the detail's button opens. */
    public static View sheet(ShellDetailActivity detail, int opener) {
        tap(detail.findViewById(opener));
        Dialog dialog = dialog(detail, "showsku").getDialog();
        return dialog.getWindow().getDecorView();
    }

    /** The chip of value v of spec row p. */
    public static View chip(View sheet, int p, int v) {
        ViewGroup row = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.ll_infosec)).getChildAt(p);
        return ((ViewGroup) row.findViewById(R.id.fl_info)).getChildAt(v);
    }

    private static String add(View sheet) {
        ShadowToast.reset();
        tap(sheet.findViewById(R.id.tv_add));
        StandInBackend.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void chosenSpecsSetPictureAndPriceAndAddTheirCountToTheCart() throws Exception {
        StandInBackend.signIn("13915000011");
        Store.User user = StandInBackend.server().store.userByPhone("13915000011");
        Catalog.Sku blackL = StandInBackend.server().store.catalog.skus.get(100104);
        blackL.stock = 3;
        try {
            ShellDetailActivity detail = open("starfish://s?id=1001");
            View sheet = sheet(detail, R.id.ll_infoselect);
            assertEquals("请选择颜色、尺码", text(sheet, R.id.tv_infosec));
            assertEquals("¥69.00", text(sheet, R.id.tv_price));
            tap(chip(sheet, 0, 1));
            tap(chip(sheet, 1, 1));
            assertEquals("黑色、L", text(sheet, R.id.tv_infosec));
            assertEquals("¥84.00", text(sheet, R.id.tv_price));
            sheet.findViewById(R.id.iv_shell).performClick();
            Intent picture = shadowOf(detail).getNextStartedActivity();
            assertEquals(ShellMainInfoActivity.class.getName(), picture.getComponent().getClassName());
            assertEquals(Collections.singletonList(StandInBackend.server().baseUrl() + "img/s100104.png"),
                    picture.getStringArrayListExtra("detail"));

            for (int i = 0; i < 3; i++) {
                tap(sheet.findViewById(R.id.iv_plus));
            }
            assertEquals("3", text(sheet, R.id.tv_buynum));
            assertEquals("商品库存仅剩3", ShadowToast.getTextOfLatestToast());

            add(sheet);
            StandInBackend.await(() -> "1".equals(text(detail, R.id.iv_cartcnt)));
            assertEquals(3, user.cart.get(100104).count);
            assertEquals("黑色、L", text(detail, R.id.tv_infoselect));
            ShadowToast.getLatestToast().getView().findViewById(R.id.rl_toast).performClick();
            assertEquals(ShellCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        } finally {
            blackL.stock = 5;
        }
    }

    @Test
    public void addingPastThePurchaseLimitIsRefused() throws Exception {
        StandInBackend.signIn("13915000012");
        ShellDetailActivity detail = open("starfish://s?id=1001");
        View sheet = sheet(detail, R.id.rl_add);
        tap(chip(sheet, 0, 0));
        tap(chip(sheet, 1, 0));
        for (int i = 0; i < 5; i++) {
            tap(sheet.findViewById(R.id.iv_plus));
        }
        assertEquals("5", text(sheet, R.id.tv_buynum));
        assertEquals("商品限购5件", ShadowToast.getTextOfLatestToast());
        add(sheet);
        StandInBackend.await(() -> "1".equals(text(detail, R.id.iv_cartcnt)));

        View again = sheet(detail, R.id.rl_add);
        assertEquals("白色、M", text(again, R.id.tv_infosec));
        assertEquals("超出限购数量", add(again));
        assertEquals(5, StandInBackend.server().store.userByPhone("13915000012").cart.get(100101).count);
    }

    @Test
    public void buyNowOpensOrderConfirmationWithTheChosenSku() throws Exception {
        StandInBackend.signIn("13915000013");
        ShellDetailActivity detail = open("starfish://s?id=1015");
        View sheet = sheet(detail, R.id.rl_buy);
        tap(chip(sheet, 0, 1));
        tap(sheet.findViewById(R.id.iv_plus));
        tap(sheet.findViewById(R.id.tv_buy));
        PreviewOrderActivity preview = confirmation(detail);

        Event<PreViewOrderBusData> sent = EventBus.getDefault().getStickyEvent(Event.class);
        SkuUpdateInner line = sent.getE().requestParam.skuList.get(0);
        assertEquals(101502, line.skuId);
        assertEquals(2, line.skuCnt);
        assertNotNull(withText(root(preview), "每日坚果礼盒"));
    }

    @Test
    public void guestAddingToTheCartIsSentToLogin() {
        ShellDetailActivity detail = open("starfish://s?id=1015");
        View sheet = sheet(detail, R.id.rl_add);
        tap(chip(sheet, 0, 1));
        assertEquals("请先登录", add(sheet));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
