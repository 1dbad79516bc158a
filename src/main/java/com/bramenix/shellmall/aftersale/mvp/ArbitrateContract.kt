/*
 * Pairs the arbitration screen with its presenter. The presenter submits an arbitration request or
 * uploads local photo paths, and each outcome has its own View callback.
 */
package com.bramenix.shellmall.aftersale.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody
import com.bramenix.shellmall.bean.response.ArbitrateResultBean
import com.bramenix.shellmall.bean.response.UploadImgFilesBean

interface ArbitrateContract {

    interface View:IView<Presenter> {
        fun arbitrateSucceed(data: ArbitrateResultBean)
        fun uploadImageSuccess(data: UploadImgFilesBean)
    }

    abstract class Presenter: BasePresenter<View>() {
        abstract fun arbitrate(body: AfterSaleDetailBody)

        abstract fun uploadPhotos(mutableList: MutableList<String>)
    }

}
