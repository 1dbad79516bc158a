package com.bramenix.shellmall.shopcart;

import static com.bramenix.shellmall.StandInBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.bean.request.SkuUpdateInner;
import com.bramenix.shellmall.bean.request.UpdateAddrBody;
import com.bramenix.shellmall.bean.request.UpdateCartBody;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity;
import com.bramenix.shellmall.shopcart.view.ShopCartFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Store;

/**
 * What the cart, order and address tests do alike: a signed-in user's cart and addresses set up as
 * a second device would, the cart tab, rows, taps and dialogs.
 */
public final class Shopping {

    private Shopping() {
    }

    public static Store.User user(String phone) {
        return StandInBackend.server().store.userByPhone(phone);
    }

    /** Puts count units of the sku into the signed-in user's cart through the server. */
    public static void addToCart(int skuId, int count) throws Exception {
        SkuUpdateInner line = new SkuUpdateInner();
        line.skuId = skuId;
        line.skuCnt = count;
        UpdateCartBody body = new UpdateCartBody();
        body.skuList = Collections.singletonList(line);
        assertEquals(0, SeashellManager.creatDBService().updateCart(body).execute().body().ret);
    }

    /** Adds an address in Shenzhen, Nanshan through the server. */
    public static void addAddress(String name, boolean isDefault) throws Exception {
        UpdateAddrBody body = new UpdateAddrBody();
        body.contactName = name;
        body.phone = "13916000999";
        body.provinceId = 44;
        body.cityId = 4403;
        body.regionId = 440305;
        body.address = "科技园" + name;
        body.defaultFlag = isDefault ? 1 : 0;
        assertEquals(0, SeashellManager.creatDBService().updateAddress(body).execute().body().ret);
    }

    /** Opens the launcher screen on its cart tab. */
    public static HomeActivity cartTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_shopping_cart).performClick();
        return home;
    }

    public static View cart(FragmentActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopCartFragment) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no cart");
    }

    /** The titles of the cart's rows, in order. */
    public static List<String> titles(View cart) {
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The row of a list whose text view of the id says text. */
    public static View row(RecyclerView list, int id, String text) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The shown view under root that says text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps a view that drops a tap within 500 ms of the last one: the clock moves on first. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a shown dialog fragment of the type, the screen's or one of its fragments', and gives it. */
    public static <T extends DialogFragment> T dialog(FragmentActivity host, Class<T> type) {
        List<T> found = new ArrayList<>();
        StandInBackend.await(() -> find(host.getSupportFragmentManager(), type, found));
        return found.get(0);
    }

    private static <T extends DialogFragment> boolean find(FragmentManager manager, Class<T> type, List<T> found) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                return found.add(type.cast(fragment));
            }
            if (fragment.isAdded() && find(fragment.getChildFragmentManager(), type, found)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the positive button of the confirmation on screen. */
    public static void confirm(FragmentActivity host) {
        TipsDialogFragment tips = dialog(host, TipsDialogFragment.class);
        tips.getDialog().findViewById(R.id.tv_ok).performClick();
    }

    /** Builds the screen the activity started last, which must be of the class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static ViewGroup root(Activity screen) {
        return (ViewGroup) screen.getWindow().getDecorView();
    }

    /** Settles the signed-in user's whole cart from the cart tab and opens order confirmation. */
    public static PreviewOrderActivity settleCart(int lines) {
        HomeActivity home = cartTab();
        await(() -> titles(cart(home)).size() == lines);
        tap(cart(home).findViewById(R.id.tv_done));
        return confirmation(home);
    }

    /** Order confirmation, once the screen has opened it with the preview's answer, its sum shown. */
    public static PreviewOrderActivity confirmation(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        PreviewOrderActivity preview = next(from, PreviewOrderActivity.class);
        await(() -> text(preview, R.id.tv_commit_sum).startsWith("实付金额"));
        return preview;
    }

    public static List<Store.Order> orders(Store.User user) {
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order order : StandInBackend.server().store.orders.values()) {
            if (order.user == user) {
                orders.add(order);
            }
        }
        return orders;
    }
}
