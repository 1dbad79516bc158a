/*
 * Binds TopicBean rows into CircleViewHolder cells, one title per row. convert sets each cell's
 * margins, title text and enabled state, then installs a click handler. The handler logs an
 * analytics event for positions 1 to 5 and then passes the position and topicId to the callback
 * registered through onTagClickListener.
 */
package com.bramenix.shellmall.circle.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.TopicBean
import com.bramenix.shellmall.circle.holder.CircleViewHolder
import com.bramenix.shellmall.utils.MobclickAgentUtil

class TopicListAdapter(layoutResId: Int, data: List<TopicBean>) :
    BaseQuickAdapter<TopicBean, CircleViewHolder>(layoutResId, data) {
    /**
     * Receives the clicked row's position and topicId; while null, clicks only log analytics.
     */
    private var tagL: ((position: Int, topicId: Int) -> Unit)? = null

    override fun convert(helper: CircleViewHolder?, item: TopicBean?) {
        if (helper == null || item == null) {
            return
        }
        val tvTopicTitle = helper.getView<TextView>(R.id.tv_topic_title)
        val layoutParams = tvTopicTitle.layoutParams as FrameLayout.LayoutParams
        // 第一个条目左侧留出更大的边距
        if (helper.layoutPosition == 0) {
            layoutParams?.run {
                this.leftMargin = DpUtil.dip2px(mContext, 12f)
                this.rightMargin = DpUtil.dip2px(mContext, 6f)
            }
        } else {
            // Margins are set for every row because a recycled cell that once held position 0
            // would otherwise keep its 12dp left margin.
            layoutParams?.run {
                this.leftMargin = DpUtil.dip2px(mContext, 6f)
                this.rightMargin = DpUtil.dip2px(mContext, 6f)
            }
        }
        helper.setText(R.id.tv_topic_title, item.title)
        helper.getView<TextView>(R.id.tv_topic_title).isEnabled = !item.isRed
        // layoutPosition is read when the click happens, not at bind time, while item is the bean
        // captured at bind time.
        helper.itemView.setOnClickListener {
            // Positions 1 to 5 each log their own event; position 0 and positions above 5 log
            // nothing.
            when(helper.layoutPosition) {
                1 -> MobclickAgentUtil.onEvent("圈顶部1")
                2 -> MobclickAgentUtil.onEvent("圈顶部2")
                3 -> MobclickAgentUtil.onEvent("圈顶部3")
                4 -> MobclickAgentUtil.onEvent("圈顶部4")
                5 -> MobclickAgentUtil.onEvent("圈顶部5")
            }
            tagL?.invoke(helper.layoutPosition, item.topicId)
        }
    }

    fun onTagClickListener(tagL: ((position: Int, topicId: Int) -> Unit)?) {
        this.tagL = tagL
    }
}
