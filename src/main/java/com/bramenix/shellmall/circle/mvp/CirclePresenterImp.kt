/*
 * Implements the presenter by sending asynchronous requests on the service returned by
 * SeashellManager.creatDBService() and sending results to the attached view through mView. Each
 * call goes through mView?., so results are dropped while no view is attached. getMomment and
 * getTopic deliver either the data or an error to the view. favorCnt and shareCnt send their
 * requests without passing anything back to the view.
 */
package com.bramenix.shellmall.circle.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.bean.response.ShareCntBean
import com.bramenix.shellmall.bean.response.TimelineBean
import com.bramenix.shellmall.bean.response.TopicBean
import com.bramenix.shellmall.bean.response.TopicWrapBean

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CirclePresenterImp : CircleContract.Presenter() {

    override fun getMomment(topic: TopicBean?, cursor: String, isRefresh: Boolean) {
        // A null topic maps to topicId 0, so a call that uses only the defaults requests id 0 with
        // an empty cursor.
        val topicId = topic?.topicId ?: 0
        SeashellManager.creatDBService()
            .getMoment(topicId, cursor)
            .enqueue(object : RealCallback<TimelineBean>() {
                override fun onSuccess(data: TimelineBean?, dataIsNull: Boolean) {
                    // A successful call with a null body is not passed on as a success; the view
                    // gets showError with code -1 instead.
                    data?.let {
                        // isRefresh is passed back unchanged, so the view knows which kind of load
                        // this result answers.
                        mView?.getMomentSuccess(it, isRefresh)
                    } ?: mView?.showError("数据异常", -1)
                }

                override fun onError(error: String, code: Int) {
                    mView?.showError(error, code)
                }
            })
    }

    override fun favorCnt(momentId: Int, action: Int) {
        SeashellManager.creatDBService()
            .favorCnt(momentId, action)
            .enqueue(object : RealCallback<EmptyBean>() {
                override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                }

                override fun onError(error: String, code: Int) {
                }
            })
    }

    override fun shareCnt(momentId: Int) {
        // The second argument is fixed at 1 for every share.
        SeashellManager.creatDBService()
            .shareCnt(momentId, 1)
            .enqueue(object : Callback<ShareCntBean> {
                override fun onFailure(call: Call<ShareCntBean>, t: Throwable) {
                }

                override fun onResponse(call: Call<ShareCntBean>, response: Response<ShareCntBean>) {
                }
            })
    }

    override fun getTopic() {
        SeashellManager.creatDBService()
            .getTopic()
            .enqueue(object : RealCallback<TopicWrapBean>() {
                override fun onSuccess(data: TopicWrapBean?, dataIsNull: Boolean) {
                    // As in getMomment, a null body becomes showError with code -1 rather than a
                    // success call.
                    data?.let {
                        mView?.getTopicSuccess(it)
                    } ?: mView?.showError("数据异常", -1)
                }

                override fun onError(error: String, code: Int) {
                    mView?.showError(error, code)
                }
            })
    }

    override fun setPleaseMaterial(itemId: String) {
    }
}
