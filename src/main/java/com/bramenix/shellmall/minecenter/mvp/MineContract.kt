/*
 * Pairs an abstract presenter, which starts avatar, image upload, bindWx, logout and authApp
 * requests, with a view that receives each result. Failures other than logout's reach the view
 * through showError, which comes from IView rather than from this interface.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.WxUserInfoBody
import com.bramenix.shellmall.bean.response.BindWxBean
import com.bramenix.shellmall.bean.response.BindWxBody
import com.bramenix.shellmall.bean.response.ImageWrapBean
import com.bramenix.shellmall.bean.response.UploadImgFilesBean

interface MineContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun uploadAvatar(body:ImageWrapBean)

        abstract fun uploadImageFile(path:String)

        abstract fun bindWx(body:BindWxBody)

        abstract fun logout()

        abstract fun authApp(weChatInfo:WxUserInfoBody)

    }
    interface View : IView<Presenter> {
        fun updateAvaterSuccess()

        fun uploadImageSuccess(data:UploadImgFilesBean)

        fun bindWxSuccess(data:BindWxBean?)

        /**
         * Takes both logout outcomes; msg is either the confirmation text or the server's error
         * text.
         */
        fun logoutResult(success:Boolean,msg:String)

        fun authSuccess(openId: String?, unionId: String?)

    }
}
