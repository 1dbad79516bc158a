/*
 * Pairs a view that receives timeline and topic results with a presenter whose abstract calls
 * request them and report favor, share and material actions.
 */
package com.bramenix.shellmall.circle.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.response.TimelineBean
import com.bramenix.shellmall.bean.response.TopicBean
import com.bramenix.shellmall.bean.response.TopicWrapBean

interface CircleContract {
    interface View : IView<Presenter> {
        fun getMomentSuccess(data: TimelineBean, refresh: Boolean)
        fun getTopicSuccess(data: TopicWrapBean)
        fun getNeed()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getTopic()
        abstract fun favorCnt(momentId: Int, action: Int)
        /**
         * Defaults allow a call with no topic, an empty cursor and no refresh flag; the
         * implementation passes isRefresh back to getMomentSuccess.
         */
        abstract fun getMomment(topic: TopicBean? = null, cursor: String = "", isRefresh: Boolean = false)
        abstract fun shareCnt(momentId: Int)
        abstract fun setPleaseMaterial(itemId: String)
    }
}
