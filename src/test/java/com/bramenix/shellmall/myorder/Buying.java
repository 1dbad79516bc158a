package com.bramenix.shellmall.myorder;

import static com.bramenix.shellmall.StandInBackend.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.shopcart.Shopping;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the order and after-sale tests do alike: my orders or refunds opened from the mine tab, the
 * orders' tabs and rows.
 */
public final class Buying {

    private Buying() {
    }

    /** My orders, opened from the mine tab's entry of that id. */
    public static MyOrderActivity myOrders(int entry) {
        return myOrdersScreen(entry).get();
    }

    public static ActivityController<MyOrderActivity> myOrdersScreen(int entry) {
        return fromMineTab(entry, MyOrderActivity.class);
    }

    /** The screen of the class the mine tab's entry of that id opens, once the tab shows the user. */
    public static <T extends Activity> ActivityController<T> fromMineTab(int entry, Class<T> screen) {
        HomeActivity home = Shopping.mineTab();
        await(() -> !"点击登录".equals(((TextView) home.findViewById(R.id.tv_nick_name)).getText().toString()));
        Shopping.tap(home.findViewById(entry));
        return Shopping.started(home, screen);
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
