/*
 * MVP contract for a course detail view whose presenter loads lessons by a string item id and
 * reports them with a selected position.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.response.LessonInfo

interface CourseDetailContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun start(itemId: String)
    }
    interface View:IView<Presenter>{
        fun showCourse(selectPosition:Int,lessons: List<LessonInfo>)
    }
}
