/*
 * Hosts the order list screen: a ViewPager with one OrderFragment per entry of ItemCons.title,
 * tied to a TabLayout. After the layout is bound, preworkAfterInitView builds the adapter, links
 * the tabs, reads the starting page from the "position" extra and then wires clicks and paging in
 * initEvent. Both the back icon and the system back key launch HomeActivity. An event bus event
 * with code 1007 only raises refreshOrder, and the next onResume refreshes the page then showing.
 */
package com.bramenix.shellmall.myorder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.base.Event;
import com.bramenix.commonmodule.utils.LaunchHelper;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.constant.ItemCons;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.myorder.order.OrderFragment;
import com.bramenix.shellmall.utils.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;

    private TabLayout mTab;

    private ViewPager mViewPager;

    /**
     * Page to open first, read from the launching Intent's "position" extra; 0 when the extra is
     * absent.
     */
    private int mPosition;

    private MyOrderAdapter myOrderAdapter;

    /**
     * Set by event 1007 and cleared in onResume once the visible OrderFragment has been told to
     * refresh.
     */
    boolean refreshOrder = false;

    @Override
    protected void initView() {
        mBack = findViewById(com.rentador.shellmall.R.id.iv_back);
        mTab = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.view_page);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void preworkAfterInitView() {
        // The adapter must be attached before setupWithViewPager, which rebuilds the tabs from the
        // adapter's page titles.
        setUpViewPager(mViewPager);
        if (mTab != null) {
            mTab.setupWithViewPager(mViewPager);
        }
        mPosition = getIntent().getIntExtra("position", 0);
        initEvent();
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        TabLayoutUtils.reflex(mTab);
        mViewPager.setCurrentItem(mPosition);
        // Keeps every page alive, one per title, so swiping does not destroy and rebuild an order
        // list.
        mViewPager.setOffscreenPageLimit(ItemCons.title.length);
    }

    private void setUpViewPager(ViewPager viewPager) {
        myOrderAdapter = new MyOrderAdapter(getSupportFragmentManager());
        for (int i = 0; i < ItemCons.title.length; i++) {
            mTab.addTab(mTab.newTab());
            OrderFragment orderFragment = OrderFragment.getInstance();
            Bundle args = new Bundle();
            // Every page gets order_type 0 and tab_type 0; only tab_id differs, equal to the page
            // index.
            args.putInt("order_type", 0);
            args.putInt("tab_id", i);
            args.putInt("tab_type", 0);
            orderFragment.setArguments(args);
            myOrderAdapter.addFragment(orderFragment, getResources().getString(ItemCons.title[i]));
        }
        viewPager.setAdapter(myOrderAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.rentador.shellmall.R.id.iv_back) {
            goHome();
        }
    }

    public void goHome() {
        LaunchHelper.getInstance().launchFinish(mSelf, HomeActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so leaving this screen goes to HomeActivity rather
        // than to the previous screen.
        goHome();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onNormalEventBusComing(Event<Object> messageEvent) {
        // 1007: order list needs refreshing
        if (messageEvent.getEventCode() == 1007) {
            refreshOrder = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOrder) {
            if (mViewPager != null && myOrderAdapter != null) {
                int currentPosition = mViewPager.getCurrentItem();
                if(currentPosition < myOrderAdapter.getCount()) {
                    // Calling instantiateItem between startUpdate and finishUpdate returns the
                    // fragment the FragmentManager already holds for this position, so the list on
                    // screen is the one refreshed.
                    myOrderAdapter.startUpdate(mViewPager);
                    Fragment currentFragment = (Fragment) myOrderAdapter.instantiateItem(mViewPager, currentPosition);
                    myOrderAdapter.finishUpdate(mViewPager);
                    if (currentFragment instanceof OrderFragment) {
                        ((OrderFragment)currentFragment).refreshList();
                        // Cleared only after a refresh; if the current page is not an
                        // OrderFragment, the flag stays set and the next onResume tries again.
                        refreshOrder = false;
                    }
                }
            }
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment keeps aligned, so index i
     * in both refers to the same page.
     */
    private class MyOrderAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public MyOrderAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}
