/*
 * MVP contract for a lesson detail screen. The presenter loads a lesson by id and looks up a video
 * id. The view receives the header lesson, its detail images, the group image and the video id in
 * separate callbacks.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.bean.response.LessonInfo
import com.bramenix.shellmall.bean.response.VideoIdBean

class LessonDetailContract {
    interface View:IView<Presenter>{
        fun detailHeadSuccess(lessonInfo: LessonInfo)//获取顶部信息

        fun detailImagerListSuccess(detailImages:List<ImagesBean>)//获取图片列表信息
        fun detailImagerGroupSuccess(qunImage: ImagesBean)//获取 qunImage信息

        fun videoIdSuccess(videoIdBean: VideoIdBean)//获取videoId信息
    }
    abstract class  Presenter:BasePresenter<View>(){
        abstract fun getLessonDetail(appItemId:Int)
        abstract fun getVideoId(resourceId:Int)
    }
}
