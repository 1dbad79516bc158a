/*
 * Implements the payment presenter. Each method gets a service from
 * SeashellManager.creatDBService() and queues its request asynchronously. It hands the callback
 * result to mView through safe calls, so a result that arrives while no view is attached is
 * dropped. A null body is handled differently by method: checkPay forwards it to the view, and the
 * other two report it as an error with code -1.
 */
package com.bramenix.shellmall.pay.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.CheckPayBody
import com.bramenix.shellmall.bean.request.CheckPayStateBody
import com.bramenix.shellmall.bean.request.PayChargeBody
import com.bramenix.shellmall.bean.response.ChargeBean
import com.bramenix.shellmall.bean.response.CheckedPayStateBean
import com.bramenix.shellmall.bean.response.PayFailPreviewBean

class PayPresenterImp: PayContract.Presenter() {
    /**
     * 检测当前支付状态
     */
    override fun checkPay(body: CheckPayStateBody,isComponentSuccess:Boolean) {
        val service = SeashellManager.creatDBService()
        service.checkPayState(body).enqueue(object :RealCallback<CheckedPayStateBean>(){
            // Data is forwarded even when null, because checkSuccess accepts a nullable bean; the
            // view must handle null itself.
            override fun onSuccess(data: CheckedPayStateBean?, dataIsNull: Boolean) {
                mView?.checkSuccess(data,isComponentSuccess)
            }

            // The error text and code are discarded here; the view only learns that the check
            // failed.
            override fun onError(error: String, code: Int) {
                mView?.checkError()
            }
        })
    }

    /**
     * 取得支付失败后的预览信息
     */
    override fun previewPay(checkPayBody: CheckPayBody) {
        val service = SeashellManager.creatDBService()
        service.previewPay(checkPayBody).enqueue(object : RealCallback<PayFailPreviewBean>(){
            override fun onSuccess(data: PayFailPreviewBean?, dataIsNull: Boolean) {
                // A successful response without a body is turned into a showError call with code
                // -1, so getPreviewInfoSuccess only ever receives non-null data.
                if (data == null){
                    mView?.showError("数据为空",-1)
                    return
                }
                mView?.getPreviewInfoSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }

    /**
     * Follows the same pattern as previewPay: a null body becomes showError with code -1, and a
     * failure passes the server's message and code through unchanged.
     */
    override fun getPayCharge(checkPayBody: PayChargeBody) {
        val service = SeashellManager.creatDBService()
        service.getPayChargeJson(checkPayBody).enqueue(object :RealCallback<ChargeBean>(){
            override fun onSuccess(data: ChargeBean?, dataIsNull: Boolean) {
                if (data == null){
                    mView?.showError("数据为空",-1)
                    return
                }
                mView?.getChargeJsonSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }
        })
    }
}
