/*
 * Submits the payment password body asynchronously and tells mView on any successful response,
 * without reading the EmptyBean payload; server errors go to showError with their own code.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.PaymentPasswordBody
import com.bramenix.shellmall.bean.response.EmptyBean

class SetSubmitPasswordPresenterImp:SetSubmitPasswordContract.Presenter(){
    override fun submitPassword(paymentPasswordBody: PaymentPasswordBody) {
        SeashellManager.creatDBService().submitPassword(paymentPasswordBody).enqueue(object :RealCallback<EmptyBean>(){
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.submitSuccess()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }
}
