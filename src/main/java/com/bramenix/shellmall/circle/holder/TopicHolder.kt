/*
 * Hosts a circle item's topic strip: a RecyclerView with a horizontal LinearLayoutManager and a
 * TopicListAdapter. Calls must go creatView, bindView, notifyView, since each step relies on state
 * stored by the one before. The click callback must be set before bindView, which hands its
 * current value to the new adapter. reSetPostion scrolls a chosen topic toward the middle of the
 * visible strip.
 */
package com.bramenix.shellmall.circle.holder

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rentador.shellmall.R
import com.bramenix.shellmall.bean.response.TopicBean
import com.bramenix.shellmall.circle.adapter.TopicListAdapter
import com.bramenix.shellmall.utils.LogUtil

class TopicHolder : IViewHolder<List<TopicBean>> {
    private var mContext: Context? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var mRootView: View? = null
    private var mTopicList: RecyclerView? = null
    private var mTopicListAdapter: TopicListAdapter? = null
    /**
     * Reaches the adapter only inside bindView, so setting it afterwards does not affect an
     * adapter already built.
     */
    private var tagL: ((position: Int, topicId: Int) -> Unit)? = null
    /**
     * Set only by bindView; notifyView leaves it alone, so getData keeps returning the list from
     * the last bind.
     */
    private var mData: List<TopicBean>? = null
    override fun creatView(context: Context, layoutRes: Int): View {
        mContext = context
        val inflate = LayoutInflater.from(context).inflate(layoutRes, null)
        mRootView = inflate
        return inflate
    }

    override fun bindView(circleTopicBean: List<TopicBean>) {
        mData = circleTopicBean
        mTopicList = mRootView!!.findViewById(R.id.recycler_list)
        // Each bindView call builds a fresh adapter and layout manager.
        mTopicListAdapter = TopicListAdapter(com.bramenix.shellmall.R.layout.item_hot_topic, circleTopicBean)
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mTopicList!!.layoutManager = mLayoutManager
        mTopicList!!.adapter = mTopicListAdapter
        mTopicListAdapter!!.onTagClickListener(tagL)
    }

    override fun notifyView(circleTopicBean: List<TopicBean>) {
        mTopicListAdapter!!.setNewData(circleTopicBean)
    }

    fun onTagClickListener(tagL: ((position: Int, topicId: Int) -> Unit)?) {
        this.tagL = tagL
    }

    fun getData(): List<TopicBean>? {
        return mData
    }

    /**
     * 将指定位置的条目滚动到列表中间
     */
    fun reSetPostion(pos: Int) {
        if (mLayoutManager == null) return
        // Null when the item is not currently laid out, in which case nothing scrolls.
        val defaultView = mLayoutManager!!.findViewByPosition(pos)
        if (defaultView != null) {
            val width = defaultView.width
            val rect = Rect()
            mTopicList!!.getGlobalVisibleRect(rect)
            // The visible width minus the item width; half of it is where the item's left edge
            // must sit for the item to be centred.
            val reWidth = rect.right - rect.left - width
            val firstVisible = mLayoutManager!!.findFirstVisibleItemPosition()
            // Children are indexed from the first visible item, so pos - firstVisible picks the
            // child for pos.
            val left = mTopicList!!.getChildAt(pos - firstVisible).left
            // Example: visible width 1080, item width 200 gives reWidth 880; with left 600, diff =
            // 600 - 440 = 160, which moves the left edge to 440 and the item's centre to 540. A
            // negative diff scrolls the other way.
            val diff = left - reWidth / 2
            mTopicList!!.smoothScrollBy(diff, 0)

            LogUtil.d("@SCROLL", "NP:$pos,FP:$firstVisible,left:$left,reWidth:$reWidth,diff:$diff")
        }
    }
}
