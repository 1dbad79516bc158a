/*
 * Loads a course by string id through getCourseId and forwards its lessons to the view, or the
 * error message and code on failure.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.CourseDetailBean

class CourseDetailPresenterImp :CourseDetailContract.Presenter(){
    override fun start(itemId: String) {
         SeashellManager.creatDBService().getCourseId(itemId)
            .enqueue(object :RealCallback<CourseDetailBean>(){
                override fun onSuccess(data: CourseDetailBean?, dataIsNull: Boolean) {
                    val courseList=data?.lessons
                    // -1 is passed as the selected position, and the lessons are expected to be
                    // non-null.
                    mView?.showCourse(-1,courseList!!)
                }
                override fun onError(error: String, code: Int) {
                    mView?.showError(error,code)
                }
            })
    }
}
