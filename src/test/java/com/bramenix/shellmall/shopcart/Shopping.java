package com.bramenix.shellmall.shopcart;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.bramenix.commonmodule.utils.ViewUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.api.SeashellService;
import com.bramenix.shellmall.bean.request.BalancePassTokenBody;
import com.bramenix.shellmall.bean.request.CommitOrderBody;
import com.bramenix.shellmall.bean.request.PreviewOrderBody;
import com.bramenix.shellmall.bean.request.SkuUpdateInner;
import com.bramenix.shellmall.bean.request.UpdateAddrBody;
import com.bramenix.shellmall.bean.request.UpdateCartBody;
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.resourceniche.ResourceNicheService;
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity;
import com.bramenix.shellmall.shopcart.view.ShopCartFragment;
import com.bramenix.shellmall.utils.ClickUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import server.Store;

/**
 * What the tests of the screens do alike: a signed-in user's cart, addresses, balance and orders set up
 * as a second device would, the cart tab, rows, taps, dialogs and the screens opened.
 */
public final class Shopping {

    /** Payment password 123456 as the app sends it. */
    private static final String PAY_PASSWORD = Base64.getEncoder().encodeToString("123456".getBytes(StandardCharsets.UTF_8));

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

    /** The launcher screen on its mine tab; the system runs the niche service it starts. */
    public static HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Robolectric.buildIntentService(ResourceNicheService.class, shadowOf(home).getNextStartedService()).create().handleIntent();
        home.findViewById(R.id.rb_mine).performClick();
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

    /**
     * Taps a shown view as a user does, past the screens' double-tap filters (500 ms): time passes on
     * the system clock, and the filter that reads the wall clock, which a test doesn't move, is let go.
     */
    public static void tap(View view) {
        assertTrue(view.isShown());
        ReflectionHelpers.setStaticField(ViewUtil.class, "sLastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickUtil.class, "mLastClickTime", 0L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a shown dialog fragment of the type, the screen's or one of its fragments', and gives it. */
    public static <T extends DialogFragment> T dialog(FragmentActivity host, Class<T> type) {
        return type.cast(dialog(host, type::isInstance));
    }

    /** Waits for the shown dialog fragment under the tag and gives it. */
    public static DialogFragment dialog(FragmentActivity host, String tag) {
        return dialog(host, fragment -> tag.equals(fragment.getTag()));
    }

    private static DialogFragment dialog(FragmentActivity host, Predicate<Fragment> which) {
        List<DialogFragment> found = new ArrayList<>();
        await(() -> find(host.getSupportFragmentManager(), which, found));
        return found.get(0);
    }

    private static boolean find(FragmentManager manager, Predicate<Fragment> which, List<DialogFragment> found) {
        for (Fragment fragment : manager.getFragments()) {
            if (which.test(fragment) && fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return found.add((DialogFragment) fragment);
            }
            if (fragment.isAdded() && find(fragment.getChildFragmentManager(), which, found)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a button of the dialog shown under the tag. */
    public static void tapDialogButton(FragmentActivity host, String tag, int button) {
        dialog(host, tag).getDialog().findViewById(button).performClick();
    }

    /** Taps the positive button of the confirmation on screen. */
    public static void confirm(FragmentActivity host) {
        dialog(host, TipsDialogFragment.class).getDialog().findViewById(R.id.tv_ok).performClick();
    }

    /** Builds the screen the activity has started (waiting for it), which must be of the class. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return started(from, screen).get();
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

    /**
     * Signs in a buyer with a default address (unless he has one), whose balance was topped up and who
     * set payment password 123456 on another device.
     */
    public static Store.User buyer(String phone, long balanceCents) throws Exception {
        signIn(phone);
        Store.User user = user(phone);
        user.balanceCents = balanceCents;
        user.payPassword = PAY_PASSWORD;
        signIn(phone);
        if (user.addresses.isEmpty()) {
            addAddress("张三", true);
        }
        return user;
    }

    /**
     * Orders units of a sku as order confirmation does (buy now, the best coupon, the first pay
     * channel): with the balance on, it pays what it can with the payment password.
     */
    public static Store.Order order(int skuId, int count, boolean useBalance) throws Exception {
        SeashellService service = SeashellManager.creatDBService();
        SkuUpdateInner line = new SkuUpdateInner();
        line.skuId = skuId;
        line.skuCnt = count;
        PreviewOrderBody preview = new PreviewOrderBody();
        preview.skuList = Collections.singletonList(line);
        preview.source = 1;
        preview.previewSwitch = useBalance ? 1 : 0;
        PreviewOrderWrapBean previewed = service.previewOrder(preview).execute().body().data;
        CommitOrderBody commit = new CommitOrderBody();
        commit.orderToken = previewed.orderToken;
        commit.addrId = previewed.addr.addrId;
        commit.channelId = 1;
        if ((previewed.operation & 8) != 0) {
            BalancePassTokenBody password = new BalancePassTokenBody();
            password.password = PAY_PASSWORD;
            commit.passwordToken = service.getBalancePassToken(password).execute().body().data.passwordToken;
        }
        long orderId = service.commitOrder(commit).execute().body().data.orderId;
        return StandInBackend.server().store.orders.get(orderId);
    }

    /** Order confirmation, once the screen has opened it with the preview's answer, its sum shown. */
    public static PreviewOrderActivity confirmation(Activity from) {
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
