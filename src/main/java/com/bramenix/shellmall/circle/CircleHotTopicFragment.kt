/*
 * Shows a topic's moments in a refreshable list that loads further pages on demand. A caller
 * passes the topic in through setData before the view is built. onViewCreated then sets the title,
 * wires pull-to-refresh and the adapter's load-more callback, and starts a first refresh. Both
 * refresh and load-more ask the presenter for moments. getMomentSuccess stores the returned cursor
 * and has-more flag, then replaces the list on refresh or appends to it otherwise. showError only
 * ends the pending refresh or load.
 */
package com.bramenix.shellmall.circle

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.bean.response.TimelineBean
import com.bramenix.shellmall.bean.response.TopicBean
import com.bramenix.shellmall.bean.response.TopicWrapBean
import com.bramenix.shellmall.circle.adapter.CircleMultiDelegateAdapter
import com.bramenix.shellmall.circle.mvp.CircleContract
import com.bramenix.shellmall.circle.mvp.CirclePresenterImp
import com.bramenix.shellmall.widget.ShellLoadMoreView
import kotlinx.android.synthetic.main.fragment_circle.*

@Deprecated("已废弃")
class CircleHotTopicFragment : BaseFragment(), CircleContract.View {
    private var mData: TopicBean? = null
    private var mMultiDelegateAdapter: CircleMultiDelegateAdapter? = null
    // Only assigned through setPresenter; while it is null, every request below is skipped because
    // the calls go through the safe-call operator.
    private var mPresenter: CircleContract.Presenter? = null

    private var mTopicId = 0

    // Empty means start from the first page; each successful response overwrites it with the
    // cursor for the next page.
    private var mCursorIndex = ""
    private var mMomentData = ArrayList<MomentBean>()
    private var mHasMoreFlag = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = view.findViewById<TextView>(R.id.tv_title_middle)
        title.text = mData?.title

        val mLlBack = view.findViewById<ImageView>(R.id.iv_back)
        mLlBack.setOnClickListener {
            activity?.finish()
        }

        if (mPresenter == null) {
            CirclePresenterImp().attachView(this)
        }

        // Falls back to 0 when setData was never called or was given null.
        mTopicId = mData?.topicId ?: 0

        mMultiDelegateAdapter = CircleMultiDelegateAdapter(this, mMomentData)
        val loadMoreView: LoadMoreView = ShellLoadMoreView()

        smart_head.setRefreshLister {
            refreshData()
        }
        // The refresh header's own load-more is switched off, so paging runs only through the
        // adapter listener bound to recycler_list below.
        smart_head.setEnableLoadMore(false)
        recycler_list.layoutManager = LinearLayoutManager(context)
        recycler_list.adapter = mMultiDelegateAdapter
        mMultiDelegateAdapter?.setLoadMoreView(loadMoreView)
        mMultiDelegateAdapter?.setOnLoadMoreListener({
            loadMoreData()
        } ,recycler_list)
        refreshData()

    }

    private fun refreshData(){
        reset()
        mPresenter?.getMomment(mData, isRefresh = true)
    }

    private fun loadMoreData(){
        // When the last response did not report hasMore as 1, no request is sent and the adapter
        // is told the list has ended.
        if(mHasMoreFlag){
            mPresenter?.getMomment(mData,mCursorIndex)
        }else{
            mMultiDelegateAdapter?.loadMoreComplete()
            mMultiDelegateAdapter?.loadMoreEnd()
        }
    }

    private fun reset(){
        mCursorIndex = ""
    }

    fun setData(bean: TopicBean?){
        mData = bean
    }

    override fun getLayoutRes(): Int = R.layout.fragment_circle

    override fun getNeed() {
    }

    override fun initView(rootView: View?) {
    }


    override fun setPresenter(presenter: CircleContract.Presenter?) {
        this.mPresenter = presenter
    }

    // Ends the spinners only; the list, cursor and has-more flag are left as they were, so the
    // next load-more retries with the same cursor.
    override fun showError(msg: String?, code: Int) {
        mMultiDelegateAdapter?.loadMoreComplete()
        smart_head.finishRefresh()
    }

    override fun getTopicSuccess(data: TopicWrapBean) {

    }

    override fun getMomentSuccess(data: TimelineBean,refresh : Boolean) {
        val mData = data.moments
        mCursorIndex = data.cursor
        // Only 1 allows further pages; for example, with 2 the end marker is not shown now, but
        // the next load-more shows it without a request.
        mHasMoreFlag = data.hasMore == 1

        // A refresh replaces the whole list and stops the header animation; a later page is
        // appended and stops the load-more spinner.
        if(refresh){
            mMultiDelegateAdapter?.setNewData(mData)
            smart_head.finishRefresh()
        }else{
            mMultiDelegateAdapter?.addData(mData)
            mMultiDelegateAdapter?.loadMoreComplete()
            if (data.hasMore == 0) {
                mMultiDelegateAdapter?.loadMoreEnd()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.detachView()
    }
}
