/*
 * Fetches the course list asynchronously and hands it to the view. Both request errors and an
 * empty body are turned into showError calls.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.CourseListWrap

class CoursesPresenterImp : CoursesContract.Presenter() {
    override fun getCourses() {
        val  courseService=SeashellManager.creatDBService()
        courseService.getCourses().enqueue(object :RealCallback<CourseListWrap>(){
            override fun onSuccess(data: CourseListWrap?, dataIsNull: Boolean) {
                // A null body is reported as an error with code -1 rather than passed to the view.
                if (data == null) {
                    mView?.showError("数据为空", -1)
                    return
                }
                mView?.getCoursesSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }
}
