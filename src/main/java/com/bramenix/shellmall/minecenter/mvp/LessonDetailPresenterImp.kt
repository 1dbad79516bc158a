/*
 * Two independent requests feed the lesson detail view. getLessonDetail splits one LessonInfo into
 * three view callbacks, and getVideoId passes on a VideoIdBean once it carries a video id.
 * Failures and unusable bodies both end in showError, with code -1 for the unusable ones.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.LessonInfo
import com.bramenix.shellmall.bean.response.VideoIdBean

class LessonDetailPresenterImp:LessonDetailContract.Presenter() {
    override fun getVideoId(resourceId: Int) {
        SeashellManager.creatDBService().getVideoId(resourceId).enqueue(object :RealCallback<VideoIdBean>(){
            override fun onSuccess(data: VideoIdBean?, dataIsNull: Boolean) {
                // A null body or a null videoId counts as failure.
                if (data?.videoId != null)
                {//请求成功
                    mView?.videoIdSuccess(data!!)

                }else{
                    mView?.showError("获取视频连接失败",-1)
                }
            }
            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }
        })
    }

    override fun getLessonDetail(lessonId:Int) {
        SeashellManager.creatDBService().getLessonDetail(lessonId)
            .enqueue(object :RealCallback<LessonInfo>(){
                override fun onSuccess(data: LessonInfo?, dataIsNull: Boolean) {
                    // A lessonId of 0 is treated like a missing body.
                    if (data == null || data.lessonId==0)
                    {
                        mView?.showError("获取课程信息失败",-1)
                    }else{
                        // The three callbacks run in this order; detailImages and course.qunImage
                        // are expected to be non-null.
                        mView?.detailHeadSuccess(data!!)
                        mView?.detailImagerListSuccess(data?.detailImages!!)
                        mView?.detailImagerGroupSuccess(data?.course?.qunImage!!)
                    }
                }
                override fun onError(error: String, code: Int) {
                    mView?.showError(error,code)
                }
            })
    }
}
