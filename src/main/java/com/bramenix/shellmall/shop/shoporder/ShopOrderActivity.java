/*
 * Shows the shop's orders as one OrderFragment per entry of ItemCons.title in a tabbed ViewPager.
 * Screen-wide controls fan out to every fragment: the eye icon flips a persisted COMMISSION_SHOW
 * flag and asks each page to redraw, and the drop-down picks all or mine orders for every page. An
 * event with code 1007 marks the list stale, and the next onResume refreshes only the visible
 * page. The back button closes the screen and the search field opens SearchActivity.
 */
package com.bramenix.shellmall.shop.shoporder;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.base.Event;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.constant.ItemCons;
import com.bramenix.shellmall.myorder.order.OrderFragment;
import com.bramenix.shellmall.search.SearchActivity;
import com.bramenix.shellmall.utils.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTitleText;
    /**
     * Eye toggle state, mirrored in the COMMISSION_SHOW preference, which defaults to true when
     * unset.
     */
    private Boolean mIsShow;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private ImageView mShow;
    MyOrderAdapter myOrderAdapter;
    /**
     * Prebuilt fragments in tab order; the loops over it use only its size and read the live
     * instances through myOrderAdapter.getItem.
     */
    List<OrderFragment> mFragments = new ArrayList<>();
    OrderFragment orderFragment = null;
    private ImageView mBack;
    private int mPosition;
    private LinearLayout mLlUnfold;
    private PopupWindow mPop;
    private TextView mTvShopSearch;
    /**
     * Set by the 1007 event and cleared only after the visible page has been refreshed.
     */
    boolean refreshOrder = false;

    @Override
    protected void preworkAfterInitView() {
        // The adapter must be in place before setupWithViewPager, which builds the tabs from its
        // page titles.
        setUpViewPager(mViewPager);
        if (mTab != null) {
            mTab.setupWithViewPager(mViewPager);
        }
        // The starting tab comes from the position extra, 0 when absent, and is applied in
        // initEvent once the adapter exists.
        mPosition = getIntent().getIntExtra("position",0);
        mIsShow = (Boolean) SPUtil.get("COMMISSION_SHOW", true);
        mShow.setImageResource(mIsShow ?  R.mipmap.open_eye : R.mipmap.close_eye);
        initEvent();
    }

    private void initEvent(){
        mBack.setOnClickListener(this);
        mShow.setOnClickListener(this);
        mLlUnfold.setOnClickListener(this);
        TabLayoutUtils.reflex(mTab);
        mViewPager.setCurrentItem(mPosition);
        // A limit equal to the tab count makes the pager instantiate and keep all pages, so the
        // all-page loops in onClick and setOrderData reach fragments that are attached.
        mViewPager.setOffscreenPageLimit(ItemCons.title.length);
        mTvShopSearch.setOnClickListener(this);
    }

    private void setUpViewPager(ViewPager viewPager) {
        myOrderAdapter = new MyOrderAdapter(getSupportFragmentManager(), mTab);
        mFragments.clear();
        int type = 1;
        for (int i = 0; i < ItemCons.title.length; i++) {
            mTab.addTab(mTab.newTab());
            orderFragment = OrderFragment.getInstance();
            mFragments.add(orderFragment);
            Bundle bundle = new Bundle();
            // type never changes, so every page gets order_type 1 and tab_type 1 and only tab_id
            // differs; for example the third tab gets tab_id 2.
            bundle.putInt("order_type", type);
            bundle.putInt("tab_id", i);
            bundle.putInt("tab_type", 1);
            orderFragment.setArguments(bundle);
            myOrderAdapter.addFragment(orderFragment, getResources().getString(ItemCons.title[i]));

        }
        viewPager.setAdapter(myOrderAdapter);
    }

    @Override
    public void onNormalEventBusComing(Event<Object> eventBusEntity) {
        // Only records the need to refresh; the reload happens in onResume, when the screen is
        // back in front.
        if (eventBusEntity.getEventCode() == 1007) {
            refreshOrder = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOrder && mViewPager != null && myOrderAdapter != null) {
                int currentItem = mViewPager.getCurrentItem();
                if (currentItem < myOrderAdapter.getCount()) {
                    Fragment item = myOrderAdapter.getItem(currentItem);
                // If the current page is not an OrderFragment, the flag stays set and the check
                // repeats on the next resume.
                if (item instanceof OrderFragment) {
                    ((OrderFragment) item).refreshList();
                    refreshOrder = false;
                }
            }
        }
    }

    @Override
    protected void initView() {
        // These ids come from com.rentador.shellmall.R. The matching case in onClick must use the
        // same class.
        mBack = findViewById(com.rentador.shellmall.R.id.iv_back);
        mTab = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.view_page);
        mShow = findViewById(R.id.iv_show);
        mTitleText = findViewById(com.rentador.shellmall.R.id.tv_title_middle);
        mLlUnfold = findViewById(R.id.ll_unfold);
        mTvShopSearch = findViewById(R.id.tv_shop_search);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
            case R.id.iv_show:
                // The new value is persisted and then every page is told to redraw with it.
                mIsShow = !mIsShow;
                mShow.setImageResource(mIsShow ?  R.mipmap.open_eye : R.mipmap.close_eye);
                SPUtil.put("COMMISSION_SHOW", mIsShow);
                for (int i = 0; i < mFragments.size(); i++) {
                    ((OrderFragment) myOrderAdapter.getItem(i)).setDataNotify();
                }
                break;
            case R.id.ll_unfold:
                clickTitle();
                break;
            case R.id.tv_shop_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("history_word", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void clickTitle() {
        // The first call builds the popup, sized from 94 and 100 through DpUtil.dip2px, and shows
        // it under the title; later calls only toggle it between shown and dismissed.
        if (mPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_shop_choose_order,null);
            mPop = new PopupWindow(view, DpUtil.dip2px(this, 94),
                    DpUtil.dip2px(this, 100));
            // A ColorDrawable of 0 gives a transparent background.
            mPop.setBackgroundDrawable(new ColorDrawable(0));
            mPop.setTouchable(true);
            mPop.showAsDropDown(mLlUnfold);
            mPop.setOutsideTouchable(true);
            TextView mTvAll = view.findViewById(com.rentador.shellmall.R.id.tv_all);
            TextView mTvMine = view.findViewById(R.id.tv_mine);
            // All maps to 0 and mine to 1, the value handed to each fragment's setOrderData.
            mTvAll.setOnClickListener(v -> {
                    setOrderData(0);
            });
            mTvMine.setOnClickListener(v -> {
                    setOrderData(1);
            });
            mPop.setFocusable(true);// 设置PopupWindow可获得焦点
        } else {
            if (mPop.isShowing()){
                mPop.dismiss();
            } else {
                mPop.showAsDropDown(mLlUnfold);
            }

        }
    }

    private void setOrderData(int pos){
        // Closes the popup, then pushes the same choice to every page so all tabs show the same
        // filter.
        mPop.dismiss();
        for (int i = 0; i < mFragments.size(); i++) {
            ((OrderFragment) myOrderAdapter.getItem(i)).setOrderData(pos);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_order;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Titles are kept in step with fragments by index. getItem returns the instance the pager
     * uses, which is the prebuilt one or a restored one, and never creates one.
     */
    static class MyOrderAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();
        TabLayout mTab;

        public MyOrderAdapter(FragmentManager fm, TabLayout tabLayout) {
            super(fm);
            mTab = tabLayout;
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
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may return a fragment it restored instead of the one built in
            // setUpViewPager, so the list entry is replaced and later getItem calls from the
            // activity reach the attached instance.
            Object item = super.instantiateItem(container, position);
            mFragments.set(position, (Fragment) item);
            return item;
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
