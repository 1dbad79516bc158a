/*
 * Fetches QR parameters asynchronously and passes a non-null result to the view, turning an empty
 * success into an error.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.QRParamBody
import com.bramenix.shellmall.bean.response.QRParamBean

class QRPresenterImp:QRContract.Presenter(){
    override fun getQRParam(body: QRParamBody) {
        SeashellManager.creatDBService().getQRParam(body).enqueue(object :RealCallback<QRParamBean>(){
            override fun onSuccess(data: QRParamBean?, dataIsNull: Boolean) {
                // Code -1 marks this locally detected case, apart from the codes that arrive
                // through onError.
                if (data == null){
                    mView?.showError("无法生成二维码",-1)
                    return
                }
                mView?.getQRParamSucceed(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }
}
