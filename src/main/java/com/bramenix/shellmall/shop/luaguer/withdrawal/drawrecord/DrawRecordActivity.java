/*
 * Shows the user's withdrawal records as a one-column paged list with pull-to-refresh and
 * load-more, and opens a record's detail when it is tapped. Building DrawRecordPresenter in
 * preworkAfterInitView hands the presenter back through setPresenter, which shows loading and asks
 * for the first page. The presenter's callbacks either replace or append to mData, save hasMore
 * and cursor in showHasMore, and switch between the list, the failure panel and the empty panel.
 * Refresh always reloads page 1. Load-more reuses the saved cursor only when the last response
 * reported more pages.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.drawrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.bean.response.PresentRecord;
import com.bramenix.shellmall.bean.transform.RecycleViewItemData;
import com.bramenix.shellmall.listener.OnDrawRecord;
import com.bramenix.shellmall.shop.luaguer.withdrawal.WithDrawDetailActivity;
import com.bramenix.shellmall.shop.luaguer.withdrawal.balancechange.BalanceChangeAdapter;
import com.bramenix.shellmall.utils.ActivitySkipUtil;
import com.bramenix.shellmall.view.SmartSwipeRefreshHead;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 提现记录页
 */
public class DrawRecordActivity extends BaseActivity implements View.OnClickListener, Function0<Unit>, Function1<Boolean, Unit>, DrawRecordContract.View,
        OnDrawRecord {
    private ImageView mBack;
    private RecyclerView mRecycleView;
    private SmartSwipeRefreshHead mRefresh;
    private LinearLayout mNoDetail;
    private TextView mRefreshTv;
    private LinearLayout mNoOrder;
    /**
     * The adapter is given this same list, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    private List<RecycleViewItemData> mData = new ArrayList<>();
    private BalanceChangeAdapter mBalanceChangeAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Next-page cursor from the last non-empty response. invoke(Boolean) passes it to the
     * presenter.
     */
    private int mCursor;
    /**
     * hasMore flag from the last non-empty response. Only the value 1 lets load-more send a
     * request.
     */
    private int mIsHasMore;
    private DrawRecordContract.Presenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return com.bramenix.shellmall.R.layout.activity_draw_record;
    }

    @Override
    protected void preworkAfterInitView() {
        // The constructor calls setPresenter, which already starts the first request. The adapter
        // and layout manager are only created below it.
        new DrawRecordPresenter(this);
        mBalanceChangeAdapter = new BalanceChangeAdapter(this, mData);
        // With a span count of 1 the grid lays out as a plain vertical list.
        mGridLayoutManager = new GridLayoutManager(this, 1);
        mRecycleView.setLayoutManager(mGridLayoutManager);
        mRecycleView.setAdapter(mBalanceChangeAdapter);
        initEvent();
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        // The activity itself is the no-argument refresh callback (invoke()) and the one-argument
        // load-more callback (invoke(Boolean)).
        mRefresh.setRefreshLister(this);
        mRefresh.setPushLister(this);
        mRefreshTv.setOnClickListener(this);
        mBalanceChangeAdapter.setOnDrawRecord(this);
    }


    @Override
    public void setPresenter(DrawRecordContract.Presenter t) {
        mPresenter = t;
        start();
        mPresenter.start(1);
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(com.rentador.shellmall.R.id.iv_back);
        mRecycleView = (RecyclerView) findViewById(com.rentador.shellmall.R.id.recycler_list);
        mRefresh = (SmartSwipeRefreshHead) findViewById(com.rentador.shellmall.R.id.smart_head);
        mNoDetail = (LinearLayout) findViewById(com.rentador.shellmall.R.id.no_detail);
        mNoOrder = (LinearLayout) findViewById(com.bramenix.shellmall.R.id.no_order);
        mRefreshTv = (TextView) findViewById(com.rentador.shellmall.R.id.tv_refresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
            case com.rentador.shellmall.R.id.tv_refresh:
                // Retry from the failure panel starts again from page 1.
                mPresenter.start(1);
                break;

            default:
                break;
        }
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        try {
            // The loading view is hidden only when it exists and is cancelable. Any exception
            // thrown while hiding it is swallowed.
            if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
                hideLoading();
            }
        } catch (Exception e) {
        }
        mRefresh.setVisibility(View.VISIBLE);
        mNoDetail.setVisibility(View.GONE);
        mNoOrder.setVisibility(View.GONE);
    }

    @Override
    public void failedLoad() {
        if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
            hideLoading();
        }
        // INVISIBLE keeps the list's layout space while the failure panel shows.
        mRefresh.setVisibility(View.INVISIBLE);
        mNoDetail.setVisibility(View.VISIBLE);
        mNoOrder.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        FastToast.show(msg);
    }

    @Override
    public void showNoOrder() {
        if (null != mNetLoadingView && mNetLoadingView.isCancelable()) {
            hideLoading();
        }
        mRefresh.setVisibility(View.GONE);
        mNoDetail.setVisibility(View.GONE);
        mNoOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData(List<PresentRecord> data) {
        // Clearing first makes this a full replace. It also drops any empty type-160 item that an
        // earlier "no more" state added.
        mData.clear();
        for (int i = 0; i < data.size(); i++) {
            // Each record is wrapped as an item of type 165 for BalanceChangeAdapter.
            mData.add(new RecycleViewItemData(data.get(i), 165));
        }
        try {
            mBalanceChangeAdapter.notifyDataSetChanged();
            if (mRefresh.isRefreshing()) {
                mRefresh.finishRefresh();
            }
        } catch (Exception e) {
        }
        // A fresh first page turns load-more back on. showHasMore, called right after, may turn it
        // off again.
        mRefresh.setOnNoMore(false);
    }

    @Override
    public void showHasMore(int hasMore, int cursor) {
        mIsHasMore = hasMore;
        mCursor = cursor;
        // For example, hasMore 0 with cursor 40 still stores 40, but invoke(Boolean) will not
        // request it. The list gets one extra type-160 item with an empty payload.
        if (hasMore != 1) {//没有更多
            try {
                mRefresh.setOnNoMore(true);
                mData.add(new RecycleViewItemData("", 160));
            } catch (Exception e) {
            }
        }
        mBalanceChangeAdapter.notifyDataSetChanged();
    }


    @Override
    public void showMoreOrder(List<PresentRecord> data) {
        // Later pages are appended after the existing items and never replace them.
        mRefresh.finishLoadMore(true);
        for (int i = 0; i < data.size(); i++) {
            mData.add(new RecycleViewItemData(data.get(i), 165));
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
        // An empty later page ends load-more, marks the list as having no more, and adds the same
        // empty type-160 item as showHasMore.
        mRefresh.finishLoadMore(true);
        mRefresh.setOnNoMore(true);
        mData.add(new RecycleViewItemData("", 160));
        mBalanceChangeAdapter.notifyDataSetChanged();
    }

    @Override
    public Unit invoke() {
        // Pull-to-refresh always restarts from page 1, so the presenter sends the result to
        // showData.
        mPresenter.start(1);
        return null;
    }

    @Override
    public Unit invoke(Boolean aBoolean) {
        // For example, after hasMore 1 and cursor 20, this calls start(20), and the presenter
        // sends the result to showMoreOrder.
        if (mIsHasMore == 1) {
            mPresenter.start(mCursor);
        }
        return null;
    }

    @Override
    public void onDrawRecord(int id, int flag) {
        HashMap params = new HashMap<>(16);
        // Only the record id is passed to the detail screen, under the key "draw_id".
        params.put("draw_id", id);
        ActivitySkipUtil.skipAnotherActivity(DrawRecordActivity.this, WithDrawDetailActivity.class, params);
    }
}
