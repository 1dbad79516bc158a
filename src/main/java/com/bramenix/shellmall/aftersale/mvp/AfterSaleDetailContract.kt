/*
 * Defines the contract between the after-sale detail screen and its presenter. Each Presenter
 * request has a matching View callback, for example getAfterSaleDetail with
 * getAfterSaleDetailSuccess and expressCompany with getExpressCompanySuccess. Failures use
 * showError, which View does not declare, so it comes through IView.
 */
package com.bramenix.shellmall.aftersale.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody
import com.bramenix.shellmall.bean.request.ExpressBody
import com.bramenix.shellmall.bean.response.AfterSaleDetailWrap
import com.bramenix.shellmall.bean.response.ArbitrateResultBean
import com.bramenix.shellmall.bean.response.ExpressCompanyWrapBean
import com.bramenix.shellmall.bean.response.UploadImgFilesBean

interface AfterSaleDetailContract {

    interface View:IView<Presenter> {
        fun getAfterSaleDetailSuccess(data: AfterSaleDetailWrap)
        fun arbitrate(data: ArbitrateResultBean)

        fun cancelSuccess(data: ArbitrateResultBean)

        fun uploadImgsSuccess(data: UploadImgFilesBean)

        fun applyLogisticsSuccess(data: ArbitrateResultBean)

        /**
         * Takes no argument, so nothing returned by the supplement request reaches the view.
         */
        fun supplementExpressSuccess()

        fun getExpressCompanySuccess(data: ExpressCompanyWrapBean)
    }

    abstract class Presenter: BasePresenter<View> (){
        abstract fun getAfterSaleDetail(body: AfterSaleDetailBody)
        abstract fun arbitrate(body: AfterSaleDetailBody)

        abstract fun cancelAfterSale(body: AfterSaleDetailBody)

        abstract fun supplementExpress(body: AfterSaleDetailBody)

        /**
         * Takes local file paths, not uploaded URLs; what the server returns for the upload
         * arrives through uploadImgsSuccess.
         */
        abstract fun uploadImgs(body: MutableList<String>)

        abstract fun applyLogistics(body: ExpressBody)
        abstract fun expressCompany()
    }

}
