/*
 * MVP contract for a course list: the presenter fetches courses and the view receives the whole
 * CourseListWrap on success.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.response.CourseListWrap

class CoursesContract {
   abstract class Presenter:BasePresenter<View>(){
       abstract  fun  getCourses()
   }
    interface View: IView<Presenter> {
        fun getCoursesSuccess(data: CourseListWrap)
    }
}
