package com.bramenix.shellmall.shopcart;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shopcart.Shopping.addToCart;
import static com.bramenix.shellmall.shopcart.Shopping.cart;
import static com.bramenix.shellmall.shopcart.Shopping.cartTab;
import static com.bramenix.shellmall.shopcart.Shopping.confirm;
import static com.bramenix.shellmall.shopcart.Shopping.row;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static com.bramenix.shellmall.shopcart.Shopping.titles;
import static com.bramenix.shellmall.shopcart.Shopping.user;
import static com.bramenix.shellmall.shopcart.Shopping.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.login.view.LoginActivity;
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import server.Catalog;
import server.Store;

/**
 * The cart tab against the stand-in server: its lines, selection, counts, totals, deleting,
 * clearing expired lines and settling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ShopCartTest {

    @Test
    public void cartTotalsTheSelectedItemsAndSettlesThem() throws Exception {
        signIn("13916000101");
        addToCart(100101, 2);
        addToCart(103901, 1);
        HomeActivity home = cartTab();
        View cart = cart(home);
        await(() -> titles(cart).size() == 2);
        assertEquals(Arrays.asList("纯棉圆领T恤", "保湿面霜"), titles(cart));
        assertEquals("¥187.00", text(cart, R.id.tv_sum_all));
        assertEquals("结算(2)", text(cart, R.id.tv_done));

        RecyclerView list = cart.findViewById(R.id.recycler_view);
        row(list, R.id.tv_title, "保湿面霜").findViewById(R.id.cb_checkbox).performClick();
        assertEquals("¥138.00", text(cart, R.id.tv_sum_all));
        Store.User user = user("13916000101");
        await(() -> !user.cart.get(103901).pitchOn);

        row(list, R.id.tv_title, "纯棉圆领T恤").findViewById(R.id.tv_add).performClick();
        await(() -> "¥207.00".equals(text(cart, R.id.tv_sum_all)));
        assertEquals(3, user.cart.get(100101).count);

        tap(cart.findViewById(R.id.tv_done));
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PreviewOrderActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartDeletesItemsClearsExpiredOnesAndThenShowsItsEmptyView() throws Exception {
        signIn("13916000102");
        addToCart(104301, 1);
        addToCart(104601, 1);
        addToCart(105702, 1);
        Catalog.Sku soldOut = StandInBackend.server().store.catalog.skus.get(105702);
        soldOut.stock = 0;
        try {
            HomeActivity home = cartTab();
            View cart = cart(home);
            await(() -> titles(cart).size() == 3);
            assertEquals("结算(2)", text(cart, R.id.tv_done));
            RecyclerView list = cart.findViewById(R.id.recycler_view);
            Store.User user = user("13916000102");

            withText(list, "清空失效宝贝").performClick();
            confirm(home);
            await(() -> titles(cart).size() == 2);
            assertFalse(user.cart.containsKey(105702));

            cart.findViewById(R.id.tv_edit).performClick();
            row(list, R.id.tv_title, "丝绒口红").findViewById(R.id.cb_checkbox).performClick();
            assertEquals("删除(1)", text(cart, R.id.tv_done));
            tap(cart.findViewById(R.id.tv_done));
            confirm(home);
            await(() -> titles(cart).equals(Arrays.asList("丝绒口红")));
            assertEquals(Arrays.asList(104601), new ArrayList<>(user.cart.keySet()));

            row(list, R.id.tv_title, "丝绒口红").findViewById(R.id.cb_checkbox).performClick();
            tap(cart.findViewById(R.id.tv_done));
            confirm(home);
            await(() -> titles(cart).isEmpty());
            assertTrue(user.cart.isEmpty());
            assertTrue(cart.findViewById(com.rentador.shellmall.R.id.tv_go_shopping).isShown());
            assertFalse(cart.findViewById(R.id.block_bottom_bar).isShown());
        } finally {
            soldOut.stock = 5;
        }
    }

    @Test
    public void cartOfAGuestAsksToLogIn() {
        HomeActivity home = cartTab();
        View cart = cart(home);
        await(() -> cart.findViewById(R.id.notLoginLayout).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.tv_go_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(cart.findViewById(R.id.block_bottom_bar).isShown());
    }
}
