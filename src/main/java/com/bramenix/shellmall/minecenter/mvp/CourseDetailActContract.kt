/*
 * MVP contract for a course detail screen. The presenter loads a course by itemId and fetches
 * share info. The view receives the header info, the lesson list with a selected position, and the
 * share data.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.response.CoverImage
import com.bramenix.shellmall.bean.response.LessonInfo
import com.bramenix.shellmall.bean.transform.NewShareBean

interface CourseDetailActContract {
    abstract  class Presenter:BasePresenter<View>(){
         abstract fun start(itemId:Int)
         abstract fun getShareInfo(courseId:Int,resource: Int)

    }
    interface View:IView<Presenter>{
        fun showCourse(selectPosition:Int,lessons: List<LessonInfo>)
        fun showInfo(coverImage: CoverImage?,title:String?,lessonCountTitle:String?)
        fun showShareBoard(data: NewShareBean?)
    }
}
