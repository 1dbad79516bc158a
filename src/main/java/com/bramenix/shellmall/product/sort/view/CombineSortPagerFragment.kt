/*
 * Shows a two-column grid of products for one query URI, sort tab and order, and fills it page by
 * page from a list of item IDs. refreshData asks the presenter for the first result.
 * getRefreshDataSuccess resets the paging state, keeps the returned IDs and calls loadMoreData at
 * once, which passes the ID list and the current offset through ItemUtil to the presenter.
 * getMoreDataSuccess appends each page, advances mLoadedPages and uses ItemUtil's result for the
 * next offset to decide whether more remain. The setters for URI, sort and order must run before
 * initView, because initView starts the first refresh.
 */
package com.bramenix.shellmall.product.sort.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.rentador.shellmall.R
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.bean.response.CombinePageInitBeanWrap
import com.bramenix.shellmall.bean.response.ItemBean
import com.bramenix.shellmall.bean.response.LoadMoreBean
import com.bramenix.shellmall.product.sort.adapter.CombinePagerListAdapter
import com.bramenix.shellmall.product.sort.mvp.CombineSortContract
import com.bramenix.shellmall.product.sort.mvp.CombineSortPresenterImp
import com.bramenix.shellmall.utils.ItemUtil
import com.bramenix.shellmall.utils.SkipUtil
import com.bramenix.shellmall.widget.ShellLoadMoreView

/**
 * Items are paged in from the ID list in steps of 30. mLoadedPages counts loaded pages and
 * mOriginSize is the starting offset.
 */
class CombineSortPagerFragment : BaseFragment(), CombineSortContract.View {


    private var mSort = 0
    private var mSmartHead: SmartRefreshLayout? = null
    private var mQuaryUri = ""
    private var mOrderBy = 1
    private var mPresenter: CombineSortContract.Presenter? = null
    private var mAdapter: CombinePagerListAdapter? = null
    private var mDatas = ArrayList<ItemBean>()
    private var mLoadedPages = 0
    private var mDataIds = ArrayList<String>()
    private var mOriginSize = 0
    /**
     * True while more ID pages may remain; loadMoreData only sends a request when it is set.
     */
    private var mHasMore = false


    override fun setPresenter(presenter: CombineSortContract.Presenter?) {
        this.mPresenter = presenter
    }

    /**
     * Ends both the pull refresh and the pending load-more, marking the load-more as failed, so
     * neither spinner is left running after an error.
     */
    override fun showError(msg: String?, code: Int) {
        FastToast.show(msg)
        hideLoading()
        mSmartHead?.finishRefresh()
        mAdapter?.loadMoreFail()
    }

    override fun getLayoutRes(): Int = com.bramenix.shellmall.R.layout.fragment_combine_sort

    override fun initView(rootView: View?) {
        val list = rootView?.findViewById<RecyclerView>(R.id.recycler_list)
        mSmartHead = rootView?.findViewById<SmartRefreshLayout>(R.id.smart_head)
        // Paging is driven by the adapter's own load-more listener, so the refresh layout only
        // handles pull-to-refresh.
        mSmartHead?.setEnableLoadMore(false)

        //下拉刷新,上来加载
        mSmartHead?.setOnRefreshListener { refreshData(false) }

        mAdapter = CombinePagerListAdapter(com.bramenix.shellmall.R.layout.activity_search_item, null)
        list?.layoutManager = GridLayoutManager(context, 2)
        list?.adapter = mAdapter

        mAdapter?.run {
            emptyView = creatEmptyView()
            // The empty view stays hidden until getRefreshDataSuccess makes it visible, so the
            // empty message does not flash while the first request is pending.
            mAdapter?.emptyView?.visibility = View.INVISIBLE
            setLoadMoreView(ShellLoadMoreView())
            setOnLoadMoreListener({ loadMoreData() }, list)
            setOnMallItemClickListener { SkipUtil("1", it) }
        }

        refreshData()
    }

