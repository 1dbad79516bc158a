package com.bramenix.shellmall.myorder;

import static com.bramenix.shellmall.StandInBackend.await;
import static com.bramenix.shellmall.StandInBackend.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramenix.commonmodule.utils.ViewUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.api.SeashellService;
import com.bramenix.shellmall.bean.request.BalancePassTokenBody;
import com.bramenix.shellmall.bean.request.CommitOrderBody;
import com.bramenix.shellmall.bean.request.PreviewOrderBody;
import com.bramenix.shellmall.bean.request.SkuUpdateInner;
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.resourceniche.ResourceNicheService;
import com.bramenix.shellmall.shopcart.Shopping;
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

import server.Store;

/**
 * What the order and after-sale tests do alike: a buyer's orders made through the server's endpoints
 * as order confirmation makes them, my orders opened from the mine tab, its rows and taps.
 */
public final class Buying {

    private Buying() {
    }

    /** Signs in a buyer with a default address, a balance and payment password 123456 set elsewhere. */
    public static Store.User buyer(String phone, long balanceCents) throws Exception {
        signIn(phone);
        Store.User user = Shopping.user(phone);
        user.balanceCents = balanceCents;
        user.payPassword = Base64.getEncoder().encodeToString("123456".getBytes(StandardCharsets.UTF_8));
        Shopping.addAddress("张三", true);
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
            password.password = Base64.getEncoder().encodeToString("123456".getBytes(StandardCharsets.UTF_8));
            commit.passwordToken = service.getBalancePassToken(password).execute().body().data.passwordToken;
        }
        long orderId = service.commitOrder(commit).execute().body().data.orderId;
        return StandInBackend.server().store.orders.get(orderId);
    }

    /** The launcher screen on its mine tab; the system runs the niche service it starts. */
    public static HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Robolectric.buildIntentService(ResourceNicheService.class, shadowOf(home).getNextStartedService()).create().handleIntent();
        home.findViewById(R.id.rb_mine).performClick();
        return home;
    }

    /** Taps a view that drops a tap within 500 ms of the last one. */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(ViewUtil.class, "sLastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickUtil.class, "mLastClickTime", 0L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** My orders, opened from the mine tab's entry of that id. */
    public static MyOrderActivity myOrders(int entry) {
        return myOrdersScreen(entry).get();
    }

    public static ActivityController<MyOrderActivity> myOrdersScreen(int entry) {
        HomeActivity home = mineTab();
        await(() -> !"点击登录".equals(((TextView) home.findViewById(R.id.tv_nick_name)).getText().toString()));
        tap(home.findViewById(entry));
        return Robolectric.buildActivity(MyOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Whether a tab shows that it has no orders. */
    public static boolean noOrders(MyOrderActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.view_page);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).requireView().findViewById(R.id.no_order).isShown();
    }

    /** The order list of a tab, shown. */
    public static RecyclerView tab(MyOrderActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.view_page);
        pager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).requireView().findViewById(com.rentador.shellmall.R.id.recycler_list);
    }

    /** The order rows of a list, the header left out, once there are that many. */
    public static List<View> rows(RecyclerView list, int count) {
        List<View> rows = new ArrayList<>();
        await(() -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.tv_status) != null) {
                    rows.add(list.getChildAt(i));
                }
            }
            return rows.size() == count;
        });
        return rows;
    }

    /** The text of a row's view, "" when the view isn't shown. */
    public static String shown(View row, int id) {
        TextView view = row.findViewById(id);
        return view.isShown() ? view.getText().toString() : "";
    }

    public static void assertShows(View row, String status, String grey, String red) {
        assertEquals(status + "|" + grey + "|" + red, shown(row, R.id.tv_status) + "|" + shown(row, R.id.tv_grey) + "|" + shown(row, R.id.tv_red));
    }
}
