/*
 * Shows a paged list of after-sale records, or a management view when started with
 * after_sale_source 1. On each onResume it shows loading and requests the first page with a null
 * cursor. When the list scrolls to its end it asks for the next page, using the cursor from the
 * last success, but only while the last response said there were more. The presenter answers
 * through getAfterSaleListSuccess or showError, and both clear loading and end the adapter's
 * load-more state. Tapping an item opens AfterSaleDetailActivity with the order, SKU and source.
 */
package com.bramenix.shellmall.aftersale.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bramenix.shellmall.R
import com.bramenix.shellmall.aftersale.adapter.AftersaleListAdapter
import com.bramenix.shellmall.aftersale.mvp.AfterSaleContract
import com.bramenix.shellmall.aftersale.mvp.AfterSaleListPresenterImp
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.CursorBody
import com.bramenix.shellmall.bean.response.AfterSaleListInfo
import com.bramenix.shellmall.bean.response.AfterSaleListWrap
import com.bramenix.shellmall.groundcontrol.IHome
import com.bramenix.shellmall.groundcontrol.PageGuider
import com.bramenix.shellmall.home.HomeActivity
import com.bramenix.shellmall.widget.ShellLoadMoreView
import kotlinx.android.synthetic.main.activity_after_sell.*

/**
 * desc:售后列表页
 */
class AfterSaleListActivity:DefaultActivity(),AfterSaleContract.View{

    private var mData: ArrayList<AfterSaleListInfo>? = null
    private var mAdapter : AftersaleListAdapter? = null
    // Cursor from the last successful response; null asks for the first page.
    private var mNowCursor: Int? = null
    // Set from each response, and load-more requests are sent only while it is true.
    private var mHasMore = false
    private var mPresenter: AfterSaleContract.Presenter? = null
    // One request body is reused for every call, and triggerNet rewrites its cursor and type each
    // time.
    private var mCurosrBody = CursorBody()
    // 1 for the management view, otherwise 0; it is sent as the request type and passed on to the
    // detail page.
    private var mSource: Int = 0

    override fun setTitleText(): String? {
        return "我的退款"
    }

    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(mSelf).inflate(R.layout.activity_after_sell, parentContainer)
    }

    override fun preworkAfterInitView() {
        if (mPresenter == null) {
            AfterSaleListPresenterImp().attachView(this)
        }

        intent.apply {
            val from = getIntExtra("after_sale_source",-1)
            // Any other value becomes 0, including the missing-extra default -1, so source 2 gives
            // type 0 and the title 我的退款.
            mSource = if (from == 1) from else 0
            setTitleText(
                if (from == 1) "退款管理"
                else "我的退款")
        }

        with(mAdapter) {
            // mData is still null here, so the adapter starts empty and is filled later by
            // setNewData or addData.
            this@AfterSaleListActivity.mAdapter = AftersaleListAdapter(R.layout.item_after_sale,mData)
            this@AfterSaleListActivity.recycler_list.adapter = this@AfterSaleListActivity.mAdapter
            recycler_list.layoutManager = LinearLayoutManager(mSelf)
        }

        with(ShellLoadMoreView()){
            mAdapter?.setLoadMoreView(this)
        }
        // Runs when the list reaches its end; if the last response had no more pages, nothing is
        // requested.
        mAdapter?.setOnLoadMoreListener({
            if (mHasMore)
                triggerNet(false)
        },recycler_list)

        //点击事件
        mAdapter?.setMallItemClickListener {
            orderId,skuId ->
            startActivity(Intent(mSelf,AfterSaleDetailActivity::class.java).apply {
                putExtra("order_id",orderId)
                putExtra("sku_id",skuId)
                putExtra("after_sale_source",mSource)
            })
        }

    }

    override fun onResume() {
        super.onResume()
        showLoading()
        // Reloads from the first page on every resume, so the list shows current status after
        // returning from the detail page.
        triggerNet(true)
    }
    private fun triggerNet(refresh: Boolean) {
        // A refresh drops the saved cursor so the first page comes back, while load-more keeps it
        // to get the following page.
        if (refresh) mNowCursor = null
        mCurosrBody.apply {
            cursor = mNowCursor
            type = mSource
        }
        // Nothing is requested while no presenter has been stored through setPresenter.
        mPresenter?.getAfterSaleList(mCurosrBody,refresh)
    }

    override fun setPresenter(presenter: AfterSaleContract.Presenter) {
        mPresenter = presenter
    }

    override fun getAfterSaleListSuccess(data: AfterSaleListWrap, refresh: Boolean) {
        hideLoading()
        // The cursor is saved so the next load-more continues after this page.
        mNowCursor = data.cursor
        mHasMore = data.hasMore
        val list = data.afterSales
        // A refresh replaces the whole list and sets the empty view for when it has no items,
        // while load-more appends.
        if (refresh) with(mAdapter) {
            this?.setEmptyView(creatEmptyView())
            this?.setNewData(list)
        } else {
            mAdapter?.addData(list)
        }
        mAdapter?.loadMoreComplete()
        if (!mHasMore) mAdapter?.loadMoreEnd()
    }

    override fun showError(msg: String?, code: Int) {
        hideLoading()
        // Cursor and hasMore are left as they were, so the next load-more asks for the same page
        // again.
        mAdapter?.loadMoreComplete()
    }

    /**
     * desc:构建空视图
     */
    fun creatEmptyView(): View {
        val emptyView = LayoutInflater.from(mSelf).inflate(R.layout.item_shop_cart_empty, null)
        emptyView?.apply {
            var goShopping = findViewById<TextView>(com.rentador.shellmall.R.id.tv_go_shopping)
            findViewById<TextView>(R.id.empty_main_text)?.text = "暂无退款"
            findViewById<ImageView>(R.id.empty_main_pic)?.setImageResource(R.drawable.empty_after_sale)
            goShopping?.setOnClickListener {
                // Opens the home screen, and if the page registered under key 2 is an IHome, it is
                // also switched to its first tab.
                startActivity(Intent(mSelf,HomeActivity::class.java))
                //同时也需要通知首页跳转到首页
                (PageGuider.getTargetView(2) as IHome?)?.apply {
                    jumpToTab(0)
                }
            }
        }
        return emptyView

    }
}
