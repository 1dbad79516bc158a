package com.bramenix.shellmall.search.searchresult;

import static com.bramenix.shellmall.product.HomeFeedTest.scrollToEnd;
import static com.bramenix.shellmall.product.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.response.ItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results (opened as SkipUtil opens them, with the word in "search"): the products the server
 * finds for the word, sorted and paged as the screen asks, and "please stock this" for a word with none.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    private static SearchResultActivity results(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search", word);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<ItemBean> shown(SearchResultActivity screen) {
        RecyclerView list = screen.findViewById(com.rentador.shellmall.R.id.recycler_list);
        return ((BaseQuickAdapter<ItemBean, ?>) list.getAdapter()).getData();
    }

    private static List<String> titles(SearchResultActivity screen) {
        List<String> titles = new ArrayList<>();
        for (ItemBean item : shown(screen)) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void resultsOfAWordComeThirtyAtATimeToTheEnd() {
        SearchResultActivity screen = results("包邮");
        StandInBackend.await(() -> shown(screen).size() == 30);
        assertEquals("包邮", texts(screen.getWindow().getDecorView(), com.rentador.shellmall.R.id.tv_search_bar).get(0));
        assertEquals("纯棉圆领T恤", titles(screen).get(0));
        assertFalse(titles(screen).contains("速干运动T恤"));

        RecyclerView list = screen.findViewById(com.rentador.shellmall.R.id.recycler_list);
        scrollToEnd(list);
        // the 40 products marked 包邮
        StandInBackend.await(() -> shown(screen).size() == 40);
        scrollToEnd(list);
        ShadowLooper.idleMainLooper();
        assertEquals(40, shown(screen).size());
    }

    @Test
    public void resultsAreSortedByPriceBothWaysAndBySales() {
        SearchResultActivity screen = results("牛仔裤");
        StandInBackend.await(() -> shown(screen).size() == 4);
        assertEquals(List.of("直筒牛仔裤", "修身弹力牛仔裤", "阔腿牛仔裤", "直筒牛仔裤 升级款"), titles(screen));

        screen.findViewById(com.rentador.shellmall.R.id.ll_price).performClick();
        StandInBackend.await(() -> titles(screen).get(0).equals("修身弹力牛仔裤"));
        assertEquals(List.of("修身弹力牛仔裤", "直筒牛仔裤 升级款", "直筒牛仔裤", "阔腿牛仔裤"), titles(screen));

        screen.findViewById(com.rentador.shellmall.R.id.ll_price).performClick();
        StandInBackend.await(() -> titles(screen).get(3).equals("修身弹力牛仔裤"));
        assertEquals(List.of("直筒牛仔裤", "阔腿牛仔裤", "直筒牛仔裤 升级款", "修身弹力牛仔裤"), titles(screen));

        screen.findViewById(com.rentador.shellmall.R.id.tv_volume).performClick();
        StandInBackend.await(() -> titles(screen).get(3).equals("阔腿牛仔裤"));
        assertEquals(List.of("直筒牛仔裤", "直筒牛仔裤 升级款", "修身弹力牛仔裤", "阔腿牛仔裤"), titles(screen));
    }

    @Test
    public void wordWithNoProductsAsksToStockItOnce() {
        SearchResultActivity screen = results("榴莲");
        View none = screen.findViewById(R.id.no_order);
        StandInBackend.await(none::isShown);
        screen.findViewById(R.id.tv_please).performClick();
        StandInBackend.await(() -> ShadowToast.showedToast("收到您的反馈，我们会尽快上架哦~"));
        assertEquals(1, (int) StandInBackend.server().store.stockRequests.get("榴莲"));

        ShadowToast.reset();
        screen.findViewById(R.id.tv_please).performClick();
        assertTrue(ShadowToast.showedToast("收到您的反馈，我们会尽快上架哦~"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, (int) StandInBackend.server().store.stockRequests.get("榴莲"));
    }
}
