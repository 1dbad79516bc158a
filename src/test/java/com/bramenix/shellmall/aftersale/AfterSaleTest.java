package com.bramenix.shellmall.aftersale;

import static com.bramenix.shellmall.Screens.opened;
import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.myorder.Buying.fromMineTab;
import static com.bramenix.shellmall.myorder.Buying.myOrders;
import static com.bramenix.shellmall.myorder.Buying.rows;
import static com.bramenix.shellmall.myorder.Buying.shown;
import static com.bramenix.shellmall.myorder.Buying.tab;
import static com.bramenix.shellmall.shop.Shopkeepers.keeper;
import static com.bramenix.shellmall.shopcart.Shopping.buyer;
import static com.bramenix.shellmall.shopcart.Shopping.order;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static com.bramenix.shellmall.shopcart.Shopping.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.aftersale.view.AfterSaleDetailActivity;
import com.bramenix.shellmall.aftersale.view.AfterSaleListActivity;
import com.bramenix.shellmall.aftersale.view.AfterSellActivity;
import com.bramenix.shellmall.aftersale.view.ApplyAfterSellActivity;
import com.bramenix.shellmall.aftersale.view.ArbitrateActivity;
import com.bramenix.shellmall.aftersale.view.UploadlogisticsActivity;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.bean.request.AfterSellCommitRequestBean;
import com.bramenix.shellmall.im.view.IMChatActivity;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.myorder.Buying;
import com.bramenix.shellmall.myorder.MyOrderActivity;
import com.bramenix.shellmall.myorder.myorderdetail.MyOrderDetailActivity;
import com.bramenix.shellmall.myorder.shipment.ShipmentActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.AfterSales;
import server.Store;

