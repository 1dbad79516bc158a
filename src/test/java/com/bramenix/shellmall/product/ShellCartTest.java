package com.bramenix.shellmall.product;

import static com.bramenix.shellmall.product.shelldetail.ShellDetailTest.open;
import static com.bramenix.shellmall.shopcart.Shopping.addToCart;
import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static com.bramenix.shellmall.shopcart.Shopping.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;
import com.bramenix.shellmall.shopcart.view.ShopCartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart screen (job 14) the product detail's cart icon opens, its badge counting the user's cart
 * and its list showing the lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellCartTest {

    @Test
    public void detailCartIconShowsTheCountAndOpensTheCartScreen() throws Exception {
        StandInBackend.signIn("13915000021");
        addToCart(101601, 2);

        ShellDetailActivity detail = open("starfish://s?id=1001");
        // the badge stands empty until the cart's count arrives
        StandInBackend.await(() -> !text(detail, R.id.iv_cartcnt).isEmpty());
        // one line, of two units
        assertEquals("1", text(detail, R.id.iv_cartcnt));
        tap(detail.findViewById(R.id.rl_carcnt));
        ShellCartActivity cart = next(detail, ShellCartActivity.class);

        ShopCartFragment lines = (ShopCartFragment) cart.getSupportFragmentManager().findFragmentById(R.id.fl_cart);
        StandInBackend.await(() -> titles(lines.requireView()).contains("碧根果"));
        View back = lines.requireView().findViewById(R.id.iv_back);
        back.performClick();
        assertTrue(cart.isFinishing());
    }
}
