/*
 * Shows one tab of a paged order list. The fragment's arguments choose the tab, list type and
 * order type. Becoming visible, pull-to-refresh, retry and filter changes all ask the presenter
 * for the first page. The presenter answers through the view methods, which refill or append to
 * the adapter, switch between the empty and error layouts, and save the paging cursor. The static
 * mStatus and mPosition are shared with other screens, so that onStart either patches one row's
 * status or just redraws. The fragment also listens for resource-niche data to add a banner
 * header, and stops listening on destroy.
 */
package com.bramenix.shellmall.myorder.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.base.BaseFragment;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.bean.response.BuyerOrderBean;
import com.bramenix.shellmall.bean.response.ResourceNicheListBean;
import com.bramenix.shellmall.groundcontrol.IHome;
import com.bramenix.shellmall.groundcontrol.PageGuider;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.myorder.MyOrderActivity;
import com.bramenix.shellmall.myorder.MyOrderFragmentContract;
import com.bramenix.shellmall.myorder.MyOrderFragmentPresenter;
import com.bramenix.shellmall.resourceniche.ResourceNicheConfig;
import com.bramenix.shellmall.shop.shoporder.ShopOrderActivity;
import com.bramenix.shellmall.view.SmartSwipeRefreshHead;
import com.bramenix.shellmall.widget.ShellLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class OrderFragment extends BaseFragment implements MyOrderFragmentContract.View, Function0<Unit>, ResourceNicheConfig.ResourceNicheSuccessListener {
    private SmartSwipeRefreshHead mRefresh;
    private RecyclerView mRecycleView;
    private MyOrderFragmentContract.Presenter mPresenter;
    private int mIsHasMore;//0否1是
    /**
     * Cursor for the next page. Passing null to the presenter asks for the first page.
     */
    private String mCursor;
    private GridLayoutManager mGridLayoutManager;
    private OrderFragmentAdapter mOrderFragmentAdapter;
    private ArrayList<BuyerOrderBean> mAllDatas = new ArrayList<>();
    private LinearLayout mNoDetail;
    private LinearLayout mNoOrder;
    private int mOrderType;
    private int mTabId;
    private TextView mRefreshTv;
    private int mType;
    /**
     * Filter set by setOrderData and sent with every load.
     */
    private int mSelectType;
    private TextView mTvNoOrder;


    /**
     * The caller must set arguments, because onAttach reads tab_id, tab_type and order_type from
     * them.
     */
    public static OrderFragment getInstance() {
        OrderFragment listFragment = new OrderFragment();
        return listFragment;
    }

    @Override
    protected int getLayoutRes() {
        return com.bramenix.shellmall.R.layout.fragment_myorder;
    }

    @Override
    protected void initView(View view) {
        mRecycleView = view.findViewById(com.rentador.shellmall.R.id.recycler_list);
        mRefresh = view.findViewById(com.rentador.shellmall.R.id.smart_head);
        mNoDetail = view.findViewById(com.rentador.shellmall.R.id.no_detail);
        mNoOrder = view.findViewById(com.bramenix.shellmall.R.id.no_order);
        mRefreshTv = view.findViewById(com.rentador.shellmall.R.id.tv_refresh);
        mTvNoOrder = view.findViewById(com.bramenix.shellmall.R.id.tv_noorder);
        // Runs only after every view is found, because initData and initEvent use the recycler,
        // the refresh head and the text views.
        initData();
    }

    /**
     * Static, so every instance and other screens share them. -1 in either one means no pending
     * row change.
     */
    public static int mPosition = -1;
    public static int mStatus = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Missing keys default to 0.
        mOrderType = bundle.getInt("order_type", 0);
        mTabId = bundle.getInt("tab_id", 0);
        mType = bundle.getInt("tab_type", 0);
    }

    private void initData() {
        // The instance is not kept here. mPresenter must already be filled through setPresenter,
        // because the adapter gets mPresenter on the next line.
        new MyOrderFragmentPresenter(this, SeashellManager.creatDBService(), mTabId, mType);
        mOrderFragmentAdapter = new OrderFragmentAdapter(com.bramenix.shellmall.R.layout.item_fragment_myorder, mAllDatas, mOrderType, mPresenter, getFragmentManager());
        // Tab id 4 puts the adapter into pick-up mode.
        mOrderFragmentAdapter.setPickUp(mTabId == 4);
        mGridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(mGridLayoutManager);
        mRecycleView.setAdapter(mOrderFragmentAdapter);
        ResourceNicheConfig.getInstance().addResourceNicheSuccessListener(this);
        initEvent();
    }

    @Override
    public void infoSuccess() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The target is 2 inside ShopOrderActivity, 3 inside MyOrderActivity and -1 otherwise.
        int target = -1;
        if (activity instanceof ShopOrderActivity) {
            target = 2;
        } else if (activity instanceof MyOrderActivity) {
            target = 3;
        }
        ResourceNicheListBean.ItemsBean orderDetailData = ResourceNicheConfig.getInstance().getResourceNoEmptyInfo(target);
        // Resources are indexed by tab id. With three resources, tab 3 gets no banner and returns
        // here, while tab 1 uses resources.get(1).
        if (orderDetailData == null || orderDetailData.resources == null || orderDetailData.resources.size() <= mTabId) {
            return;
        }
        ResourceNicheListBean.ItemsBean.ResourcesBean data = orderDetailData.resources.get(mTabId);
        if (data != null) {
            OrderFragmentHeadHolder orderFragmentHeadHolder = new OrderFragmentHeadHolder();
            View view = orderFragmentHeadHolder.creatView(BaseApplication.getAppContext(), com.bramenix.shellmall.R.layout.item_resource_head);
            mOrderFragmentAdapter.setHeaderView(view);
            orderFragmentHeadHolder.bindView(data);
        }
    }


    private void initEvent() {
        mRefresh.setRefreshLister(this);
        // The refresh layout's own load-more is off. Paging runs through the adapter's load-more
        // footer instead.
        mRefresh.setEnableLoadMore(false);
        ShellLoadMoreView footView = new ShellLoadMoreView();
        mOrderFragmentAdapter.setLoadMoreView(footView);
        mOrderFragmentAdapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, mRecycleView);
        // The retry text on the error layout shows loading and asks for the first page again.
        mRefreshTv.setOnClickListener(view -> {
            start();
            mPresenter.start(null, mType, mSelectType);
        });
        mTvNoOrder.setOnClickListener(view -> {
            //首页
            startActivity(new Intent(getContext(), HomeActivity.class));
            // This screen is closed once home is launched. Any exception from switching the home
            // view to tab 0 is ignored.
            getActivity().finish();
            //首页推荐页面
            IHome iHome = (IHome) PageGuider.INSTANCE.getTargetView(2);
            try {
                iHome.jumpToTab(0);
            } catch (Exception e) {

            }
        });
    }


    /**
     * For example, after showHasMore(1, "c2") the next scroll to the end calls start("c2", ...).
     * Any other flag value ends the footer.
     */
    private void loadMore() {
        if (mIsHasMore != 1) {
            mOrderFragmentAdapter.loadMoreEnd();
        } else {
            mPresenter.start(mCursor, mType, mSelectType);
        }
    }

    @Override
    public void setPresenter(MyOrderFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible, pending row changes are dropped and the list reloads from
        // the first page, scrolled to the top. When it is hidden, a cancelable loading dialog is
        // closed.
        if (isVisibleToUser) {
            mStatus = -1;
            mPosition = -1;
            refreshList();
        } else {
            if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
                hideLoading();
            }
        }

    }

    public void refreshList() {
        if (mPresenter != null) {
            mPresenter.start(null, mType, mSelectType);
            mRecycleView.scrollToPosition(0);
        }
    }

    @Override
    public void start() {
        // Only the visible tab shows the loading dialog, so a background tab's load never covers
        // the screen.
        if (getUserVisibleHint()) {
            showLoading();
        }
    }

    @Override
    public void endLoad() {
        try {
            // Any exception while hiding the dialog is ignored, so the layouts and footer below
            // are still reset.
            if (getUserVisibleHint()) {
                if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
                    hideLoading();
                }
            }
        } catch (Exception e) {
        }
        mNoDetail.setVisibility(View.GONE);
        mNoOrder.setVisibility(View.GONE);
        // Lets the footer accept the next load-more request.
        mOrderFragmentAdapter.loadMoreComplete();
    }

    @Override
    public void failedLoad() {
        if (getUserVisibleHint()) {
            if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
                hideLoading();
            }
        }
        mNoDetail.setVisibility(View.VISIBLE);
        mNoOrder.setVisibility(View.GONE);
    }

    @Override
    public void showOrder(List<BuyerOrderBean> orders) {
        // The same list object is cleared and refilled, so the adapter keeps working on mAllDatas,
        // which changeStatus indexes.
        mAllDatas.clear();
        mAllDatas.addAll(orders);
        mOrderFragmentAdapter.setNewData(mAllDatas);
        // Turned back on here because showNoOrder turns it off.
        mRefresh.setEnableRefresh(true);
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
    }

    @Override
    public void showMoreOrder(List<BuyerOrderBean> moreOrdersList) {
        // Appends the next page and frees the footer for another request.
        mOrderFragmentAdapter.addData(moreOrdersList);
        mOrderFragmentAdapter.loadMoreComplete();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The adapter's static flag asks for one full reload, then it is cleared so later onStart
        // calls skip it.
        if (OrderFragmentAdapter.mIsNeedRefresh) {
            mPresenter.start(null, mType, mSelectType);
            OrderFragmentAdapter.mIsNeedRefresh = false;
        }

        // With no pending status the list only redraws. Otherwise one row is patched.
        if (mStatus == -1) {
            setDataNotify();
        } else {
            changeStatus();
        }

    }

    @Override
    public void showHasMore(int hasMore, String cursor) {
        // Saved for the next loadMore call.
        mIsHasMore = hasMore;
        mCursor = cursor;

    }

    @Override
    public void show(String s2) {
        FastToast.show(s2);
    }

    @Override
    public void showNoOrder() {
        if (getUserVisibleHint()) {
            if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
                hideLoading();
            }
        }
        mAllDatas.clear();
        mOrderFragmentAdapter.setNewData(mAllDatas);
        mNoDetail.setVisibility(View.GONE);
        mNoOrder.setVisibility(View.VISIBLE);
        // Pull-to-refresh stays off while the list is empty, until showOrder turns it on again.
        mRefresh.setEnableRefresh(false);
    }

    @Override
    public void showServiceNull() {
        // No more pages, so the footer shows its end state.
        mOrderFragmentAdapter.loadMoreEnd();
    }

    @Override
    public void onDestroy() {
        // Unregisters so the shared config no longer calls back into this fragment.
        ResourceNicheConfig.getInstance().removeResourceNicheSuccessListener(this);
        super.onDestroy();
        // The adapter's handler is stopped after super.onDestroy.
        mOrderFragmentAdapter.stopHandler();
    }

    @Override
    public Unit invoke() {
        //下拉刷新
        mPresenter.start(null, mType, mSelectType);
        return null;
    }

    public void setDataNotify() {
        if (mOrderFragmentAdapter != null) {
            mOrderFragmentAdapter.notifyDataSetChanged();
        }

    }

    public void changeStatus() {

        // For example, with mStatus 8, mPosition 2 and five rows, row 2 gets status 8 and the
        // adapter item is replaced. With only two rows it returns early.
        if (mStatus != -1 && mPosition != -1) {
            if (mAllDatas.size() <= mPosition) {
                return;
            }
            BuyerOrderBean orderBean = mAllDatas.get(mPosition);
            orderBean.setOrderStatus(mStatus);
            mOrderFragmentAdapter.setData(mPosition, orderBean);
        }
        // Reset so the next onStart only redraws.
        mStatus = -1;
        mPosition = -1;
    }

    public void setOrderData(int getType) {
        // The filter is saved even before a presenter exists. With a presenter, loading is shown
        // and the first page is fetched with the new filter.
        mSelectType = getType;
        start();
        if (mPresenter != null) {
            mPresenter.start(null, mType, mSelectType);
        }
    }
}
