/*
 * Shows the user's balance records as a paged, single-column list with pull-to-refresh and
 * load-more. Constructing the presenter calls back into setPresenter, which shows the loading view
 * and requests the first page (cursor 1). The presenter's callbacks fill mData, a list the adapter
 * holds by reference, and each change is followed by notifyDataSetChanged. showHasMore stores the
 * server's has-more flag and next cursor, which the load-more callback reads. When the server
 * reports no more records, a footer row is appended.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.balancechange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.bean.response.Balance;
import com.bramenix.shellmall.bean.transform.RecycleViewItemData;
import com.bramenix.shellmall.view.SmartSwipeRefreshHead;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class BalanceChangeActivity extends BaseActivity implements View.OnClickListener, Function0<Unit>, Function1<Boolean, Unit>, BalanceChangeContract.View {
    private ImageView mBack;
    private RecyclerView mRecycleView;
    private GridLayoutManager mGridLayoutManager;
    private BalanceChangeAdapter mBalanceChangeAdapter;
    private List<RecycleViewItemData> mData = new ArrayList<>();
    private SmartSwipeRefreshHead mRefresh;
    private LinearLayout mNoDetail;
    private TextView mRefreshTv;
    private LinearLayout mNoOrder;
    private int mIsHasMore;
    private BalanceChangeContract.Presenter mPresenter;
    private int mCursor;

    @Override
    protected int getLayoutResId() {
        return com.bramenix.shellmall.R.layout.activity_balance_change;
    }

    /**
     * Uses the views looked up in initView, so initView must already have run.
     */
    @Override
    protected void preworkAfterInitView() {
        // The constructor hands the presenter back through setPresenter, which keeps it and issues
        // the first-page request, so the new object does not need to be stored here.
        new BalanceChangePresenter(this);
        // The adapter shares mData itself, so later edits to mData only need a
        // notifyDataSetChanged to show up.
        mBalanceChangeAdapter = new BalanceChangeAdapter(this, mData);
        // A span count of 1 lays the grid out as a plain vertical list.
        mGridLayoutManager = new GridLayoutManager(this, 1);
        mRecycleView.setLayoutManager(mGridLayoutManager);
        mRecycleView.setAdapter(mBalanceChangeAdapter);
        initEvent();
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        // The activity passes itself as both listeners: invoke() reloads page 1 and
        // invoke(Boolean) loads the next page.
        mRefresh.setRefreshLister(this);
        mRefresh.setPushLister(this);
        mRefreshTv.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mBack = findViewById(com.rentador.shellmall.R.id.iv_back);
        mRecycleView = findViewById(com.rentador.shellmall.R.id.recycler_list);
        mRefresh = findViewById(com.rentador.shellmall.R.id.smart_head);
        mNoDetail = findViewById(com.rentador.shellmall.R.id.no_detail);
        mNoOrder = findViewById(com.bramenix.shellmall.R.id.no_order);
        mRefreshTv = findViewById(com.rentador.shellmall.R.id.tv_refresh);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.rentador.shellmall.R.id.iv_back) {
            finish();
        } else if (id == com.rentador.shellmall.R.id.tv_refresh) {
            // Retries from the first page, which the presenter treats as a fresh list.
            mPresenter.start(1);
        }
    }

    @NotNull
    @Override
    public Unit invoke() {
        mPresenter.start(1);
        return null;
    }

    @NotNull
    @Override
    public Unit invoke(Boolean aBoolean) {
        // mIsHasMore starts at 0, so nothing loads until a response has reported 1. mCursor is the
        // cursor the server returned, not a page count.
        if (mIsHasMore == 1) {
            mPresenter.start(mCursor);
        }
        return null;
    }

    @Override
    public void setPresenter(BalanceChangeContract.Presenter presenter) {
        mPresenter = presenter;
        // Shows the loading view before the first request goes out.
        start();

        mPresenter.start(1);
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        try {
            // The loading view is hidden only when it exists and is cancelable.
            if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
                hideLoading();
            }
        } catch (Exception e) {
        }
        // A successful load shows the list and hides both empty-state views.
        mRefresh.setVisibility(View.VISIBLE);
        mNoDetail.setVisibility(View.GONE);
        mNoOrder.setVisibility(View.GONE);
    }

    @Override
    public void failedLoad() {
        if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
            hideLoading();

        }
        // INVISIBLE hides the list but keeps its layout space, while the no-detail view takes its
        // place.
        mRefresh.setVisibility(View.INVISIBLE);
        mNoDetail.setVisibility(View.VISIBLE);
        mNoOrder.setVisibility(View.GONE);

    }

    @Override
    public void showError(@org.jetbrains.annotations.Nullable String message) {
        FastToast.show(message);
    }

    @Override
    public void showNoOrder() {
        if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
            hideLoading();

        }
        // The first page came back empty, so only the no-order view is shown.
        mRefresh.setVisibility(View.GONE);
        mNoDetail.setVisibility(View.GONE);
        mNoOrder.setVisibility(View.VISIBLE);

    }

    @Override
    public void showData(@NotNull List<Balance> bean) {
        // A first-page result replaces everything, including any footer row. Type 164 makes the
        // adapter bind the row as a balance item.
        mData.clear();
        for (int i = 0; i < bean .size(); i++) {
            mData.add(new RecycleViewItemData(bean.get(i), 164));
        }
        try {
            mBalanceChangeAdapter.notifyDataSetChanged();
            if (mRefresh.isRefreshing()) {
                mRefresh.finishRefresh();
            }
        } catch (Exception e) {

        }
        // A fresh list can have more pages, so the no-more state from an earlier load is cleared.
        mRefresh.setOnNoMore(false);
    }

    @Override
    public void showHasMore(int isHasMore, int cursor) {
        // Example: hasMore 1 with cursor 20 means the next load-more calls start(20). Any other
        // hasMore value marks the end of the list.
        mIsHasMore = isHasMore;
        mCursor = cursor;
        if (isHasMore != 1) {

            // 已经加载完毕，显示没有更多
            try {

                mRefresh.setOnNoMore(true);
                // The footer row carries an empty string. Type 160 gives it a footer holder that
                // the adapter's bind step leaves untouched.
                mData.add(new RecycleViewItemData("", 160));
            } catch (Exception e) {

            }

        }
        mBalanceChangeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreOrder(@NotNull List<Balance> balance) {
        // Stops the load-more indicator, then calls finishLoadMore() again below if the head still
        // reports loading.
        mRefresh.finishLoadMore(true);
        for (int i = 0; i < balance.size(); i++) {
            mData.add(new RecycleViewItemData(balance.get(i), 164));
        }
        try {

            mBalanceChangeAdapter.notifyDataSetChanged();
            if (mRefresh.isLoading()) {
                mRefresh.finishLoadMore();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showNoOrderError() {
        // A later page came back empty, so the list is marked finished and closed with a footer
        // row.
        mRefresh.setOnNoMore(true);
        mData.add(new RecycleViewItemData("", 160));
        mBalanceChangeAdapter.notifyDataSetChanged();
    }
}
