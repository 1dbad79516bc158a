/*
 * Drives a paged feed of moments in a RecyclerView, with an optional title bar, a banner and
 * topic-tag header, and a back-to-top button. A presenter implementing CircleContract supplies the
 * data. refreshData asks it for topics and the first page, and loadMoreData asks for later pages
 * keyed by the cursor from the last reply. getTopicSuccess, getMomentSuccess and showError write
 * the results back into the views. Subclasses pick the presenter through bindToPresenter and shape
 * the title bar and empty view by overriding the open getters. setData must run before the view is
 * created, because onViewCreated copies the request's topic id from it.
 */
package com.bramenix.shellmall.circle

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.bean.response.ResourceNicheListBean
import com.bramenix.shellmall.bean.response.TimelineBean
import com.bramenix.shellmall.bean.response.TopicBean
import com.bramenix.shellmall.bean.response.TopicWrapBean
import com.bramenix.shellmall.circle.adapter.CircleMultiDelegateAdapter
import com.bramenix.shellmall.circle.holder.BannerHolder
import com.bramenix.shellmall.circle.holder.ResourceHolder
import com.bramenix.shellmall.circle.holder.TopicHolder
import com.bramenix.shellmall.circle.mvp.CircleContract
import com.bramenix.shellmall.login.view.PreLoginActivity
import com.bramenix.shellmall.utils.ActivitySkipUtil
import com.bramenix.shellmall.utils.CheckHelper
import com.bramenix.shellmall.utils.LogUtil
import com.bramenix.shellmall.view.SmartSwipeRefreshHead
import com.bramenix.shellmall.widget.ShellLoadMoreView

/**
 * Subclasses supply a presenter of type T and may override the open title, right-view and
 * empty-view getters.
 */
abstract class BaseCircleFragment<T : CircleContract.Presenter> : BaseFragment(), CircleContract.View {
    /**
     * Filled by initTtileBarSetting from the open getters; onViewCreated reads these title fields,
     * so initView must have run before it.
     */
    var TITLE: String? = null
    var rightView: View? = null
    var showTitle: Boolean = false
    var mOnClickListener: View.OnClickListener? = null
    /**
     * Request sent with every moment query; setData replaces it, and its topicId is rewritten
     * before each fetch.
     */
    var mRequestBody: TopicBean? = TopicBean()

    var mPresenter: CircleContract.Presenter? = null
    private var mMomentData = arrayListOf<MomentBean>()

    /**
     * Paging cursor from the last reply; empty means the next query starts from the first page.
     */
    private var mCursorIndex = ""
    private var mHasMoreFlag = true
    private var mLayoutManager: LinearLayoutManager? = null
    private var mResourceView: View? = null
    private var mBannerView: View? = null
    private var mTopicView: View? = null

    private var mResourceHolder: ResourceHolder? = null
    private var mBannerHolder: BannerHolder? = null
    private var mTopicHolder: TopicHolder? = null
    /**
     * True until the first full load has been requested; it limits the loading spinner to the
     * first load and defers loading to the visibility hint.
     */
    private var isFirst = true
    /**
     * Running sum of negated vertical scroll deltas, so scrolling down makes it more negative; the
     * jump-to-top methods reset it to 0.
     */
    private var headHeights = 0f
    /**
     * List height used by the back-to-top check; it keeps this default until the first
     * scroll-state change measures the real view.
     */
    private var mMeasuredHeight = 2000
    /**
     * The page's own topic; 0 marks a page without one, which also triggers the topic fetch in
     * refreshData.
     */
    private var mTopicId = 0

    private var mMultiDelegateAdapter: CircleMultiDelegateAdapter? = null


    override fun initView(rootView: View?) {
        initTtileBarSetting()
        val recyclerview = rootView!!.findViewById<RecyclerView>(R.id.recycler_list)

        initEvent(recyclerview)
        rootView.findViewById<TextView>(R.id.tv_refresh).setOnClickListener {
            refreshData()
        }
        initOther(rootView)

    }