    fun setQuaryUri(uri: String) {
        mQuaryUri = uri
    }

    fun setSortTabIndex(sort: Int) {
        mSort = sort
    }

    fun setOrderBy(orderBy: Int) {
        mOrderBy = orderBy
    }


    fun refreshData(needLoading: Boolean = true) {
        // A presenter is created only while mPresenter is still null; the request below uses
        // whatever mPresenter holds after that.
        if (mPresenter == null) CombineSortPresenterImp().attachView(this)
        if (needLoading) showLoading()
        mPresenter?.getProductItem(mQuaryUri, mSort, mOrderBy)
    }


    fun loadMoreData() {
        // 再取后面的item
        if (mHasMore) {
            // Offset of the next page. For example, with mOriginSize 0 and two pages loaded, total
            // is 0 + 2 * 30 = 60.
            val total = mOriginSize + mLoadedPages * 30
            mPresenter?.getMoreData(ItemUtil.getInstance().startLoading(mDataIds, total))
        } else {
            // With no more IDs, the pending load-more is closed and the list is marked as ended.
            mAdapter?.loadMoreComplete()
            mAdapter?.loadMoreEnd()
        }
    }


    override fun getRefreshDataSuccess(data: CombinePageInitBeanWrap) {
        val title = data.title
        val act = activity
        if (!TextUtils.isEmpty(title) && act is CombineSortPagerActivity) {
            act.setTitleText(title)
        }

        mAdapter?.emptyView?.visibility = View.VISIBLE
        hideLoading()
        mSmartHead?.finishRefresh()
        // Each successful refresh restarts paging from the first page.
        mLoadedPages = 0
        val items = data.items
        val itemIds = data.itemIds
        // Null or empty items clear the IDs and the list and stop paging; the empty view, now
        // visible, offers a retry.
        if (items == null || items.size == 0) {
            mHasMore = false
            mDataIds = ArrayList()
            mDatas = ArrayList()
            mAdapter?.setNewData(mDatas)
            return
        }

        //计算是否还有更多数据: the ids are all still to load, from offset 0
        mHasMore = itemIds.isNotEmpty()
        mOriginSize = 0

        // Items are only checked for emptiness above. The grid itself is filled from this ID list
        // by the load-more call that follows.
        mDataIds = data.itemIds as ArrayList<String>
        mDatas = ArrayList()
        mAdapter?.setNewData(mDatas)
        loadMoreData()
    }


    override fun getMoreDataSuccess(data: LoadMoreBean) {
        mAdapter?.loadMoreComplete()
        val items = data.items
        if (items == null || items.size == 0) {
            mAdapter?.loadMoreEnd()
            mHasMore = false
            return
        }

        mAdapter?.addData(data.items)
        mLoadedPages++
        val total = mOriginSize + mLoadedPages * 30

        // After the first page, mLoadedPages is 1 and total is 30. An empty result from ItemUtil
        // for that offset means no IDs remain, so paging ends.
        mHasMore = !TextUtils.isEmpty(ItemUtil.getInstance().startLoading(mDataIds, total))
        if (!mHasMore) {
            mAdapter?.loadMoreComplete()
            mAdapter?.loadMoreEnd()
        }
    }


    fun creatEmptyView(): View? {
        val inflater = LayoutInflater.from(context)
        val emptyView = inflater.inflate(com.bramenix.shellmall.R.layout.item_shop_cart_empty, null)
        val tvGoShopping = emptyView?.findViewById<TextView>(R.id.tv_go_shopping)
        emptyView?.run { findViewById<TextView>(com.bramenix.shellmall.R.id.empty_main_text)?.text = "啊哦,暂无数据哦~" }
        tvGoShopping?.text = "刷新试试"
        // A retry from the empty view shows the loading overlay, unlike pull-to-refresh, which
        // passes false.
        tvGoShopping?.setOnClickListener { refreshData(true) }
        return emptyView
    }


}
