/*
 * Declares the MVP contract for the payment screen. The presenter sends three requests: fetching
 * the cashier charge data, checking the payment state and loading the failed-payment preview. It
 * reports each result back through a matching view callback. The payment-state check also carries
 * a caller-supplied boolean that comes back unchanged to the view, so the view can tell which
 * check produced the answer.
 */
package com.bramenix.shellmall.pay.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.CheckPayBody
import com.bramenix.shellmall.bean.request.CheckPayStateBody
import com.bramenix.shellmall.bean.request.PayChargeBody
import com.bramenix.shellmall.bean.response.ChargeBean
import com.bramenix.shellmall.bean.response.CheckedPayStateBean
import com.bramenix.shellmall.bean.response.PayFailPreviewBean

interface PayContract {
    interface View: IView<Presenter> {
        /**
         * 取得收银台Json
         */
        fun getChargeJsonSuccess(data: ChargeBean)

        /**
         * 取得支付状态成功，并返回之前传入的componentSuccess参数值
         */
        fun checkSuccess(data: CheckedPayStateBean?, componentSuccess: Boolean)

        /**
         * 取得支付状态失败
         */
        fun checkError()

        /**
         * 取得支付失败后的预览信息
         */
        fun getPreviewInfoSuccess(data: PayFailPreviewBean)
    }

    /**
     * Kotlin keeps the default of isComponentSuccess on this abstract declaration, and overrides
     * cannot redeclare it, so a call without that argument passes false.
     */
    abstract class Presenter: BasePresenter<View>() {
        /**
         * 取收银台Json
         */
        abstract fun getPayCharge(checkPayBody: PayChargeBody)

        /**
         * 检测当前支付状态,并把isComponentSuccess参数原样回传给View
         */
        abstract fun checkPay(body: CheckPayStateBody, isComponentSuccess: Boolean = false)

        /**
         * 取得支付失败后的预览信息
         */
        abstract fun previewPay(checkPayBody: CheckPayBody)
    }
}
