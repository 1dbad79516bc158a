/*
 * Shows the super trendy list screen: a RecyclerView fed by SuperTrendyActivityAdapter, a
 * pull-to-refresh header and a back button. When the presenter is handed in through setPresenter,
 * it requests the data, and the answer comes back through getTrendy or showError, each of which
 * first clears the loading state and any running refresh. getTrendy reshapes the list before
 * display, adding a type-2 row ahead of the first item with saleStatus 2 and a banner row on top.
 * Pulling to refresh calls invoke, which requests again, and onDestroy stops the adapter's
 * countdown timers.
 */
package com.bramenix.shellmall.product.supertrendy;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.bean.response.SuperTrendyDetailItemBean;
import com.bramenix.shellmall.view.SmartSwipeRefreshHead;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 超级潮品列表
 *
 */
public class SuperTrendyActivity extends BaseActivity implements SuperTrendyContract.View, Function0<Unit> {

    private RecyclerView mRecyclerView;

    /**
     * Empty list the adapter starts with, until getTrendy gives it the loaded items.
     */
    private List<SuperTrendyDetailItemBean> mData = new ArrayList<>();
    private SuperTrendyActivityAdapter mAdapter;//适配器
    private SuperTrendyContract.Presenter mPresenter;

    private SmartSwipeRefreshHead mSwipe;
    private ImageView mIvBack;


    @Override
    protected void preworkAfterInitView() {
        // mPresenter is assigned only in setPresenter, which also shows the loading state and
        // starts the first request.
        if (mPresenter == null) {
            new SuperTrendyPresenterImp().attachView(this);
        }
        mAdapter = new SuperTrendyActivityAdapter(mData);//适配器
        LinearLayoutManager manager = new LinearLayoutManager(this);//布局方式
        // Needs initView to have found mRecyclerView and mSwipe already, or these calls meet null
        // fields.
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        initEvent();
    }


    /**
     * 监听事件
     */
    private void initEvent() {
        mSwipe.setRefreshLister(this);
        // Only pull-to-refresh is used; the whole list arrives in one response, and getTrendy ends
        // paging with loadMoreEnd.
        mSwipe.setEnableLoadMore(false);

        mIvBack.setOnClickListener(v -> finish());

    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(com.bramenix.shellmall.R.id.recycleview);//recycleview
        mSwipe = findViewById(com.rentador.shellmall.R.id.smart_head);
        mIvBack = findViewById(com.rentador.shellmall.R.id.iv_back);
    }

    @Override
    protected int getLayoutResId() {
        return com.bramenix.shellmall.R.layout.activity_super_trendy;//列表布局
    }

    @Override
    public void setPresenter(SuperTrendyContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        showLoading();//加载中
        this.mPresenter.getData();

    }

    @Override
    public void showError(String errorMsg, int errorCode) {
        hideLoading();
        if (mSwipe.isRefreshing()) {
            mSwipe.finishRefresh();
        }
        FastToast.show(errorMsg);
    }

    @Override
    public void getTrendy(List<SuperTrendyDetailItemBean> data, String bannerUri) {
        hideLoading();
        if (mSwipe.isRefreshing()) {
            mSwipe.finishRefresh();
        }
        // Finds the first item with saleStatus 2: i only grows, so index >= i holds just until the
        // first match and later matches are skipped; with no match index stays 10000.
        int index = 10000;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).saleStatus == 2 && index >= i) {
                index = i;
            }
        }

        SuperTrendyDetailItemBean tempBean = new SuperTrendyDetailItemBean();
        // Statuses [1, 1, 2, 2] give index 2 and the list [1, 1, new row, 2, 2]; with no status-2
        // item index is 10000, so for any list shorter than that nothing is inserted.
        if (index <= data.size()) {
            tempBean.superTrendyType = 2;
            data.add(index, tempBean);
        }
        // A non-blank banner URI becomes a type-3 row at position 0, ahead of the inserted row;
        // the list passed in is itself changed.
        if (bannerUri != null && bannerUri.trim().length() > 0) {
            SuperTrendyDetailItemBean bannerBean = new SuperTrendyDetailItemBean();
            bannerBean.superTrendyType = 3;
            bannerBean.bannerUri = bannerUri;
            data.add(0, bannerBean);
        }
        mAdapter.setNewData(data);
        mAdapter.loadMoreEnd();
    }

    /**
     * Called by the refresh header set up in initEvent; the new result comes back through
     * getTrendy or showError.
     */
    @Override
    public Unit invoke() {
        mPresenter.getData();
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A started CountDownTimer keeps running until cancelled, so the row timers are stopped
        // here with the screen.
        if (mAdapter != null) {
            mAdapter.stopHandler();
        }
    }
}