/**
 * After-sale against the stand-in server: applying from the order detail, the lists, the detail's
 * buttons as the application moves on, arbitration and the goods' parcels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AfterSaleTest {

    /** Picks photos through the image picker the screen opened; they are files of the picker's. */
    static void pickPhotos(Activity screen, int count) throws Exception {
        ShadowActivity.IntentForResult pick;
        do {
            pick = shadowOf(screen).getNextStartedActivityForResult();
        } while (!ImageGridActivity.class.getName().equals(pick.intent.getComponent().getClassName()));
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("picked", ".jpg", screen.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{1, 2, 3});
            }
            picked.add(new ImageItem());
            picked.get(i).path = photo.getPath();
        }
        shadowOf(screen).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
    }

    /** Chooses an option of the picker on screen and confirms it with the button of that text. */
    static void choose(String option, String confirm) {
        Dialog picker = ShadowDialog.getLatestDialog();
        await(() -> withText(picker.getWindow().getDecorView(), option) != null);
        withText(picker.getWindow().getDecorView(), option).performClick();
        withText(picker.getWindow().getDecorView(), confirm).performClick();
    }

    /** Applies for after-sale of the order's first sku through the server, as the form does. */
    static Store.AfterSale applyFor(Store.Order order, int type, int goodStatus, int reason) throws Exception {
        Store.OrderLine line = order.lines.get(0);
        AfterSellCommitRequestBean body = new AfterSellCommitRequestBean();
        body.orderId = order.orderId;
        body.skuId = line.sku.skuId;
        body.afterSaleType = type;
        body.goodStatus = goodStatus;
        body.reasonId = reason;
        body.skuCnt = line.count;
        body.fee = type == 2 ? 0 : line.priceCents * line.count / 100.0;
        body.describe = "商品有问题，申请售后处理";
        body.urls = Collections.emptyList();
        assertEquals(0, SeashellManager.creatDBService().getAfterSaleCommit(body).execute().body().ret);
        return StandInBackend.server().store.afterSale(order, line.sku.skuId);
    }

    /** The detail of the list's first after-sale, once it shows. */
    private static ActivityController<AfterSaleDetailActivity> firstDetail(AfterSaleListActivity list) {
        RecyclerView refunds = list.findViewById(R.id.recycler_list);
        await(() -> refunds.getChildCount() > 0 && refunds.getChildAt(0).findViewById(R.id.tv_as_status) != null);
        tap(refunds.getChildAt(0));
        ActivityController<AfterSaleDetailActivity> detail = opened(list, AfterSaleDetailActivity.class);
        await(() -> detail.get().findViewById(R.id.block_sku_item).isShown());
        return detail;
    }

    /** The shown bottom buttons of the detail. */
    private static String buttons(Activity detail) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tv_cancel, R.id.tv_logistics_info, R.id.tv_confirm_order, R.id.tv_template}) {
            shown.add(Buying.shown(detail.getWindow().getDecorView(), id));
        }
        return String.join("|", shown);
    }

    @Test
    public void aRefundIsAppliedForFromTheOrderDetailWithinWhatWasPaidAndCancelledThere() throws Exception {
        buyer("13917000201", 50000);
        SeashellManager.creatDBService().receiveCoupons("NEW10").execute();
        Store.Order order = order(101201, 2, true);
        MyOrderActivity orders = myOrders(R.id.tv_wait_2receive);
        tap(rows(tab(orders, 2), 1).get(0).findViewById(R.id.rl_order));
        ActivityController<MyOrderDetailActivity> detailScreen = opened(orders, MyOrderDetailActivity.class);
        MyOrderDetailActivity detail = detailScreen.get();
        RecyclerView skus = detail.findViewById(R.id.recycler_list);
        await(() -> skus.getChildCount() == 1);
        assertEquals("申请退款", shown(skus.getChildAt(0), R.id.tv_aftersell));
        tap(skus.getChildAt(0).findViewById(R.id.tv_aftersell));

        AfterSellActivity types = opened(detail, AfterSellActivity.class).get();
        RecyclerView typeList = types.findViewById(R.id.recycleview);
        await(() -> typeList.getChildCount() == 1);
        assertEquals("仅退款", text(typeList.getChildAt(0), R.id.tv_refund));
        tap(typeList.getChildAt(0).findViewById(R.id.rl_refund));
        ApplyAfterSellActivity form = opened(types, ApplyAfterSellActivity.class).get();
        await(() -> "仅退款".equals(text(form, R.id.tv_service)));
        assertEquals("2", text(form, R.id.tv_num));
        tap(form.findViewById(R.id.ll_shell_status));
        choose("未收到货", "完成");
        tap(form.findViewById(R.id.ll_aftersell_reason));
        choose("不想要了", "完成");
        await(() -> "128.0".equals(text(form, R.id.tv_money)));
        tap(form.findViewById(R.id.tv_minus));
        await(() -> "64.0".equals(text(form, R.id.tv_money)));
        ((EditText) form.findViewById(R.id.tv_money)).setText("70");
        assertEquals("退款金额不得多于64.0", ShadowToast.getTextOfLatestToast());
        assertEquals("64.0", text(form, R.id.tv_money));
        ((EditText) form.findViewById(R.id.et_refund_des)).setText("买多了一件，只退其中一件");
        tap(((RecyclerView) form.findViewById(R.id.list_photos)).getChildAt(0).findViewById(R.id.iv_photo));
        pickPhotos(form, 2);
        tap(form.findViewById(R.id.tv_commit));
        await(form::isFinishing);
        assertTrue(types.isFinishing());
        Store.AfterSale refund = StandInBackend.server().store.afterSale(order, 101201);
        assertEquals(1, refund.count);
        assertEquals(6400, refund.feeCents);
        assertEquals(2, refund.urls.size());
        assertTrue(refund.urls.get(1).startsWith(StandInBackend.server().baseUrl() + "files/"));

        detailScreen.pause().stop().restart().resume();
        await(() -> "退款中".equals(shown(skus.getChildAt(0), R.id.tv_aftersell)));
        assertEquals("取消退款", shown(skus.getChildAt(0), R.id.tv_aftersell_left));
        tap(skus.getChildAt(0).findViewById(R.id.tv_aftersell_left));
        await(() -> "退款已取消".equals(shown(skus.getChildAt(0), R.id.tv_aftersell)));
        assertEquals(Store.AfterSale.CANCELLED, refund.status);
    }

    @Test
    public void afterSaleDetailChangesAndCancelsTheApplicationAndOpensTheHelpDeskChat() throws Exception {
        buyer("13917000202", 50000);
        Store.Order order = order(101204, 1, true);
        Store.AfterSale refund = applyFor(order, 1, 1, 11);
        AfterSaleListActivity list = fromMineTab(R.id.tv_after_sell, AfterSaleListActivity.class).get();
        assertEquals("我的退款", text(list, R.id.tv_title_middle));
        ActivityController<AfterSaleDetailActivity> screen = firstDetail(list);
        AfterSaleDetailActivity detail = screen.get();
        assertEquals("百褶半身裙", text(detail, R.id.tv_title));
        assertEquals("取消|||修改申请", buttons(detail));

        tap(detail.findViewById(R.id.tv_template));
        ApplyAfterSellActivity form = opened(detail, ApplyAfterSellActivity.class).get();
        await(() -> "不想要了".equals(text(form, R.id.tv_reason)));
        assertEquals("84.0", text(form, R.id.tv_money));
        ((EditText) form.findViewById(R.id.et_refund_des)).setText("不想要了，改为退一部分款");
        ((EditText) form.findViewById(R.id.tv_money)).setText("50");
        tap(form.findViewById(R.id.tv_commit));
        await(form::isFinishing);
        assertEquals(5000, refund.feeCents);
        assertEquals("您修改了申请", refund.notes.get(refund.notes.size() - 1).title);

        screen.pause().resume();
        tap(detail.findViewById(R.id.tv_cancel));
        await(() -> "|||重新申请".equals(buttons(detail)));
        assertEquals(Store.AfterSale.CANCELLED, refund.status);

        // a user who has not chatted yet signs in to the chat as his own account
        ChatClient.getInstance().logout(true, null);
        TextView footer = detail.findViewById(R.id.tv_footer);
        ((Spanned) footer.getText()).getSpans(0, footer.length(), ClickableSpan.class)[0].onClick(footer);
        Screens.nextStarted(detail, IMChatActivity.class);
        assertEquals(LoginConfig.getInstance().imAccount, ChatClient.getInstance().currentUserName());
        List<Message> chat = ChatClient.getInstance().chatManager().getConversation("YOUR_SERVICE_IM_NUMBER");
        assertEquals(String.valueOf(order.orderId), chat.get(chat.size() - 1).getStringAttribute("orderNumber", ""));

        tap(detail.findViewById(R.id.tv_template));
        ApplyAfterSellActivity again = opened(detail, ApplyAfterSellActivity.class).get();
        assertEquals(order.orderId, again.getIntent().getLongExtra("order_id", 0));
        assertEquals(0, again.getIntent().getIntExtra("after_sale_source", 0));
    }

    @Test
    public void aRefusedApplicationGoesToArbitrationWithItsProof() throws Exception {
        buyer("13917000203", 50000);
        Store.AfterSale refund = applyFor(order(101801, 1, true), 1, 1, 12);
        AfterSales.shopAnswers(StandInBackend.server().store, refund, false);
        AfterSaleDetailActivity detail = firstDetail(fromMineTab(R.id.tv_after_sell, AfterSaleListActivity.class).get()).get();
        assertEquals("|||申请仲裁", buttons(detail));

        tap(detail.findViewById(R.id.tv_template));
        ArbitrateActivity arbitrate = opened(detail, ArbitrateActivity.class).get();
        ((EditText) arbitrate.findViewById(R.id.et_refund_des)).setText("商家拒绝退款，但一直没有发货");
        await(() -> ((RecyclerView) arbitrate.findViewById(R.id.upload_view)).getChildCount() == 1);
        tap(((ViewGroup) ((RecyclerView) arbitrate.findViewById(R.id.upload_view)).getChildAt(0)).getChildAt(0));
        pickPhotos(arbitrate, 1);
        tap(arbitrate.findViewById(R.id.tv_confirm));
        await(arbitrate::isFinishing);
        assertEquals("仲裁已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.AfterSale.ARBITRATING, refund.status);
        assertEquals(1, refund.notes.get(refund.notes.size() - 1).urls.size());
    }

    @Test
    public void returnedGoodsGoBackWithTheirTrackingNumberAndAreRefundedOnArrival() throws Exception {
        Store.User user = buyer("13917000204", 50000);
        Store.Order order = order(105101, 1, true);
        order.ship("顺丰速运", "SF555", System.currentTimeMillis());
        Store.AfterSale refund = applyFor(order, 3, 2, 25);
        AfterSales.shopAnswers(StandInBackend.server().store, refund, true);
        ActivityController<AfterSaleDetailActivity> screen = firstDetail(fromMineTab(R.id.tv_after_sell, AfterSaleListActivity.class).get());
        AfterSaleDetailActivity detail = screen.get();
        assertEquals("取消|||上传物流", buttons(detail));

        tap(detail.findViewById(R.id.tv_template));
        UploadlogisticsActivity upload = opened(detail, UploadlogisticsActivity.class).get();
        await(() -> ReflectionHelpers.getField(upload, "mPickerView") != null);
        tap(upload.findViewById(R.id.tv_loginstic_choose));
        choose("中通快递", "确定");
        assertEquals("中通快递", text(upload, R.id.tv_express_name));
        ((EditText) upload.findViewById(R.id.et_loginstics)).setText("ZT2024001");
        tap(upload.findViewById(R.id.tv_confirm));
        await(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        screen.pause().resume();
        await(() -> "|查看物流||".equals(buttons(detail)));
        tap(detail.findViewById(R.id.tv_logistics_info));
        ShipmentActivity parcel = opened(detail, ShipmentActivity.class).get();
        await(() -> "运单编号：ZT2024001".equals(text(parcel, R.id.tv_shipnum)));
        assertEquals("中通快递", text(parcel, R.id.tv_shipname));

        long balance = user.balanceCents;
        AfterSales.shopReceivesReturn(refund);
        assertEquals(balance + 12900, user.balanceCents);
    }

    @Test
    public void goodsSentAgainAreConfirmedReceived() throws Exception {
        buyer("13917000205", 50000);
        Store.Order order = order(105102, 1, true);
        order.ship("顺丰速运", "SF556", System.currentTimeMillis());
        Store.AfterSale resend = applyFor(order, 2, 2, 23);
        AfterSales.shopAnswers(StandInBackend.server().store, resend, true);
        AfterSaleDetailActivity detail = firstDetail(fromMineTab(R.id.tv_after_sell, AfterSaleListActivity.class).get()).get();
        assertEquals("|查看物流|确认收货|", buttons(detail));

        tap(detail.findViewById(R.id.tv_confirm_order));
        await(() -> "|查看物流||".equals(buttons(detail)));
        assertEquals(Store.AfterSale.DONE, resend.status);
    }

    @Test
    public void theShopSeesItsFansRefundsWithoutTheirButtons() throws Exception {
        Store.User keeper = keeper("13917000260");
        Store.User fan = buyer("13917000261", 50000);
        fan.inviterCode = keeper.promotionCode;
        applyFor(order(104201, 1, true), 1, 1, 13);
        StandInBackend.signIn("13917000260");

        AfterSaleListActivity list = Robolectric.buildActivity(AfterSaleListActivity.class,
                new Intent().putExtra("after_sale_source", 1)).setup().get();
        assertEquals("退款管理", text(list, R.id.tv_title_middle));
        AfterSaleDetailActivity detail = firstDetail(list).get();
        assertEquals("保湿面霜 升级款", text(detail, R.id.tv_title));
        assertFalse(detail.findViewById(R.id.block_button).isShown());
    }
}
