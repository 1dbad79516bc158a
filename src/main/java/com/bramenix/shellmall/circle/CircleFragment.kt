/*
 * Shows a feed of moments in a RecyclerView, optionally preceded by banner and topic header views,
 * and fills it through the CircleContract presenter's callbacks. When the fragment first becomes
 * visible with an access token, refreshData clears the cursor and requests topics and the first
 * page of moments; without a token it opens the pre-login screen instead. getTopicSuccess inserts
 * the headers, and getMomentSuccess either replaces or appends moments while storing the returned
 * cursor for the next load-more request. showError swaps the list for the no_detail view. Two
 * scroll listeners pause Glide while scrolling and track a running scroll offset that toggles the
 * back-to-top button.
 */
package com.bramenix.shellmall.circle

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.bean.response.TimelineBean
import com.bramenix.shellmall.bean.response.TopicWrapBean
import com.bramenix.shellmall.circle.adapter.CircleMultiDelegateAdapter
import com.bramenix.shellmall.circle.holder.BannerHolder
import com.bramenix.shellmall.circle.holder.TopicHolder
import com.bramenix.shellmall.circle.mvp.CircleContract
import com.bramenix.shellmall.circle.mvp.CirclePresenterImp
import com.bramenix.shellmall.login.view.PreLoginActivity
import com.bramenix.shellmall.utils.ActivitySkipUtil
import com.bramenix.shellmall.utils.CheckHelper
import com.bramenix.shellmall.utils.LogUtil
import com.bramenix.shellmall.view.SmartSwipeRefreshHead
import com.bramenix.shellmall.widget.ShellLoadMoreView

@Deprecated("已废弃,蜀黍圈主入口为 NewCircleFragment")
class CircleFragment : BaseFragment(), CircleContract.View {
    private val TITILE = "蜀黍圈"
    private var mPresenter: CircleContract.Presenter? = null
    private var mMultiDelegateAdapter: CircleMultiDelegateAdapter? = null
    /**
     * Cursor from the latest moment response, sent by loadMoreData; an empty value asks for the
     * first page.
     */
    private var mCursorIndex: String = ""
    private var mMomentData: ArrayList<MomentBean> = arrayListOf()
    private var mTopicHolder: TopicHolder? = null
    private var mBannerHolder: BannerHolder? = null
    /**
     * Running total of scroll offset in pixels; it goes more negative as the list scrolls down.
     */
    private var headHeights = 0f
    /**
     * Stays true until a refresh has run with a token; it limits the loading spinner and the
     * visibility-triggered load to that first time.
     */
    private var isFirst = true
    private var mBannerView: View? = null
    private var mTopicView: View? = null
    /**
     * List height used as the back-to-top threshold; it keeps the default of 2000 until the first
     * scroll-state change measures the list.
     */
    private var mMeasuredHeight = 2000
    override fun getLayoutRes() = R.layout.fragment_circle

