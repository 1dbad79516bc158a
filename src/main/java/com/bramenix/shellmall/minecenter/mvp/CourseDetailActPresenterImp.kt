/*
 * Runs two independent asynchronous requests through the SeashellManager service and forwards the
 * results to the attached view. Every view call is a safe call, so a detached view simply receives
 * nothing. Errors from either request go to showError with the server's message and code.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.CourseDetailBean
import com.bramenix.shellmall.bean.transform.NewShareBean

class CourseDetailActPresenterImp:CourseDetailActContract.Presenter() {
override fun getShareInfo(courseId: Int, resource: Int) {
    SeashellManager.creatDBService().shareInfo(courseId,resource)
        .enqueue(object:RealCallback<NewShareBean>(){
            override fun onSuccess(data: NewShareBean?, dataIsNull: Boolean) {
                mView?.showShareBoard(data)
            }
            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }
        })
}


    override fun start(itemId:Int) {
        SeashellManager.creatDBService().courseDetail(itemId)
            .enqueue(object :RealCallback<CourseDetailBean>(){
                override fun onSuccess(data: CourseDetailBean?, dataIsNull: Boolean) {
                    val coverImage=data?.coverImage
                    val courseCover=data?.title
                    val status=data?.status
                    val totalList=data?.totalLessonCount

                    val title=data?.lessonCountTitle

                    // Header info is shown before the lessons; the value passed as the title comes
                    // from data.title.
                    mView?.showInfo(coverImage,courseCover,title)

                    val lessonList=data?.lessons
                    // -1 is passed as the selected position, and the lesson list is expected to be
                    // non-null.
                    mView?.showCourse(-1,lessonList!!)
                }
                override fun onError(error: String, code: Int) {
                    mView?.showError(error,code)
                }
            })
    }
}
