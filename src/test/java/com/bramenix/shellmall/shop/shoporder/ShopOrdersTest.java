package com.bramenix.shellmall.shop.shoporder;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shop.Shopkeepers.buy;
import static com.bramenix.shellmall.shop.Shopkeepers.keeper;
import static com.bramenix.shellmall.shop.Shopkeepers.shopPage;
import static com.bramenix.shellmall.shop.Shopkeepers.shopTab;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.TestShellMallApplication;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.myorder.myorderdetail.MyOrderDetailActivity;
import com.bramenix.shellmall.search.SearchActivity;
import com.bramenix.shellmall.shop.shoporder.orderscreen.ShopOrderScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * The shop's orders: the invited buyers' and the shopkeeper's own, with the commission each earns
 * ("赚") or saves ("省"), by tab and by whose; the search and an order's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopOrdersTest {

    /** Each order row's commission line: "赚 4.90", or "" while the commission is hidden. */
    private static List<String> commissions(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout lines = list.getChildAt(i).findViewById(R.id.recycleview);
            View sum = lines == null ? null : lines.getChildAt(0);
            if (sum != null) {
                rows.add(sum.isShown() ? text(sum, R.id.sum_default_user_tag) + " " + text(sum, R.id.sum_default_user_fee) : "");
            }
        }
        return rows;
    }

    private static RecyclerView page(ShopOrderActivity orders, int tab) {
        return orders.mFragments.get(tab).requireView().findViewById(com.rentador.shellmall.R.id.recycler_list);
    }

    /** The shop's orders as the shop tab's "all orders" opens them. */
    private static ShopOrderActivity shopOrders() {
        HomeActivity home = shopTab();
        tap(shopPage(home).requireView().findViewById(R.id.tv_allorder));
        return next(home, ShopOrderActivity.class);
    }

    @Test
    public void shopOrdersShowEachOrdersCommissionByTabAndByWhoBought() throws Exception {
        Store.User keeper = keeper("13919000101");
        buy("13919000102", keeper.promotionCode, 100902, 2, true);
        buy("13919000102", keeper.promotionCode, 101204, 1, false);
        buy("13919000103", null, 101204, 1, false);
        buy("13919000101", null, 100902, 1, false);
        signIn("13919000101");
        ShopOrderActivity orders = shopOrders();
        RecyclerView all = page(orders, 0);
        await(() -> commissions(all).size() == 3);
        assertEquals(List.of("省 2.45", "赚 3.45", "赚 4.90"), commissions(all));

        tap(orders.findViewById(R.id.iv_show));
        assertEquals(List.of("", "", ""), commissions(all));
        tap(orders.findViewById(R.id.iv_show));

        ((ViewPager) orders.findViewById(R.id.view_page)).setCurrentItem(1);
        RecyclerView unpaid = page(orders, 1);
        await(() -> commissions(unpaid).equals(List.of("省 2.45", "赚 3.45")));
        // the page loads on creation and again when shown: the second answer lands before the filter
        TestShellMallApplication.letLateAnswersIn();

        orders.findViewById(R.id.ll_unfold).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_mine).performClick();
        await(() -> commissions(unpaid).equals(List.of("省 2.45")));
    }

    @Test
    public void searchFindsTheShopsOrdersOfABuyerAndOpensOnesDetail() throws Exception {
        Store.User keeper = keeper("13919000111");
        Store.Order order = buy("13919000112", keeper.promotionCode, 100902, 1, true);
        buy("13919000113", keeper.promotionCode, 100902, 1, true);
        signIn("13919000111");
        ShopOrderActivity orders = shopOrders();
        orders.findViewById(R.id.tv_shop_search).performClick();
        SearchActivity search = next(orders, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_bar)).setText("用户0112");
        search.findViewById(com.rentador.shellmall.R.id.tv_search_bar).performClick();
        ShopOrderScreenActivity found = next(search, ShopOrderScreenActivity.class);
        RecyclerView list = found.findViewById(R.id.rv_shop_screen);
        await(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.rl_order).performClick();
        MyOrderDetailActivity detail = next(found, MyOrderDetailActivity.class);
        await(() -> ("订单编号：" + order.orderId).equals(text(detail, R.id.tv_orderid)));
        assertEquals("用户0112", text(detail, com.rentador.shellmall.R.id.tv_name));
    }
}
