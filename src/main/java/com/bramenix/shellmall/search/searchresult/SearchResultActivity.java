/*
 * Shows the results of a keyword search as a two-column product grid, with tabs that re-sort by
 * all, sales volume or price, paged loading, a back-to-top button and hot-word suggestions when
 * nothing is found. preworkAfterInitView builds the presenter, and its constructor calls back into
 * setPresenter, which shows the loading dialog and runs the first search with type 1 and order 1.
 * The presenter answers through showData, setItemId, endLoad, failedLoad or showNoData. Further
 * pages are cut from the stored id list by loadMore, and each sort tap goes through resetStatus,
 * which searches again and resets the paging and scroll state.
 */
package com.bramenix.shellmall.search.searchresult;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemBean;
import com.bramenix.shellmall.bean.response.Keyword;
import com.bramenix.shellmall.listener.OnShellDetailListener;
import com.bramenix.shellmall.search.HotWord;
import com.bramenix.shellmall.search.ListDataSave;
import com.bramenix.shellmall.search.SearchActivity;
import com.bramenix.shellmall.utils.ActivitySkipUtil;
import com.bramenix.shellmall.utils.ItemUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.FlowLayout;
import com.bramenix.shellmall.view.SmartSwipeRefreshHead;
import com.bramenix.shellmall.widget.ShellLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements SearchResultContract.View, OnShellDetailListener, View.OnClickListener {
    private RecyclerView mRecycleView;
    private String mSearch = "";
    private SmartSwipeRefreshHead mSwipe;
    private SearchResultContract.Presenter mPresenter;
    private ImageView mTop;
    private TextView mTvAll;
    private TextView mTvPrice;
    private ImageView mIvPrice;
    private TextView mTvVolum;
    private LinearLayout mLlSearch;
    private LinearLayout mNoDetail;
    private LinearLayout mNoData;
    private TextView mTvRefresh;
    /**
     * Flipped on each price tap; true shows the low2high icon and sends order 0, false shows
     * high2low and sends order 1.
     */
    private boolean mIsHigh2Low;
    /**
     * Every item id returned by the latest search; load-more pages are cut from this list, not
     * fetched by keyword.
     */
    private List<String> mItemIds = new ArrayList<>();
    /**
     * Number of 30-item pages shown so far; set back to 1 by resetStatus and raised only after a
     * non-empty extra page arrives.
     */
    private int mCount = 1;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Running total of minus the scroll dy, so it grows more negative as the list scrolls down; it
     * is reset to 0 whenever the list jumps to the top.
     */
    private float mHeadHeights = 0;
    private ImageView mIvClear;
    private TextView mTvSearchBar;
    private ImageView mIvBack;
    private final String mFrom = "from";
    private final String HISTORYWORD = "search";
    private final String SEARCHWORD = "search_word";
    private ListDataSave mSearchHistory;
    private List<String> mSearchWordList;
    private FlowLayout mFlKeyWord;
    private TextView mTvPlease;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Set once the request-this-item call succeeds, so later taps only repeat the toast instead of
     * sending again.
     */
    private boolean mIsPleaseClick;
    private ImageView mIvSearchBar;//搜索框前的搜索图标
    private LinearLayout mLlPrice;
    private ArrayList<ItemBean> mAllDatas = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result;
    }


    @Override
    protected void preworkAfterInitView() {
        // Must be read before the presenter is built, because the presenter constructor leads
        // straight to a search with mSearch.
        mSearch = getIntent().getStringExtra("search");
        new SearchResultPresenter(this);
        mTvSearchBar.setText(mSearch);
        mIvSearchBar.setVisibility(View.GONE);
        initData();
        initEvent();
    }


    private void initEvent() {
        MobclickAgent.onEvent(this,"search_result","搜索结果页");
        // Pull-to-refresh and footer loading on the swipe head stay off; paging is driven by the
        // adapter's own load-more callback instead.
        mSwipe.setEnableLoadMore(false);
        mSwipe.setEnableRefresh(false);
        mSwipe.setHeaderHeight(0);
        ShellLoadMoreView shellLoadMoreView = new ShellLoadMoreView();
        mSearchResultAdapter.setLoadMoreView(shellLoadMoreView);
        mSearchResultAdapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, mRecycleView);
        mTop.setOnClickListener(this);
        mLlPrice.setOnClickListener(this);
        mTvVolum.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvPlease.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: if DpUtil.getHeight returns 800, the top button appears once the list
                // has moved more than 1600 px down and hides again when it comes back above that.
                mHeadHeights = mHeadHeights - dy;
                if (mHeadHeights <= -2 * DpUtil.getHeight(SearchResultActivity.this)) {
                    mTop.setVisibility(View.VISIBLE);
                } else {
                    mTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadMore() {
        // Example with 75 ids: mCount 1 gives start 30 and requests a page; after it arrives
        // mCount is 2, start 60, another page; then start 90 is not below 75, so the adapter is
        // told there is no more.
        int startCount = mCount * 30;
        if (mItemIds.size() > startCount) {
            mPresenter.loadMore(ItemUtil.getInstance().startLoading(mItemIds, startCount));
        } else {
            mSearchResultAdapter.loadMoreEnd();
        }
    }

    /**
     * Paints the active sort tab in the red text colour and the other two in the dark grey one;
     * exactly one flag is true in every call.
     */
    private void setColor(boolean isG, boolean isP, boolean isV) {
        mTvAll.setTextColor(ContextCompat.getColor(this, isG ? R.color.text_color_e6000f : R.color.text_color_222));
        mTvPrice.setTextColor(ContextCompat.getColor(this, isP ? R.color.text_color_e6000f : R.color.text_color_222));
        mTvVolum.setTextColor(ContextCompat.getColor(this, isV ? R.color.text_color_e6000f : R.color.text_color_222));
    }


    private void initData() {
        // The "all" tab starts highlighted because the first search uses search type 1.
        mTvAll.setTextColor(ContextCompat.getColor(this, R.color.text_color_e6000f));
        // The adapter starts on the same list as mAllDatas; showData later hands it the new result
        // list through setNewData.
        mSearchResultAdapter = new SearchResultAdapter(R.layout.activity_search_item, mAllDatas);
        mGridLayoutManager = new GridLayoutManager(this, 2);
        //设置布局
        mRecycleView.setLayoutManager(mGridLayoutManager);
        mRecycleView.setAdapter(mSearchResultAdapter);
        mSearchResultAdapter.setOnShellDetailListener(this);
    }

    @Override
    protected void initView() {
        mRecycleView = findViewById(com.rentador.shellmall.R.id.recycler_list);
        mSwipe = findViewById(com.rentador.shellmall.R.id.smart_head);
        mTop = findViewById(com.rentador.shellmall.R.id.iv_top);
        mTvAll = findViewById(com.rentador.shellmall.R.id.tv_all);
        mLlPrice = findViewById(com.rentador.shellmall.R.id.ll_price);
        mTvPrice = findViewById(com.rentador.shellmall.R.id.tv_price);
        mIvPrice = findViewById(com.rentador.shellmall.R.id.iv_price);
        mTvVolum = findViewById(com.rentador.shellmall.R.id.tv_volume);
        mTvSearchBar = findViewById(com.rentador.shellmall.R.id.tv_search_bar);
        mLlSearch = findViewById(R.id.ll_search);
        mIvClear = findViewById(R.id.iv_clear);
        mIvBack = findViewById(com.rentador.shellmall.R.id.iv_back);
        mNoDetail = findViewById(com.rentador.shellmall.R.id.no_detail);
        mNoData = findViewById(R.id.no_order);
        mFlKeyWord = findViewById(R.id.fl_key_word);
        mTvPlease = findViewById(R.id.tv_please);
        mTvRefresh = findViewById(com.rentador.shellmall.R.id.tv_refresh);
        mIvSearchBar = findViewById(R.id.iv_search_bar);
    }


    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        // Called from the presenter constructor, so the first search starts here with type 1 (all)
        // and order 1.
        mPresenter = presenter;
        start();
        mPresenter.start(mSearch, 1, 1);
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        // Any exception while hiding the dialog is ignored, so the result grid is still made
        // visible below.
        try {
            if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
                hideLoading();
            }
        } catch (Exception e) {
        }
        mSwipe.setVisibility(View.VISIBLE);
        mNoDetail.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
    }

    @Override
    public void failedLoad() {
        if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
            hideLoading();
        }
        // INVISIBLE keeps the grid's space in the layout while the failure panel shows.
        mSwipe.setVisibility(View.INVISIBLE);
        mNoDetail.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
            hideLoading();
        }
        mSwipe.setVisibility(View.GONE);
        mNoDetail.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
        // Fills the empty-result page with hot-word tags the user can tap.
        showData();
    }

    private void showData() {
        mFlKeyWord.removeAllViews();
        List<Keyword> items = HotWord.getInstance().getItems();
        // A null or empty hot-word list leaves the tag area empty.
        if (items == null || items.size() <= 0) return;
        for (int i = 0; i < items.size(); i++) {
            loadFlowLayouts(mFlKeyWord, items.get(i).word, items.get(i).type, items.get(i).linkType, items.get(i).linkUrl);
        }
    }

    /**
     * Adds one tappable hot-word tag; iscolor 2 draws the word in red and any other value in grey,
     * and a tap saves the word to history before handing the link type and url to SkipUtil.
     */
    private void loadFlowLayouts(FlowLayout layout, final String data, int iscolor, final int type, String url) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DpUtil.dip2px(this, 10), 0);
        TextView textView = new TextView(this);
        textView.setPadding(DpUtil.dip2px(this, 10), DpUtil.dip2px(this, 6), DpUtil.dip2px(this, 10), DpUtil.dip2px(this, 6));

        textView.setTextColor(Color.parseColor(iscolor == 2 ? "#ff2045" : "#666666"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(data);
        textView.setGravity(Gravity.CENTER);
        textView.setLines(1);
        textView.setBackgroundResource(R.drawable.flow_layout);
        layout.addView(textView, layoutParams);
        textView.setOnClickListener(v -> {
            //搜索历史记录
            addWord2HistorySearch(data);
            new SkipUtil(type + "", url);
        });
    }

    /**
     * Keeps the stored search history most-recent-first: entries equal to the word are removed,
     * then the word is put at index 0 and the list is saved under the "search" key.
     */
    private void addWord2HistorySearch(final String data) {
        mSearchHistory = new ListDataSave(getApplicationContext(), HISTORYWORD);
        //添加到历史记录
        mSearchWordList = mSearchHistory.getDataList(HISTORYWORD);
        for (int i = 0; i < mSearchWordList.size(); i++) {
            if (data.equals(mSearchWordList.get(i))) {
                mSearchWordList.remove(i);
            }
        }
        mSearchWordList.add(0, data);
        mSearchHistory.setDataList(HISTORYWORD, mSearchWordList);
    }

    @Override
    public void showData(List<ItemBean> itemBeans) {
        // mAllDatas is refilled as well, so it matches what the adapter shows for this search.
        mAllDatas.clear();
        mAllDatas.addAll(itemBeans);
        mSearchResultAdapter.setNewData(itemBeans);
        if (mSwipe.isRefreshing()) {
            mSwipe.finishRefresh();
            mSwipe.finishLoadMore();
        }
        // Re-arms the adapter's load-more trigger for the new result list.
        mSearchResultAdapter.loadMoreComplete();
        // A first page with fewer than 20 items also closes any footer load on the swipe head.
        if (itemBeans.size() < 20) {
            mSwipe.finishLoadMore();
        }
    }


    @Override
    public void setItemId(List<String> itemIds) {
        mItemIds.clear();
        mItemIds.addAll(itemIds);
    }

    @Override
    public void showLoadingMore(List<ItemBean> itemBeans) {
        // Only called for a non-empty page, so mCount moves forward exactly once for each page
        // that is shown.
        mCount++;
        mSearchResultAdapter.addData(itemBeans);
        mSearchResultAdapter.loadMoreComplete();
    }

    @Override
    public void showError(String e) {
        FastToast.show(e);
    }

    /**
     * Success callback of the request-this-item call; the button background changes and further
     * taps are blocked by mIsPleaseClick.
     */
    @Override
    public void getNeed() {
        FastToast.show("收到您的反馈，我们会尽快上架哦~");
        mTvPlease.setBackgroundResource(R.drawable.bg_please);
        mIsPleaseClick = true;
    }

    @Override
    public void onShellDetailListener(String shellDetailListener) {
        // Item taps pass link type "1" and the item url to SkipUtil.
        new SkipUtil("1", shellDetailListener);
    }

    @Override
    public void onCancleListener(long l, int position) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing goes back to the search screen with an empty word and closes this one; the
            // ll_search case does the same but keeps the current word.
            case R.id.iv_clear:
                HashMap<String, Object> map = new HashMap<>(16);
                map.put(mFrom, "SearchResultActivity");
                map.put(SEARCHWORD, "");
                ActivitySkipUtil.skipAnotherActivityFinish(this, SearchActivity.class, map);
                break;
            case com.rentador.shellmall.R.id.iv_top:
                mHeadHeights = 0;
                mRecycleView.stopScroll();
                mGridLayoutManager.scrollToPosition(0);
                break;
            case com.rentador.shellmall.R.id.tv_all:
                setColor(true, false, false);
                mIvPrice.setBackgroundResource(R.mipmap.nosort);
                mIsHigh2Low = false;
                resetStatus(1, 1);
                break;
            case com.rentador.shellmall.R.id.tv_volume:
                setColor(false, false, true);
                mIvPrice.setBackgroundResource(R.mipmap.nosort);
                mIsHigh2Low = false;
                resetStatus(2, 1);
                break;
            case R.id.ll_search:
                HashMap<String, Object> map2 = new HashMap<>(16);
                map2.put(mFrom, "SearchResultActivity");
                map2.put(SEARCHWORD, mSearch);
                ActivitySkipUtil.skipAnotherActivityFinish(this, SearchActivity.class, map2);
                break;
            // Retries the default search (type 1, order 1) after a failure without showing the
            // loading dialog or changing the highlighted tab.
            case com.rentador.shellmall.R.id.tv_refresh:
                int skipcontent = 1;
                mPresenter.start(mSearch, 1, skipcontent);
                break;
            case R.id.tv_please:
                if (mIsPleaseClick) {
                    FastToast.show("收到您的反馈，我们会尽快上架哦~");
                } else {
                    mPresenter.setPleaseShell(mSearch);
                }
                break;
            // Search type 3 sorts by price; the first tap sends order 0 with the low2high icon,
            // the next sends order 1 with high2low, and so on.
            case com.rentador.shellmall.R.id.ll_price:
                setColor(false, true, false);
                mIsHigh2Low = !mIsHigh2Low;
                mIvPrice.setBackgroundResource(mIsHigh2Low ? R.mipmap.low2high : R.mipmap.high2low);
                resetStatus(3, !mIsHigh2Low ? 1 : 0);
                break;
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Starts a fresh search for the chosen sort, scrolls to the top, clears the scroll total and
     * the swipe head's no-more flag, and resets mCount so paging restarts from the new id list.
     */
    private void resetStatus(int searchType, int isHighToLow) {
        showLoading();
        mPresenter.start(mSearch, searchType, isHighToLow);
        mHeadHeights = 0;
        mGridLayoutManager.scrollToPosition(0);
        mSwipe.setOnNoMore(false);
        mCount = 1;
    }
}
