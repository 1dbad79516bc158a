package com.bramenix.shellmall.guilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.guilin.activity.IntroduceActivity;
import com.bramenix.shellmall.guilin.activity.NearByShopActivity;
import com.bramenix.shellmall.guilin.activity.SelectLocationActivity;
import com.bramenix.shellmall.guilin.activity.ShopDetailActivity;
import com.bramenix.shellmall.guilin.bean.LastLocationData;
import com.bramenix.shellmall.guilin.bean.ShopDetailData;
import com.bramenix.shellmall.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import kotlin.Pair;

/**
 * The nearby-shop (self-pickup) screens: intro, nearby shops and their location, shop detail.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyShopsTest {

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppConfig2.Companion.setLastLocation(null);
        AMapLocationClient.setStandInLocation(null);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View text(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString();
    }

    private static AMapLocation fix(double lat, double lng, String aoi) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAoiName(aoi);
        location.setDistrict("青秀区");
        return location;
    }

    @Test
    public void introducePagesEndInHome() {
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        ViewPager2 pager = intro.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();

        text(intro, "立即体验").performClick();

        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(AppConfig2.Companion.getHasSeeIntroduce());
    }

    @Test
    public void nearbyShopsWithoutFixOfferRelocate() {
        NearByShopActivity shops = Robolectric.buildActivity(NearByShopActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("暂无位置", title(shops));
        View relocate = text(shops, "定位失败，点击重新定位");
        assertEquals(View.VISIBLE, ((View) relocate.getParent()).getVisibility());

        AMapLocationClient.setStandInLocation(fix(22.81, 108.36, "万象城"));
        relocate.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("万象城", title(shops));
        assertEquals(View.GONE, ((View) relocate.getParent()).getVisibility());
    }

    @Test
    public void pickLocationForNearbyShops() {
        AppConfig2.Companion.setLastLocation(new LastLocationData(22.81, 108.36, "万象城", "青秀区", ""));
        ActivityController<NearByShopActivity> controller = Robolectric.buildActivity(NearByShopActivity.class).setup();
        NearByShopActivity shops = controller.get();
        assertEquals("万象城", title(shops));
        AMapLocationClient.setStandInLocation(fix(22.81, 108.36, "万象城"));
        PoiSearch.setStandInPois(Arrays.asList(
                new PoiItem(new LatLonPoint(22.811, 108.361), "航洋国际", "民族大道131号"),
                new PoiItem(new LatLonPoint(22.812, 108.362), "会展中心", "民族大道111号")));

        shops.findViewById(R.id.locationLayout).performClick();
        SelectLocationActivity pick = next(shops, SelectLocationActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        text(pick, "确定").performClick();

        assertTrue(pick.isFinishing());
        controller.pause().resume();
        assertEquals("会展中心", title(shops));
    }

    @Test
    public void shopDetailOffersInstalledMapApps() {
        ShopDetailData shop = new ShopDetailData("1", "20001", 1, "桂林米粉店", "老字号", "", "09:00-21:00", "0771-1234567",
                0, false, 5, 1, 1, "", 1,
                new ShopDetailData.BusinessAddressVo("广西", "南宁", "青秀区", "民族大道", "1号", "", "", "民族大道1号", 108.36, 22.81, 1200),
                Collections.emptyList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtras(BundleKt.bundleOf(new Pair<>("data", shop)));
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, text(detail, "桂林米粉店").getVisibility());

        detail.findViewById(R.id.location).performClick();
        assertEquals("请先安装地图App", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        detail.findViewById(R.id.location).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, chooser.getListView().getCount());
        shadowOf(chooser).clickOnItem(0);

        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertTrue(route.getDataString().startsWith("amapuri://route/plan/?dlat=22.81&dlon=108.36&dname="));
    }
}
