package com.bramenix.shellmall.marketing.view;

import static com.bramenix.shellmall.product.HomeFeedTest.scrollToEnd;
import static com.bramenix.shellmall.product.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.shopcart.Shopping;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * My coupons, opened from the mine tab: the three tabs with their counts and coupons, and offering a
 * shareable coupon to a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * A new user holding what an admin gave: ALL20 (shareable) and NEW10 (ending in two days) unused,
     * one used, one expired.
     */
    private static Store.UserCoupon signInWithCoupons(String phone) throws Exception {
        StandInBackend.signIn(phone);
        Store store = StandInBackend.server().store;
        synchronized (store) {
            Store.User user = store.userByPhone(phone);
            long now = System.currentTimeMillis();
            store.grantCoupon(user, store.couponTemplates.get("NEW10"), now - 5 * 24 * 3600 * 1000L);
            store.grantCoupon(user, store.couponTemplates.get("SHOP1_15"), now).used = true;
            store.grantCoupon(user, store.couponTemplates.get("FOOD5"), now - 20 * 24 * 3600 * 1000L);
            return store.grantCoupon(user, store.couponTemplates.get("ALL20"), now);
        }
    }

    private static CouponsListActivity myCoupons() {
        return myCoupons(Shopping.mineTab());
    }

    private static CouponsListActivity myCoupons(HomeActivity home) {
        Shopping.tap(home.findViewById(R.id.rl_more_coupons));
        CouponsListActivity coupons = Shopping.next(home, CouponsListActivity.class);
        StandInBackend.await(() -> ((ViewGroup) coupons.findViewById(R.id.tab_layout)).getChildCount() == 3);
        return coupons;
    }

    private static View page(CouponsListActivity coupons, int tab) {
        ViewPager pager = coupons.findViewById(R.id.view_pager);
        return ((CouponsListFragment) pager.getAdapter().instantiateItem(pager, tab)).requireView();
    }

    /** The "赠送" button of the first unused coupon, once the page has it. */
    private static View presentButton(CouponsListActivity coupons) {
        View unused = page(coupons, 0);
        StandInBackend.await(() -> unused.findViewById(R.id.tv_present) != null);
        return unused.findViewById(R.id.tv_present);
    }

    @Test
    public void myCouponsListsEachTabsCoupons() throws Exception {
        signInWithCoupons("13914000001");
        HomeActivity home = Shopping.mineTab();
        StandInBackend.await(() -> "2".equals(Shopping.text(home, R.id.tv_coupon_cnt)));
        // NEW10 ends soon: the mine tab's and the feed's expiry tips show
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_coupon_expirt_tips).getVisibility());
        StandInBackend.await(() -> home.findViewById(R.id.iv_expirt_soon_tip) != null
                && home.findViewById(R.id.iv_expirt_soon_tip).getVisibility() == View.VISIBLE);
        CouponsListActivity coupons = myCoupons(home);
        ViewGroup tabs = coupons.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("未使用(2)", "已使用(1)", "已过期(1)"), titles);

        View unused = page(coupons, 0);
        StandInBackend.await(() -> texts(unused, R.id.tv_coup_name).size() == 2);
        assertEquals(List.of("全场满减券", "新人专享券"), texts(unused, R.id.tv_coup_name));
        assertEquals(List.of("20", "10"), texts(unused, com.rentador.shellmall.R.id.tv_denomination));
        assertEquals(List.of("满199可用", "满49可用"), texts(unused, R.id.tv_condition));
        assertEquals(List.of("赠送"), texts(unused, R.id.tv_present));
        View used = page(coupons, 1);
        StandInBackend.await(() -> texts(used, R.id.tv_coup_name).size() == 1);
        assertEquals(List.of("限贝壳优选旗舰店商品"), texts(used, R.id.tv_scope));
        View expired = page(coupons, 2);
        StandInBackend.await(() -> texts(expired, R.id.tv_coup_name).size() == 1);
        assertEquals(List.of("山野食品店铺券"), texts(expired, R.id.tv_coup_name));
    }

    @Test
    public void couponsBeyondAPageComeWithTheNextCursor() throws Exception {
        StandInBackend.signIn("13914000004");
        Store store = StandInBackend.server().store;
        synchronized (store) {
            for (int i = 0; i < 12; i++) {
                store.grantCoupon(store.userByPhone("13914000004"), store.couponTemplates.get("FOOD5"), System.currentTimeMillis());
            }
        }
        RecyclerView list = (RecyclerView) page(myCoupons(), 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        StandInBackend.await(() -> adapter.getData().size() == 10);
        scrollToEnd(list);
        StandInBackend.await(() -> adapter.getData().size() == 12);
    }

    @Test
    public void shareableCouponIsOfferedToAFriendOnWeChat() throws Exception {
        Store.UserCoupon coupon = signInWithCoupons("13914000002");
        CouponsListActivity coupons = myCoupons();
        presentButton(coupons).performClick();
        DialogFragment board = Shopping.dialog(coupons, "share_coupon");
        assertNotNull(coupon.shareCode);

        board.requireDialog().findViewById(R.id.tv_share_forever).performClick();
        // the WeChat stand-in starts the share, then answers as a user who cancels
        StandInBackend.await(() -> ShadowToast.showedToast("取消分享"));
    }

    @Test
    public void couponSpentElsewhereIsNoLongerOffered() throws Exception {
        Store.UserCoupon coupon = signInWithCoupons("13914000003");
        CouponsListActivity coupons = myCoupons();
        View present = presentButton(coupons);
        synchronized (StandInBackend.server().store) {
            coupon.used = true;
        }
        present.performClick();
        StandInBackend.await(() -> ShadowToast.showedToast("该优惠券不可赠送"));
        assertNull(coupons.getSupportFragmentManager().findFragmentByTag("share_coupon"));
        assertNull(coupon.shareCode);
    }
}
