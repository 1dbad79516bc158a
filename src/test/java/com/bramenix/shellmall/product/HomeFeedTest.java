package com.bramenix.shellmall.product;

import static com.bramenix.shellmall.Screens.find;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.TestShellMallApplication;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;
import com.bramenix.shellmall.product.sort.view.CombineSortPagerActivity;
import com.bramenix.shellmall.product.sort.view.SortMainActivity;
import com.bramenix.shellmall.view.scroll.XTabLayout;
import com.bramenix.shellmall.view.ShellRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home feed tab (A1MainFragment, ProductFragment and its modules) as the launcher opens it, with
 * the modules, products and recommendations the stand-in server computes from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /** The launcher screen once the feed's modules and first recommendations are in. */
    static HomeActivity feed() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandInBackend.await(() -> grid(home) != null && grid(home).getAdapter().getItemCount() > 1
                && home.findViewById(R.id.ll_superbrand) != null);
        return home;
    }

    /** The recommendation grid (the new-user module's list has the same id). */
    static RecyclerView grid(HomeActivity home) {
        return find(home.findViewById(R.id.coordinator), ShellRecycleView.class);
    }

    @Test
    public void homeFeedShowsTheModulesOfItsTab() {
        HomeActivity home = feed();
        assertEquals("半身裙", ((TextView) home.findViewById(com.rentador.shellmall.R.id.tv_search_bar)).getText().toString());
        ViewPager tabs = home.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals(List.of("推荐", "食品", "数码"), texts(home.findViewById(R.id.x_tab), R.id.text_des));

        assertEquals(3, find(home.findViewById(R.id.banner), ViewPager.class).getAdapter().getCount());
        assertEquals(List.of("服饰", "食品", "家居", "美妆", "附近门店"), texts(home.findViewById(R.id.rv_product_icon), R.id.tv_icon));
        assertTrue(home.findViewById(R.id.afv_capsule).isShown());
        assertTrue(home.findViewById(R.id.afv4).isShown());
        assertTrue(home.findViewById(R.id.afi).isShown());

        // new-user offers: their price after the new-user coupon (¥10 off from ¥49), counting down
        View newUser = (View) home.findViewById(R.id.iv_show_all).getParent().getParent();
        assertEquals(List.of("直筒牛仔裤 升级款", "百褶半身裙"), texts(newUser, R.id.tv_title));
        assertEquals(List.of("89.00", "59.00"), texts(newUser, R.id.tv_price));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(texts(newUser, R.id.tv_time_count_down).get(0).startsWith("距结束 71:"));

        // the day's time points, the one China time is in chosen
        XTabLayout times = home.findViewById(R.id.tab);
        assertEquals(List.of("00:00", "10:00", "14:00", "20:00"), texts(times, R.id.text_des));
        int hour = LocalTime.now(ZoneId.of("Asia/Shanghai")).getHour();
        assertEquals(hour < 10 ? 0 : hour < 14 ? 1 : hour < 20 ? 2 : 3, times.getSelectedTabPosition());

        // flash sale: the selling product counts down its 6 hours, the upcoming one shows its start
        View sale = home.findViewById(R.id.csl_superTrendy);
        assertEquals(List.of("亚麻休闲衬衫", "商务长袖衬衫 升级款"), texts(sale, com.vallenia.aliplayer.R.id.tv_title));
        assertTrue(texts(sale, R.id.tv_time).get(0).startsWith("距结束 05:"));
        assertTrue(texts(sale, R.id.tv_pretime).get(0).endsWith("点"));
        // bound again minutes later (scrolled off and back), it counts on from the time left
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        String counted = texts(sale, R.id.tv_time).get(0);
        ((RecyclerView) sale.findViewById(R.id.recycleview)).getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        String rebound = texts(sale, R.id.tv_time).get(0);
        assertTrue(rebound + " after " + counted, rebound.compareTo(counted) <= 0 && rebound.startsWith(counted.substring(0, 7)));

        // super brands: two of four, then the rest on "load more", once for a double tap
        ViewGroup brands = home.findViewById(R.id.ll_superbrand);
        assertEquals(List.of("剩2天", "剩1天"), texts(brands, R.id.tv_time));
        View more = brands.getChildAt(brands.getChildCount() - 1);
        more.performClick();
        more.performClick();
        StandInBackend.await(() -> texts(brands, R.id.tv_time).size() == 4);
        TestShellMallApplication.letLateAnswersIn();
        assertEquals(List.of("剩2天", "剩1天", "剩3天", "剩10小时"), texts(brands, R.id.tv_time));
        assertEquals(4, brands.getChildCount());

        // recommendations, best sellers first
        assertEquals("补水面膜 升级款", texts(grid(home), R.id.tv_hot_title).get(0));
    }

    @Test
    public void recommendationGridLoadsMorePagesToTheEnd() {
        HomeActivity home = feed();
        RecyclerView grid = grid(home);
        assertEquals(20 + 1, grid.getAdapter().getItemCount());
        scrollToEnd(grid);
        StandInBackend.await(() -> grid.getAdapter().getItemCount() == 40 + 1);
        scrollToEnd(grid);
        // 58 products on sale: a short last page ends the grid
        StandInBackend.await(() -> grid.getAdapter().getItemCount() == 58 + 1);
        scrollToEnd(grid);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(58 + 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void feedItemsOpenTheProductOrTheLinkTheyName() {
        HomeActivity home = feed();
        tap(grid(home).findViewById(R.id.ll_item_all));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ShellDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("starfish://s?id=1045", detail.getStringExtra("comId"));

        tap(((ViewGroup) home.findViewById(R.id.rv_product_icon)).getChildAt(0));
        Intent sort = shadowOf(home).getNextStartedActivity();
        assertEquals(SortMainActivity.class.getName(), sort.getComponent().getClassName());
        assertEquals(1, sort.getIntExtra("sort_mapping_id", 0));

        tap(home.findViewById(com.rentador.shellmall.R.id.ll_shell));
        assertEquals("starfish://s?id=1006", shadowOf(home).getNextStartedActivity().getStringExtra("comId"));

        tap(home.findViewById(R.id.qm_ll));
        Intent brand = shadowOf(home).getNextStartedActivity();
        assertEquals(CombineSortPagerActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("cat:101", brand.getStringExtra("combine_uri"));
    }

    @Test
    public void categoryTabShowsItsModulesAndPagesItsProducts() {
        HomeActivity home = feed();
        ViewPager tabs = home.findViewById(R.id.viewpager);
        tabs.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View food = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).requireView();
        StandInBackend.await(() -> texts(food, R.id.tv_hot_title).size() > 0);
        assertEquals(List.of("坚果", "饼干", "茶叶", "咖啡"), texts(food, R.id.tv_icon));
        assertEquals("更多推荐", texts(food, com.vallenia.aliplayer.R.id.tv_title).get(0));
        assertEquals(List.of("每日坚果礼盒", "碧根果"), texts(food, R.id.tv_hot_title).subList(0, 2));

        // the food category's 14 products: 10 come with the page, the other 4 by their ids
        RecyclerView list = find(food, RecyclerView.class);
        int firstCount = list.getAdapter().getItemCount();
        scrollToEnd(list);
        StandInBackend.await(() -> list.getAdapter().getItemCount() == firstCount + 4);
        scrollToEnd(list);
        assertEquals("挂耳咖啡 升级款", texts(food, R.id.tv_hot_title).get(texts(food, R.id.tv_hot_title).size() - 1));
    }

    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown views with that id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