    override fun initView(rootView: View?) {
        val listView = rootView!!.findViewById<RecyclerView>(R.id.recycler_list)
        initEvent(listView)
        rootView.findViewById<ImageView>(R.id.iv_top).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                rootView.findViewById<RecyclerView>(R.id.recycler_list).layoutManager?.scrollToPosition(0)
                // Restart offset tracking at the top so the button is hidden again by the next
                // scroll callback.
                headHeights = 0f
            }
        })
        rootView.findViewById<TextView>(R.id.tv_refresh).setOnClickListener {
            refreshData()
        }
    }

    override fun setPresenter(presenter: CircleContract.Presenter?) {
        this.mPresenter = presenter
    }

    override fun showError(msg: String?, code: Int) {
        mMultiDelegateAdapter?.loadMoreComplete()
        mMultiDelegateAdapter?.loadMoreEnd()
        requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).finishRefresh()
        hideLoading()
        // On error the list area is hidden and the no_detail view is shown; a later successful
        // moment load reverses this.
        requireView().findViewById<LinearLayout>(R.id.no_detail).visibility = View.VISIBLE
        requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).visibility = View.GONE
    }

    override fun getNeed() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_title_middle).text = TITILE
        mMultiDelegateAdapter = CircleMultiDelegateAdapter(this, mMomentData)
        // A presenter is created only if none has been set; attachView hands it this view.
        if (mPresenter == null)
            CirclePresenterImp().attachView(this)
        mBannerHolder = BannerHolder()
        mTopicHolder = TopicHolder()
        val smartLoadMoreView = ShellLoadMoreView()
        requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).setRefreshLister {
            refreshData()
        }
        requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).setEnableLoadMore(false)
        requireView().findViewById<RecyclerView>(R.id.recycler_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_list).adapter = mMultiDelegateAdapter
        // Header views are inflated once here and reused, so getTopicSuccess only attaches and
        // binds them.
        mBannerView = mBannerHolder?.creatView(context!!, R.layout.head_circle_banner)
        mTopicView = mTopicHolder?.creatView(context!!, R.layout.head_circle_topic)
        mMultiDelegateAdapter?.setLoadMoreView(smartLoadMoreView)
        mMultiDelegateAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadMoreData() }, requireView().findViewById(R.id.recycler_list))
        requireView().findViewById<RecyclerView>(R.id.recycler_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                super.onScrollStateChanged(recyclerView, state)

                LogUtil.d(TAG, "state:$state")

                // Pause image loading while scrolling, resume once idle
                if (state != RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(context!!).pauseRequests()
                } else {
                    Glide.with(context!!).resumeRequests()
                }
            }
        })

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // If there is no token, isFirst stays true, so each later time the fragment becomes
        // visible opens the pre-login screen again.
        if (isVisibleToUser && isFirst) {
            if (CheckHelper.hasAccessToken()) {
                if (mPresenter == null)
                    CirclePresenterImp().attachView(this)
                refreshData()
                isFirst = false
            } else
                ActivitySkipUtil.skipAnotherActivityNoFinish(context as Activity, PreLoginActivity::class.java)
        }
    }

     private fun loadMoreData() {
        // false marks this as an append, which getMomentSuccess handles in its non-refresh branch.
        mPresenter?.getMomment(null, mCursorIndex, false)
    }

    companion object {
        // 有更多数据
        const val HAS_MORE = 1
        // 没有更多数据
        const val NO_MORE = 0
    }

    private fun refreshData() {
        reset()
        // On the first load, isFirst is still true here because setUserVisibleHint clears it only
        // after this returns, so only that load shows the spinner; pull-to-refresh and tv_refresh
        // do not.
        if (isFirst)
            showLoading()
        mPresenter?.getTopic()
        mPresenter?.getMomment(null, "", true)
    }

    private fun reset() {
        mCursorIndex = ""
    }


    override fun getTopicSuccess(data: TopicWrapBean) {
        val hasTopic = data.showSwitch
        val hasBanner = data.switchFlag

        // Headers are placed in order: with both present, the banner goes at index 0 and the topic
        // at 1; with only topics, the topic goes at 0.
        var headerCount = 0

        if (hasBanner && data.banners != null && data.banners.size > 0) {
            mMultiDelegateAdapter?.setHeaderView(mBannerView, 0)
            mBannerHolder?.bindView(data.banners)
            headerCount++
        }
        // showSwitch is compared with the string "1", while switchFlag is used directly as a
        // boolean.
        if ("1" == hasTopic && data.topic != null && data.topic.size > 0) {
            mMultiDelegateAdapter?.setHeaderView(mTopicView, headerCount)
            mTopicHolder?.bindView(data.topic)
        }
    }

    override fun getMomentSuccess(data: TimelineBean, refresh: Boolean) {
        val moments = data.moments
        val cursor = data.cursor
        // The cursor is stored on both refresh and load-more, so the next loadMoreData continues
        // from this page.
        mCursorIndex = cursor
        if (refresh) {
            mMultiDelegateAdapter?.setNewData(moments)
            requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).finishRefresh()
        } else {
            mMultiDelegateAdapter?.addData(moments)
            mMultiDelegateAdapter?.loadMoreComplete()
            // hasMore equal to NO_MORE (0) ends load-more, so no further page requests are made.
            if (data.hasMore == NO_MORE)
                mMultiDelegateAdapter?.loadMoreEnd()
        }
        hideLoading()
        requireView().findViewById<LinearLayout>(R.id.no_detail).visibility = View.GONE
        requireView().findViewById<SmartSwipeRefreshHead>(R.id.smart_head).visibility = View.VISIBLE
    }

    private fun initEvent(listView: RecyclerView) {
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The list height is re-read on each scroll-state change, so the threshold follows
                // the list's current size.
                mMeasuredHeight = listView.measuredHeight
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is positive when scrolling down, so the offset drops; with a 1000 px list,
                // the button appears once the net downward scroll reaches 2000 px.
                headHeights -= dy
                // Show the back-to-top button after scrolling down two list heights
                if (headHeights <= -mMeasuredHeight * 2) {
                    rootView!!.findViewById<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                } else
                    rootView!!.findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
            }
        })
    }


}
