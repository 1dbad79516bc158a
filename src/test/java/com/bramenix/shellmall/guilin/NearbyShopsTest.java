package com.bramenix.shellmall.guilin;

import static com.bramenix.shellmall.shopcart.Shopping.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.Screens;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.guilin.activity.BuyVirtualGoodsSuccessActivity;
import com.bramenix.shellmall.guilin.activity.IntroduceActivity;
import com.bramenix.shellmall.guilin.activity.NearByShopActivity;
import com.bramenix.shellmall.guilin.activity.SelectLocationActivity;
import com.bramenix.shellmall.guilin.activity.ShopDetailActivity;
import com.bramenix.shellmall.guilin.bean.LastLocationData;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;
import com.bramenix.shellmall.product.shelldetail.ShellDetailTest;
import com.bramenix.shellmall.product.shelldetail.shellselect.SpecSelectionTest;
import com.bramenix.shellmall.shopcart.Shopping;
import com.bramenix.shellmall.utils.SkipUtil;

import gg.draberex.library.widget.BaseRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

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
        RecyclerView list = Screens.laidOut(pick.<RecyclerView>findViewById(R.id.recyclerView), 1080, 1500);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        text(pick, "确定").performClick();

        assertTrue(pick.isFinishing());
        controller.pause().resume();
        assertEquals("会展中心", title(shops));
    }

    /** The shop names of the list, laid out as scrolling through it would. */
    private static ArrayList<String> shopNames(RecyclerView list) {
        Screens.laidOut(list, 1080, 20000);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static NearByShopActivity nearbyFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_location).performClick();
        return next(home, NearByShopActivity.class);
    }

    @Test
    public void nearbyShopsFromTheLocationBarSortedByDistance() {
        AMapLocationClient.setStandInLocation(fix(22.555, 113.88, "宝安中心"));
        NearByShopActivity shops = nearbyFromHome();
        RecyclerView list = ((BaseRecyclerView) shops.findViewById(R.id.baseRecyclerView)).getMRecyclerView();
        StandInBackend.await(() -> shopNames(list).size() == 4);
        assertEquals("宝安中心", title(shops));
        assertEquals(Arrays.asList("贝壳优选旗舰店", "山野食品店", "安家居品", "数码小铺"), shopNames(list));

        ((View) text(shops, "默认排序").getParent()).performClick();
        text(shops, "距离最近").performClick();
        StandInBackend.await(() -> shopNames(list).get(0).equals("数码小铺"));
        assertEquals(Arrays.asList("数码小铺", "贝壳优选旗舰店", "山野食品店", "安家居品"), shopNames(list));
        assertEquals("308米", ((TextView) list.getChildAt(0).findViewById(R.id.distance)).getText().toString());

        // A link of type 20 opens the same list.
        new SkipUtil("20", null);
        assertEquals(NearByShopActivity.class.getName(), shadowOf(shops).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopDetailPagesItsGoodsCallsShowsTheWayAndOpensAGoods() throws Exception {
        StandInBackend.signIn("13921000011");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AMapLocationClient.setStandInLocation(fix(22.5405, 113.9345, "科技园"));
        NearByShopActivity shops = nearbyFromHome();
        RecyclerView list = ((BaseRecyclerView) shops.findViewById(R.id.baseRecyclerView)).getMRecyclerView();
        StandInBackend.await(() -> shopNames(list).size() == 4);

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(shops).getNextStartedActivity();
        // Delivered across processes as on a device: the shop travels as a parcel.
        Parcel parcel = Parcel.obtain();
        opened.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertEquals(View.VISIBLE, text(detail, "贝壳优选旗舰店").getVisibility());

        RecyclerView goods = detail.findViewById(R.id.recyclerView);
        long onSale = StandInBackend.server().store.catalog.products.values().stream()
                .filter(p -> p.shop.shopId == 1 && p.onSale()).count();
        // Ten a page: the end of each asks for the next.
        StandInBackend.await(() -> shopNames(goods).size() == onSale);
        assertEquals("纯棉圆领T恤", shopNames(goods).get(0));

        detail.findViewById(R.id.callPhone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        detail.findViewById(R.id.location).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(0);
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString()
                .startsWith("amapuri://route/plan/?dlat=22.5405&dlon=113.9345&dname="));

        goods.getChildAt(0).performClick();
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShellDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("starfish://s?id=1001", product.getStringExtra("comId"));

        ShellDetailActivity goodsDetail = ShellDetailTest.open(product);
        View sheet = SpecSelectionTest.sheet(goodsDetail, R.id.rl_buy);
        Shopping.tap(SpecSelectionTest.chip(sheet, 0, 0));
        Shopping.tap(SpecSelectionTest.chip(sheet, 1, 0));
        Shopping.tap(sheet.findViewById(R.id.tv_buy));
        assertNotNull(Shopping.withText(Shopping.root(Shopping.confirmation(goodsDetail)), "纯棉圆领T恤"));
    }

    @Test
    public void virtualGoodsSuccessPageGoesBack() {
        BuyVirtualGoodsSuccessActivity success = Robolectric.buildActivity(BuyVirtualGoodsSuccessActivity.class).setup().get();
        ViewGroup page = (ViewGroup) success.findViewById(R.id.img).getParent();
        page.getChildAt(1).performClick();
        assertTrue(success.isFinishing());
    }
}