    open fun initOther(rootView: View) {
    }

    override fun setPresenter(presenter: CircleContract.Presenter?) {
        mPresenter = presenter
    }

    abstract fun bindToPresenter(): T?

    override fun showError(msg: String?, code: Int) {
        mMultiDelegateAdapter?.loadMoreComplete()
        mMultiDelegateAdapter?.loadMoreEnd()
        requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).finishRefresh()
        hideLoading()

        requireView().findViewById<LinearLayout>(R.id.no_detail).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recycler_list).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (showTitle) {
            requireView().findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
            TITLE?.run {
               requireView().findViewById<TextView>(R.id.tv_title_middle).setText(TITLE)
            }
            if (mOnClickListener != null) {
                requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(mOnClickListener)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
            }

            if (rightView != null) {
                requireView().findViewById<FrameLayout>(R.id.fl_title_right).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.fl_title_right).addView(rightView)
            }else{
                requireView().findViewById<FrameLayout>(R.id.fl_title_right).visibility = View.GONE
            }

        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
        }


        mTopicId = mRequestBody?.topicId ?: 0
        requireView().findViewById<ImageView>(R.id.iv_top).setOnClickListener {
            scroll2TopAndExpanded()
        }
        mMultiDelegateAdapter = CircleMultiDelegateAdapter(this, mMomentData)

        // Binds only when no presenter has been set yet, so a presenter already supplied through
        // setPresenter is kept.
        if (mPresenter == null) {
            bindToPresenter()?.attachView(this)
        }

        mResourceHolder = ResourceHolder()
        mBannerHolder = BannerHolder()
        mTopicHolder = TopicHolder()

        val loadMoreView = ShellLoadMoreView()
        requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).setRefreshLister {
            refreshData()
        }
        requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).setEnableLoadMore(false)


        mLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_list).layoutManager = mLayoutManager


        mMultiDelegateAdapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_list))
        mResourceView = mResourceHolder?.creatView(context!!, R.layout.head_circle_resource)
        mBannerView = mBannerHolder?.creatView(context!!, R.layout.head_circle_banner)
        mTopicView = mTopicHolder?.creatView(context!!, R.layout.head_circle_topic)

        val frameLayout = FrameLayout(context)
        val spaceView = Space(context)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, DpUtil.dip2px(context, 12F)
        )
        spaceView.layoutParams = layoutParams
        frameLayout.addView(spaceView)

        // On a tag tap, only the tapped index is marked red, the header is redrawn, and any fling
        // is stopped before the list reloads for that topic.
        mTopicHolder?.onTagClickListener { clickPosition: Int, topicId: Int ->
            var data = mTopicHolder?.getData()
            data?.forEachIndexed { index, topicBean ->
                if (index ==clickPosition){
                    topicBean.isRed = true
                }else{
                    topicBean.isRed = false
                }
            }
            mTopicHolder?.notifyView(data!!)
            mTopicHolder?.reSetPostion(clickPosition)
            requireView().findViewById<RecyclerView>(R.id.recycler_list)?.stopScroll()
            onlyRefreshListViewData(topicId)
        }

        // The resource header goes first; it stays in the adapter and is made visible only by
        // initResourceView.
        mMultiDelegateAdapter?.addHeaderView(mResourceView, 0)

        mMultiDelegateAdapter?.setLoadMoreView(loadMoreView)

        // The empty view shows alongside the headers only when a subclass returns one.
        getEmptyView()?.let{
            mMultiDelegateAdapter?.setEmptyView(it)
            mMultiDelegateAdapter?.setHeaderAndEmpty(true)
        }

        mMultiDelegateAdapter?.setOnLoadMoreListener(
            { loadMoreData() }, requireView().findViewById<RecyclerView>(R.id.recycler_list)
        )
        // Pause image loading while the list is scrolling
        requireView().findViewById<RecyclerView>(R.id.recycler_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtil.d(TAG, "state:" + newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (context != null){
                        Glide.with(BaseApplication.getAppContext()).resumeRequests()
                    }
                } else {
                    if (context != null){
                        Glide.with(BaseApplication.getAppContext()).pauseRequests()
                    }
                }
            }
        })

        // When isFirst was already cleared by a visibility hint or by setCreatedRefreshData, a
        // newly created view loads at once instead of waiting for the hint.
        if (!isFirst) {
            refreshData()
        }
    }

    /**
     * Shows the resource header and binds the given cell into it.
     */
    fun initResourceView(cellBean: ResourceNicheListBean.ItemsBean.ResourcesBean) {
        mResourceView?.visibility = View.VISIBLE
        mResourceHolder?.bindView(cellBean)
    }


    /**
     * The first time the page becomes visible, it loads only if an access token exists. Otherwise
     * it opens the pre-login screen and leaves isFirst true, so the next visibility tries again.
     * The context is cast to Activity for that jump.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isFirst) {
                if (CheckHelper.hasAccessToken()) {
                    if (mPresenter == null) {
                        bindToPresenter()?.attachView(this)
                    }
                    refreshData()
                    isFirst = false
                } else {
                    ActivitySkipUtil.skipAnotherActivityNoFinish(context as Activity, PreLoginActivity::class.java)
                }
            }
        }
    }



    /**
     * Uses the stored cursor so the presenter returns the page after the last one. When the last
     * reply had no more pages, it closes the adapter's load-more footer instead of querying.
     */
    private fun loadMoreData() {
        if (mHasMoreFlag) {
            mPresenter?.getMomment(mRequestBody, mCursorIndex)
        } else {
            mMultiDelegateAdapter?.loadMoreComplete()
            mMultiDelegateAdapter?.loadMoreEnd()
        }
    }



    /**
     * Clears the cursor so the query starts at the first page; isRefresh makes getMomentSuccess
     * replace the list rather than append.
     */
    private fun refreshData() {
        reset()
        if (isFirst) {
            showLoading()
        }
        // Topics and banners are fetched only for a page without a fixed topic.
        if(mTopicId == 0){
            mPresenter?.getTopic()
        }
        // A full refresh drops a topic picked in the topic bar and keeps the page's own topic.
        mRequestBody?.topicId = mTopicId
        mPresenter?.getMomment(mRequestBody, isRefresh = true)
    }

    private fun reset() {
        mCursorIndex = ""
    }

    /**
     * Reloads only the moment list for a topic tag, skipping the topic fetch, and keeps the
     * loading indicator visible until the reply.
     */
    private fun onlyRefreshListViewData(topicId : Int) {
        reset()
        mRequestBody?.topicId = topicId
        showLoading()
        mPresenter?.getMomment(mRequestBody, isRefresh = true)
    }

    /**
     * Banners show only when switchFlag is set and the list is non-empty. Topic tags show only
     * when showSwitch is "1" and topics exist. Each header container is cleared before its view is
     * re-added, so a repeated refresh does not stack copies.
     */
    override fun getTopicSuccess(data: TopicWrapBean) {
        val showSwitch = data.showSwitch
        if (data.switchFlag) {
            if (data.banners != null && data.banners.size > 0) {
                requireView().findViewById<LinearLayout>(R.id.ll_head)?.removeAllViews()
                requireView().findViewById<LinearLayout>(R.id.ll_head)?.addView(
                    mBannerView, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                requireView().findViewById<LinearLayout>(R.id.ll_head)?.visibility = View.VISIBLE
                mBannerHolder?.bindView(data.banners)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_head)?.visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_head)?.visibility = View.GONE
        }

        if ("1" == showSwitch && data.topic != null && data.topic.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_topics).removeAllViews()
            requireView().findViewById<LinearLayout>(R.id.ll_topics).addView(
                mTopicView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            requireView().findViewById<LinearLayout>(R.id.ll_topics)?.visibility = View.VISIBLE
            val list = data.topic
            // A synthetic first tag with id 0 is put at index 0 of the received list itself and
            // starts highlighted; tapping it reloads with topicId 0.
            val topicBean = TopicBean()
            topicBean.topicId = 0
            topicBean.title = "#全部"
            topicBean.isRed = true
            list.add(0, topicBean)
            mTopicHolder?.bindView(data.topic)
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_topics)?.visibility = View.GONE
        }
    }

    /**
     * Stores the next cursor and the more-pages flag, which is true only when hasMore equals 1. A
     * refresh replaces the adapter data, ends the pull-to-refresh and jumps to the top. A page
     * load appends and closes the footer, ending it when hasMore is 0. Both paths hide the error
     * panel and show the list.
     */
    override fun getMomentSuccess(data: TimelineBean, refresh: Boolean) {
        val moments = data.moments
        mCursorIndex = data.cursor
        mHasMoreFlag = data.hasMore == 1
        if (refresh) {
            mMultiDelegateAdapter?.setNewData(moments)
            requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).finishRefresh()
        } else {
            mMultiDelegateAdapter?.addData(moments)
            mMultiDelegateAdapter?.loadMoreComplete()
            if (data.hasMore == 0) {
                mMultiDelegateAdapter?.loadMoreEnd()
            }
        }
        hideLoading()
        requireView().findViewById<LinearLayout>(R.id.no_detail).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_list).visibility = View.VISIBLE
        if(refresh){
            scroll2Top()
        }
    }

    // Shows the back-to-top button once the list has scrolled past twice its height
    private fun initEvent(view: RecyclerView) {
        // The scroll-state callback refreshes the measured list height. onScrolled accumulates dy
        // and shows the button once the total reaches minus twice that height. For example, with a
        // 1000 px list, scrolling 2000 px down brings headHeights to -2000 and shows it.
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mMeasuredHeight = view.measuredHeight
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                headHeights -= dy
                if (headHeights <= mMeasuredHeight * -2) {
                    rootView!!.findViewById<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                } else {
                    rootView!!.findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Detaches the view from the presenter so later replies do not reach views that no longer
     * exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.detachView()
    }

    /**
     * Copies the open getters into the title fields once, so overrides take effect through these
     * fields.
     */
    fun initTtileBarSetting() {
        TITLE = getTitleText()
        showTitle = getShowTitleBar()
        mOnClickListener = getTitleLeftClickListener()
        rightView = getTitleRightView()
    }

    /**
     * Only affects the page's topic if called before onViewCreated copies mRequestBody's topicId
     * into mTopicId.
     */
    fun setData(topicBean: TopicBean?) {
        mRequestBody = topicBean
    }

    /**
     * Lets a page load as soon as its view exists, without waiting for setUserVisibleHint.
     */
    fun setCreatedRefreshData(){
        isFirst = false
    }

    /**
     * scrollToPosition does not report the distance jumped to onScrolled, so headHeights is zeroed
     * by hand to hide the button correctly afterwards.
     */
    fun scroll2Top() {
        mLayoutManager?.scrollToPosition(0)
        headHeights = 0f
    }

    /**
     * Also expands the app bar so the headers show again, as used by the back-to-top button.
     */
    fun scroll2TopAndExpanded() {
        requireView().findViewById<AppBarLayout>(R.id.app_bar)?.setExpanded(true)
        mLayoutManager?.scrollToPosition(0)
        headHeights = 0f
    }


    override fun getNeed() {

    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_base_circle
    }

    open fun getTitleText(): String? {
        return null
    }

    open fun getShowTitleBar(): Boolean {
        return false
    }

    open fun getTitleLeftClickListener(): View.OnClickListener? {
        return null
    }

    open fun getTitleRightView(): View? {
        return null
    }

    /**
     * A non-null view is set as the adapter's empty view, shown together with the headers.
     */
    open fun  getEmptyView():View?{
        return null
    }


    /**
     * These match the hasMore values compared in getMomentSuccess.
     */
    companion object {
        const val HAS_MORE = 1
        const val NO_MORE = 0
    }
}
