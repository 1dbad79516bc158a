package com.bramenix.shellmall.product.sort.view;

import static com.bramenix.shellmall.shopcart.Shopping.next;
import static com.bramenix.shellmall.shopcart.Shopping.tap;
import static com.bramenix.shellmall.shopcart.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.response.ItemBean;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.product.sort.adapter.CombinePagerListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Categories (jobs 5, 6) from the home top bar, and the combined listing (job 7) they open.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    private static SortMainActivity categories() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_main_search).performClick();
        SortMainActivity sort = next(home, SortMainActivity.class);
        StandInBackend.await(() -> ((ViewGroup) sort.findViewById(R.id.left_list)).getChildCount() == 5);
        return sort;
    }

    /** The list of the page a category screen or listing shows at index i. */
    private static RecyclerView page(FragmentActivity screen, Class<? extends Fragment> type, int i, int list) {
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        pages.removeIf(f -> !type.isInstance(f));
        RecyclerView view = pages.get(i).requireView().findViewById(list);
        StandInBackend.await(() -> view.getAdapter().getItemCount() > 1);
        return view;
    }

    private static List<ItemBean> items(RecyclerView list) {
        return ((CombinePagerListAdapter) list.getAdapter()).getData();
    }

    private static String firstPrice(RecyclerView list) {
        return items(list).isEmpty() ? null : items(list).get(0).reservePrice;
    }

    @Test
    public void categoryLeafOpensItsListingWhoseItemsOpenTheirDetail() {
        SortMainActivity sort = categories();
        ViewGroup left = sort.findViewById(R.id.left_list);
        assertEquals("食品", text(left.getChildAt(1), R.id.tv_item_text));
        left.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) sort.findViewById(R.id.view_pager)).getCurrentItem());

        RecyclerView groups = page(sort, SortDetailFragment.class, 1, R.id.detail_list);
        View snacks = groups.getChildAt(1);
        assertEquals("零食", text(snacks, R.id.tv_middle));
        View nuts = ((ViewGroup) snacks.findViewById(R.id.inner_list)).getChildAt(0);
        assertEquals("坚果", text(nuts, R.id.tv_desc));
        nuts.performClick();

        CombineSortPagerActivity listing = next(sort, CombineSortPagerActivity.class);
        RecyclerView all = page(listing, CombineSortPagerFragment.class, 0, R.id.recycler_list);
        StandInBackend.await(() -> "坚果".equals(text(listing, R.id.tv_title_middle)));
        assertEquals(4, items(all).size());
        assertEquals("每日坚果礼盒", text(all.getChildAt(0), R.id.tv_hot_title));
        all.getChildAt(0).performClick();
        assertEquals("starfish://s?id=1015", shadowOf(listing).getNextStartedActivity().getStringExtra("comId"));
    }

    @Test
    public void combinedListingSortsByPriceAndVolumeAndPagesThroughAllItems() {
        SortMainActivity sort = categories();
        RecyclerView groups = page(sort, SortDetailFragment.class, 0, R.id.detail_list);
        ((View) groups.getChildAt(0).findViewById(R.id.iv_head1).getParent()).performClick();
        CombineSortPagerActivity listing = next(sort, CombineSortPagerActivity.class);

        RecyclerView all = page(listing, CombineSortPagerFragment.class, 0, R.id.recycler_list);
        assertEquals(30, items(all).size());
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        StandInBackend.await(() -> items(all).size() == 57);
        assertEquals("全场好物", text(listing, R.id.tv_title_middle));

        RecyclerView byPrice = page(listing, CombineSortPagerFragment.class, 1, R.id.recycler_list);
        tap(listing.findViewById(R.id.ll_price));
        StandInBackend.await(() -> "19.00".equals(firstPrice(byPrice)));
        assertTrue(Float.parseFloat(items(byPrice).get(29).reservePrice) >= 69f);
        tap(listing.findViewById(R.id.ll_price));
        StandInBackend.await(() -> "199.00".equals(firstPrice(byPrice)));

        tap(listing.findViewById(R.id.tv_volume));
        RecyclerView byVolume = page(listing, CombineSortPagerFragment.class, 2, R.id.recycler_list);
        assertEquals("2978", items(byVolume).get(0).salesVolume);
        assertEquals(2, ((ViewPager) listing.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(listing.getColor(R.color.text_color_e6000f), ((TextView) listing.findViewById(R.id.tv_volume)).getCurrentTextColor());
    }
}
