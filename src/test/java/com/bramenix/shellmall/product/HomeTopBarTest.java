package com.bramenix.shellmall.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.guilin.activity.NearByShopActivity;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.product.sort.view.SortMainActivity;
import com.bramenix.shellmall.search.SearchActivity;
import com.bramenix.shellmall.shopcart.Shopping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home top bar (job 1) on the app's start screen: its search bar, category icon and location row.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTopBarTest {

    @Test
    public void homeTopBarOpensSearchCategoriesAndNearbyShops() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(SearchActivity.class.getName(), tap(home, R.id.ll_search).getComponent().getClassName());
        assertEquals(SortMainActivity.class.getName(), tap(home, R.id.iv_main_search).getComponent().getClassName());
        assertEquals(NearByShopActivity.class.getName(), tap(home, R.id.ll_location).getComponent().getClassName());
    }

    /** Taps a view that is on screen and returns the screen it starts. */
    private static Intent tap(HomeActivity home, int id) {
        View view = home.findViewById(id);
        assertTrue(view.getGlobalVisibleRect(new Rect()));
        Shopping.tap(view);
        return shadowOf(home).getNextStartedActivity();
    }
}
