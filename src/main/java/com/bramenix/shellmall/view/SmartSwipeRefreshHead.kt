/*
 * A SmartRefreshLayout subclass that registers itself as both the refresh and load-more listener
 * and forwards each event to a callback supplied by the caller. A pull-to-refresh first re-enables
 * paging through setOnNoMore(false) and then invokes r. A load-more invokes p. setOnNoMore(true)
 * detaches the load-more listener until the next refresh or a setOnNoMore(false) call.
 */
package com.bramenix.shellmall.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class SmartSwipeRefreshHead : SmartRefreshLayout, OnRefreshListener, OnLoadMoreListener {
    private var footerTextView: TextView? = null
    private var footerImageView: ImageView? = null
    private var footerProgressBar: ProgressBar? = null
    private var mProgressBar: ProgressBar? = null
    private var mArrow: ImageView? = null
    private var r: (() -> Unit)? = null
    private var p: ((Boolean) -> Unit)? = null
    private lateinit var mContext: Context
    private var mhasNoMore: Boolean? = false

    constructor(context: Context) : this(context, null)

    /**
     * Both constructors reach this body, so every instance registers its listeners.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    private fun initView() {
        setOnRefreshListener(this)
        setOnLoadMoreListener(this)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Resetting before the callback lets a new refresh page again even after an earlier page
        // reported no more data.
        setOnNoMore(false)
        r?.invoke()
    }

    fun setOnNoMore(hasNoMore: Boolean) {
        mhasNoMore = hasNoMore
        if (hasNoMore) {
            // With no listener attached, load-more events no longer reach onLoadMore.
            // finishLoadMore(true) closes any pending load-more as successful.
            setOnLoadMoreListener(null)
            finishLoadMore(true)
        } else {
            setOnLoadMoreListener(this)
            // Reattaches this class as listener. The pending load-more is closed with success set
            // to false.
            finishLoadMore(false)
        }
    }

    fun setRefreshLister(r: () -> Unit) {
        this.r = r
    }

    fun setPushLister(p: (isRefresh: Boolean) -> Unit) {
        this.p = p
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Always passes true, so the Boolean parameter of p is never false when called from here.
        p?.invoke(true)
    }
}
