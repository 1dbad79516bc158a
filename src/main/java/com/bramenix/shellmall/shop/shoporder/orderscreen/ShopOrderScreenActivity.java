/*
 * Shows the orders found for a shop search word passed in the intent, in a RecyclerView backed by
 * OrderFragmentAdapter. preworkAfterInitView uses views bound in initView, so it relies on running
 * after it, then calls initEvent, which wires clicks and creates ShopOrderScreenPresenter. The
 * presenter fetches orders and calls back the show, endLoad and failedLoad methods, which refill
 * the shared mAllDatas list and switch between the list, the no-order panel and the failure panel.
 * An eye icon toggles a display mode in the adapter, and an event with code 1008 queues a reload
 * for the next onResume.
 */
package com.bramenix.shellmall.shop.shoporder.orderscreen;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.base.Event;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.BuyerOrderBean;
import com.bramenix.shellmall.myorder.order.OrderFragmentAdapter;
import com.bramenix.shellmall.search.SearchActivity;
import com.bramenix.shellmall.view.SmartSwipeRefreshHead;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ShopOrderScreenActivity
    extends BaseActivity
    implements View.OnClickListener, ShopOrderScreenContract.View, Function0<Unit>, OrderFragmentAdapter.OnRefreshOrderListListener {
    private TextView mTvShopSearch;
    private ImageView mBack;
    private ImageView mShow;
    private RecyclerView mFlShopSearch;
    /**
     * Drives both the eye icon and the adapter mode: true gives open_eye and mode 0, false gives
     * close_eye and mode 1.
     */
    private Boolean mIsShow = true;
    /**
     * Backs the adapter; a first-page result replaces its contents, and the no-order and failure
     * paths empty it.
     */
    private List<BuyerOrderBean> mAllDatas = new ArrayList<>();
    private ShopOrderScreenContract.Presenter mPresenter;
    /**
     * Search word from the intent, or "" when absent; it is sent on every reload and handed back
     * to SearchActivity.
     */
    private String screenString = "";
    private OrderFragmentAdapter adapter;
    private SmartSwipeRefreshHead mRefresh;
    private TextView mRefreshTv;
    /**
     * Passed as the cursor on every reload from this screen; it is never assigned here, so those
     * reloads take the presenter's first-page branch.
     */
    private String cursor;
    public static final String SCREEN_STRING = "screenString";
    private LinearLayout mNoDetail;
    private LinearLayout mNoOrder;
    /**
     * Set by event 1008 and consumed in onResume.
     */
    boolean refreshOrder = false;

    @Override
    protected void preworkAfterInitView() {
        screenString = getIntent().getStringExtra(SCREEN_STRING);
        // Normalising null to "" keeps setText and the presenter from receiving null.
        if (screenString == null) {
            screenString = "";
        }
        mShow.setImageResource(mIsShow ? R.mipmap.open_eye : R.mipmap.close_eye);
        mTvShopSearch.setText(screenString);
        initEvent();

    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mShow.setOnClickListener(this);
        mTvShopSearch.setOnClickListener(this);

        mRefresh.setRefreshLister(this);
        mRefresh.setEnableLoadMore(false);

        // Only builds a presenter when none exists; its constructor shows loading and starts the
        // first fetch itself.
        if (mPresenter == null) {
            mPresenter = new ShopOrderScreenPresenter(this, screenString);
        }

        // Retry tap: start only shows the loading indicator, so the fetch must be requested
        // separately.
        mRefreshTv.setOnClickListener(v -> {
            start();
            mPresenter.start(screenString, cursor);
        });

        // The adapter receives the presenter, whose cancel, receive and delete calls reload the
        // list after they succeed.
        adapter = new OrderFragmentAdapter(R.layout.item_fragment_myorder, mAllDatas, 1, mPresenter, getSupportFragmentManager());
        adapter.setmIsShow(mIsShow?0:1);
        adapter.setOnRefreshOrderListListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mFlShopSearch.setLayoutManager(layoutManager);
        mFlShopSearch.setAdapter(adapter);
    }

    //初始化布局
    @Override
    protected void initView() {
        mBack = findViewById(R.id.iv_shop_screen_back);
        mShow = findViewById(R.id.iv_shop_screen_show);
        mTvShopSearch = findViewById(R.id.tv_shop_screen_search);
        mFlShopSearch = findViewById(R.id.rv_shop_screen);
        mRefresh = findViewById(com.rentador.shellmall.R.id.smart_head);
        mNoDetail = findViewById(com.rentador.shellmall.R.id.no_detail);
        mNoOrder = findViewById(R.id.no_order);
        mRefreshTv = findViewById(com.rentador.shellmall.R.id.tv_refresh);
    }

    //布局资源
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_order_screen;
    }

    //    响应点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_screen_back:
                finish();
                break;
            case R.id.iv_shop_screen_show:
                mIsShow = !mIsShow;
                mShow.setImageResource(mIsShow ? R.mipmap.open_eye : R.mipmap.close_eye);
                // The adapter mode changes without new data, so notifyDataSetChanged is needed to
                // rebind the visible rows.
                adapter.setmIsShow(mIsShow?0:1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_shop_screen_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("history_word", 1);
                intent.putExtra("search_word", screenString);
                startActivity(intent);
                // Closing this screen leaves SearchActivity in its place rather than on top of it.
                finish();
                break;
            default:
                break;
        }
    }

    //显示订单数据
    @Override
    public void showOrder(List<BuyerOrderBean> allDatas) {

        hideLoading();
        // Replaces rather than appends, so a reload never duplicates orders.
        mAllDatas.clear();
        mAllDatas.addAll(allDatas);
        adapter.setNewData(mAllDatas);
        // Re-enables pull-to-refresh, which showNoOrder turns off.
        mRefresh.setEnableRefresh(true);
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }

    }

    //显示更多订单信息
    @Override
    public void showMoreOrder(List<BuyerOrderBean> allDatas) {
        hideLoading();
        // Later pages are appended to what the adapter already holds.
        adapter.addData(allDatas);
        adapter.loadMoreComplete();
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
    }

    @Override
    public void showHasMore(int hasMore, String cursor) {
        hideLoading();
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
    }

    //订单操作后弹出提示
    @Override
    public void show(String str) {
        hideLoading();
        FastToast.show(str);
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
    }

    @Override
    public void showNoOrder() {
        hideLoading();
        mAllDatas.clear();
        adapter.setNewData(mAllDatas);
        mNoDetail.setVisibility(View.GONE);
        mNoOrder.setVisibility(View.VISIBLE);
        mRefresh.setEnableRefresh(false);
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onNormalEventBusComing(Event<Object> event) {
        // Only event code 1008 is acted on here; other codes are ignored.
        if (event.getEventCode() == 1008) {
            refreshOrder = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only once a reload has been issued, so without a presenter it stays
        // pending for a later resume.
        if (refreshOrder) {
            if (mPresenter != null) {
                start();
                mPresenter.start(screenString, cursor);
                refreshOrder = false;
            }
        }
    }

    @Override
    public void showServiceNull() {
        hideLoading();
        adapter.loadMoreEnd();
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
    }

    @Override
    public void setPresenter(ShopOrderScreenContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        hideLoading();
        mNoDetail.setVisibility(View.GONE);
        mNoOrder.setVisibility(View.GONE);
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
    }

    @Override
    public void failedLoad() {
        hideLoading();
        // Emptying the list keeps stale orders from showing beside the failure panel.
        mAllDatas.clear();
        adapter.setNewData(mAllDatas);
        mNoDetail.setVisibility(View.VISIBLE);
        mNoOrder.setVisibility(View.GONE);
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
    }

    @Override
    public Unit invoke() {
        mPresenter.start(screenString, cursor);
        return null;
    }

    @Override
    public void onRefresh() {
        // Posts code 1007; onNormalEventBusComing here reacts only to 1008, so this post does not
        // set refreshOrder on this screen.
        EventBus.getDefault().post(new Event<>(1007, ""));

    }
}
