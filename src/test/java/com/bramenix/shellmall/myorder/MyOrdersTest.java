package com.bramenix.shellmall.myorder;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.myorder.Buying.assertShows;
import static com.bramenix.shellmall.myorder.Buying.myOrders;
import static com.bramenix.shellmall.myorder.Buying.myOrdersScreen;
import static com.bramenix.shellmall.myorder.Buying.noOrders;
import static com.bramenix.shellmall.myorder.Buying.rows;
import static com.bramenix.shellmall.myorder.Buying.shown;
import static com.bramenix.shellmall.myorder.Buying.tab;
import static com.bramenix.shellmall.shopcart.Shopping.buyer;
import static com.bramenix.shellmall.shopcart.Shopping.confirm;
import static com.bramenix.shellmall.shopcart.Shopping.mineTab;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.order;
import static com.bramenix.shellmall.shopcart.Shopping.root;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static com.bramenix.shellmall.shopcart.Shopping.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.myorder.myorderdetail.MyOrderDetailActivity;
import com.bramenix.shellmall.myorder.order.OrderFragmentAdapter;
import com.bramenix.shellmall.myorder.shipment.ShipmentActivity;
import com.bramenix.shellmall.pay.PayFailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import server.Catalog;
import server.Store;

/**
 * My orders against the stand-in server: the tabs, and each order's buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyOrdersTest {

    @Test
    public void myOrdersListEachOrderUnderItsTabsAndPayAgainOpensThePayScreen() throws Exception {
        buyer("13917000101", 10000);
        order(105901, 1, false);
        Store.Order unpaid = order(100501, 1, false);
        order(101201, 1, true);
        HomeActivity home = mineTab();
        await(() -> "2".equals(text(home, R.id.tv_wait_2pay_point)));
        assertEquals("1", text(home, R.id.tv_wait_2receive_point));

        MyOrderActivity orders = myOrders(R.id.tv_quary_all);
        List<View> all = rows(tab(orders, 0), 3);
        assertShows(all.get(0), "待发货", "", "");
        assertEquals("共1件商品   总计：¥ 69.00（优惠 -¥0.00）", shown(all.get(0), R.id.tv_settlement));
        assertEquals("待支付", shown(all.get(1), R.id.tv_status));
        assertEquals("取消订单", shown(all.get(1), R.id.tv_grey));
        assertTrue(shown(all.get(1), R.id.tv_red).startsWith("付款 "));
        assertEquals("共1件商品   总计：¥ 47.00（优惠 -¥0.00）", shown(all.get(1), R.id.tv_settlement));

        View toPay = rows(tab(orders, 1), 2).get(0);
        rows(tab(orders, 2), 1);
        tab(orders, 3);
        await(() -> noOrders(orders, 3));
        tap(toPay.findViewById(R.id.tv_red));
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayFailActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.orderId, pay.getLongExtra("order_id", 0));

        // a course's row in its order's detail opens no product detail, as goods' rows do
        tap(rows(tab(orders, 0), 3).get(2).findViewById(R.id.rl_order));
        MyOrderDetailActivity course = next(orders, MyOrderDetailActivity.class);
        await(() -> course.findViewById(R.id.rl_order) != null);
        tap(course.findViewById(R.id.rl_order));
        assertNull(shadowOf(course).getNextStartedActivity());
    }

    @Test
    public void cancellingAnUnpaidOrderGivesBackItsStockCouponAndBalanceThenItIsDeleted() throws Exception {
        Store.User user = buyer("13917000102", 2000);
        SeashellManager.creatDBService().receiveCoupons("FOOD5").execute();
        Catalog.Sku sku = StandInBackend.server().store.catalog.skus.get(101601);
        int stock = sku.stock;
        Store.Order order = order(101601, 1, true);
        assertEquals(Store.Order.UNPAID, order.status);
        assertEquals(0, user.balanceCents);
        assertTrue(order.coupon.used);

        MyOrderActivity orders = myOrders(R.id.tv_wait_2pay);
        RecyclerView toPay = tab(orders, 1);
        View row = rows(toPay, 1).get(0);
        assertEquals("共1件商品   总计：¥ 42.00（优惠 -¥5.00）", shown(row, R.id.tv_settlement));
        tap(row.findViewById(R.id.tv_grey));
        confirm(orders);
        await(() -> noOrders(orders, 1));
        assertEquals(Store.Order.CANCELLED, order.status);
        assertEquals(stock, sku.stock);
        assertEquals(2000, user.balanceCents);
        assertFalse(order.coupon.used);

        RecyclerView all = tab(orders, 0);
        await(() -> "已取消".equals(shown(rows(all, 1).get(0), R.id.tv_status)));
        row = rows(all, 1).get(0);
        assertShows(row, "已取消", "", "删除订单");
        tap(row.findViewById(R.id.tv_red));
        confirm(orders);
        rows(all, 0);
        assertTrue(order.deleted);
    }

    @Test
    public void aShippedOrderShowsItsParcelAndIsConfirmedReceived() throws Exception {
        buyer("13917000103", 20000);
        Store.Order order = order(103101, 1, true);
        order.ship("顺丰速运", "SF1234567890", System.currentTimeMillis());

        MyOrderActivity orders = myOrders(R.id.tv_wait_2receive);
        RecyclerView toReceive = tab(orders, 2);
        View row = rows(toReceive, 1).get(0);
        assertShows(row, "待收货", "查看物流", "确认收货");
        tap(row.findViewById(R.id.tv_grey));
        ShipmentActivity parcel = next(orders, ShipmentActivity.class);
        await(() -> "运单编号：SF1234567890".equals(text(parcel, R.id.tv_shipnum)));
        assertEquals("顺丰速运", text(parcel, R.id.tv_shipname));
        RecyclerView news = parcel.findViewById(R.id.ship_recycleview);
        assertEquals(1, news.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) parcel.findViewById(R.id.recyvleview)).getAdapter().getItemCount());

        tap(row.findViewById(R.id.tv_red));
        confirm(orders);
        rows(toReceive, 0);
        assertEquals(Store.Order.DONE, order.status);
        assertShows(rows(tab(orders, 3), 1).get(0), "已完成", "查看物流", "删除订单");
    }

    @Test
    public void orderDetailConfirmsReceiptAndTheListMarksThatOrderBelowItsBanner() throws Exception {
        buyer("13917000104", 40000);
        Store.Order older = order(103102, 1, true);
        Store.Order newer = order(103001, 1, true);
        older.ship("中通快递", "ZT100", System.currentTimeMillis());
        newer.ship("中通快递", "ZT101", System.currentTimeMillis());

        ActivityController<MyOrderActivity> screen = myOrdersScreen(R.id.tv_quary_all);
        MyOrderActivity orders = screen.get();
        RecyclerView all = tab(orders, 0);
        View row = rows(all, 2).get(0);
        OrderFragmentAdapter list = (OrderFragmentAdapter) all.getAdapter();
        await(() -> list.getHeaderLayoutCount() == 1);
        tap(row.findViewById(R.id.rl_order));
        screen.pause().stop();
        MyOrderDetailActivity detail = next(orders, MyOrderDetailActivity.class);
        await(() -> "待收货".equals(text(detail, R.id.tv_status)));
        assertEquals("订单编号：" + newer.orderId, text(detail, R.id.tv_orderid));
        assertEquals("张三     13916000999", text(detail, com.rentador.shellmall.R.id.tv_phone));
        assertEquals(3, ((ViewGroup) detail.findViewById(com.rentador.shellmall.R.id.ll_price)).getChildCount());

        assertEquals("查看物流", text(detail, R.id.tv_grey));
        assertEquals("确认收货", text(detail, R.id.tv_red));
        tap(detail.findViewById(R.id.tv_red));
        confirm(detail);
        await(() -> !detail.findViewById(R.id.rl_btn).isShown());
        assertEquals(Store.Order.DONE, newer.status);
        screen.restart();
        assertEquals(Store.Order.DONE, list.getData().get(0).getOrderStatus());
        assertEquals(Store.Order.SHIPPED, list.getData().get(1).getOrderStatus());
    }

    @Test
    public void thePickUpTabShowsAPaidOrdersCodeAtItsShop() throws Exception {
        buyer("13917000105", 30000);
        Store.Order order = order(101302, 1, true);

        MyOrderActivity orders = myOrders(R.id.tv_pick_up);
        View row = rows(tab(orders, 4), 1).get(0);
        assertEquals("待提货", shown(row, R.id.tv_status));
        tap(row.findViewById(R.id.tv_see_code));
        MyOrderDetailActivity detail = next(orders, MyOrderDetailActivity.class);
        await(() -> detail.findViewById(R.id.pickUpView).isShown());
        assertEquals("山野食品店", text(detail, R.id.name));
        assertNotNull(withText(root(detail), order.pickNumber));
        assertNotNull(((ImageView) detail.findViewById(R.id.qrcodeImageView)).getDrawable());
    }
}
