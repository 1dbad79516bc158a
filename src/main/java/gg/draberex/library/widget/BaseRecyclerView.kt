package gg.draberex.library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenronia.mylibrary.databinding.FrameCustomeLayoutBaseRecyclerViewBinding
import gg.draberex.library.util.AutoSizeTool

/**
 * A list that pages through [start]'s listener: pull to refresh asks for page 1, reaching the end
 * asks for the next page. Pages come in through [setNewPage] (binding `setBaseRecyclerView1`),
 * errors through [setError] (`setBaseRecyclerView2`).
 */
class BaseRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val mBinding = FrameCustomeLayoutBaseRecyclerViewBinding.inflate(LayoutInflater.from(context), this, true)
    val mRecyclerView: RecyclerView = mBinding.recyclerView
    private val mRefreshLayout = mBinding.refreshLayout
    private var mAdapter: BaseQuickAdapter<*, *>? = null
    private var mPageSize = 20
    private var mPage = 1
    private var mRequestedPage = 1
    private var mEmptyText: String? = null
    private var mEmptyImage: Int? = null
    private var mEndView: TextView? = null
    private var mListener: ((page: Int, pageSize: Int) -> Unit)? = null

    init {
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener { callRefreshListener() }
    }

    fun start(
        adapter: BaseQuickAdapter<*, *>,
        pageSize: Int,
        layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context),
        emptyText: String? = null,
        emptyImage: Int? = null,
        endText: String? = null,
        enableRefresh: Boolean = true,
        listener: (page: Int, pageSize: Int) -> Unit
    ) {
        mAdapter = adapter
        mPageSize = pageSize
        mEmptyText = emptyText
        mEmptyImage = emptyImage
        mEndView = endText?.let { textView(it) }?.also { it.visibility = View.GONE; adapter.setFooterView(it) }
        mListener = listener
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        mRefreshLayout.setEnableRefresh(enableRefresh)
        adapter.setOnLoadMoreListener({
            mRequestedPage = mPage + 1
            listener(mRequestedPage, mPageSize)
        }, mRecyclerView)
        callRefreshListener()
    }

    /** Asks for the first page again. */
    fun callRefreshListener() {
        mRequestedPage = 1
        mListener?.invoke(mRequestedPage, mPageSize)
    }

    @Suppress("UNCHECKED_CAST")
    fun setNewPage(list: List<*>?) {
        val adapter = (mAdapter ?: return) as BaseQuickAdapter<Any?, *>
        val data = list ?: emptyList<Any?>()
        mRefreshLayout.finishRefresh()
        mPage = mRequestedPage
        if (mPage == 1) {
            adapter.setNewData(data.toMutableList())
            if (data.isEmpty()) adapter.setEmptyView(emptyView(mEmptyText))
        } else {
            adapter.addData(data)
        }
        val end = data.size < mPageSize
        if (end) adapter.loadMoreEnd() else adapter.loadMoreComplete()
        mEndView?.visibility = if (end && adapter.data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setError(msg: String?) {
        mRefreshLayout.finishRefresh(false)
        val adapter = mAdapter ?: return
        if (mRequestedPage > 1) adapter.loadMoreFail() else adapter.loadMoreComplete()
        if (adapter.data.isEmpty()) adapter.setEmptyView(emptyView(msg ?: mEmptyText))
    }

    private fun textView(text: String?) = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(0, AutoSizeTool.dp2px(16), 0, AutoSizeTool.dp2px(16))
        this.text = text
    }

    private fun emptyView(text: String?) = textView(text).apply {
        mEmptyImage?.let { setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0) }
    }
}
