/*
 * Declares the presenter that requests QR parameters and the view that receives them; a failed
 * request is left to IView's error handling.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.QRParamBody
import com.bramenix.shellmall.bean.response.QRParamBean

class QRContract {
    abstract class Presenter:BasePresenter<View>(){
        abstract fun getQRParam(body:QRParamBody)

    }
    interface View:IView<Presenter>{
        fun getQRParamSucceed(data:QRParamBean)

    }
}
