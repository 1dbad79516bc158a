package com.bramenix.shellmall.shop;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static com.bramenix.shellmall.shopcart.Shopping.user;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.bean.request.BindPromotionBody;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.shop.luaguer.LuaguerShopFragment;
import com.bramenix.shellmall.shopcart.Shopping;

import org.robolectric.Robolectric;

import java.util.Collections;

import server.Store;

/**
 * What the shop tests do alike: a shopkeeper (a user made level 2, as opening a shop does), his invited
 * buyers' orders made through the server as the app makes them, and the home screen's shop tab.
 */
public final class Shopkeepers {

    private Shopkeepers() {
    }

    /** Signs in a user whose shop is open. */
    public static Store.User keeper(String phone) throws Exception {
        signIn(phone);
        user(phone).level = 2;
        signIn(phone);
        return user(phone);
    }

    /** Signs in the user, who names the inviter's code (unless null) the first time, as a new user does. */
    public static Store.User invited(String phone, String inviterCode) throws Exception {
        signIn(phone);
        if (inviterCode != null && user(phone).inviterCode == null) {
            BindPromotionBody bind = new BindPromotionBody();
            bind.promotionCode = inviterCode;
            assertEquals(0, SeashellManager.creatDBService().bindPromotionCode(bind).execute().body().ret);
        }
        return user(phone);
    }

    /**
     * The buyer, invited by the code unless it is null, orders count of the sku (confirmation, then
     * commit); paid from his balance (topped up, with payment password 123456 set on another device),
     * else left unpaid. The buyer stays signed in.
     */
    public static Store.Order buy(String phone, String inviterCode, int skuId, int count, boolean paid) throws Exception {
        invited(phone, inviterCode);
        Shopping.buyer(phone, paid ? 100000 : 0);
        return Shopping.order(skuId, count, paid);
    }

    /** Opens the launcher screen on its shop tab. */
    public static HomeActivity shopTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_shop).performClick();
        return home;
    }

    /** The shop page the shop tab shows once the user's level is known. */
    public static LuaguerShopFragment shopPage(HomeActivity home) {
        LuaguerShopFragment[] page = new LuaguerShopFragment[1];
        await(() -> {
            for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
                for (Fragment child : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : Collections.<Fragment>emptyList()) {
                    if (child instanceof LuaguerShopFragment && child.getView() != null) {
                        page[0] = (LuaguerShopFragment) child;
                    }
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** Waits for a view of the page to show the text. */
    public static void awaitText(View root, int id, String text) {
        await(() -> text.equals(Shopping.text(root, id)));
    }
}
