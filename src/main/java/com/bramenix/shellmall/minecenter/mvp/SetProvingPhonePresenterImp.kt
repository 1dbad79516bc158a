/*
 * Runs the three phone requests independently through the creatDBService() service. No state is
 * kept between them, so any order the screen needs must be kept by the caller. Results go to mView
 * when it is set, and failures go to showError.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.ProvingCodeBody
import com.bramenix.shellmall.bean.request.ProvingPhoneBody
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.bean.response.PhoneNumBean

class SetProvingPhonePresenterImp:SetProvingPhoneContract.Presenter(){
    override fun provingPhone(provingPhoneBody: ProvingPhoneBody) {
        // Only the phone and code fields of the body are sent, as two separate arguments.
        SeashellManager.creatDBService().provingPhone(provingPhoneBody.phone,provingPhoneBody.code).enqueue(object :RealCallback<EmptyBean>(){
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.provingSuccess()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun provingCode(provingCodeBody: ProvingCodeBody) {
        // Only the phone field is sent.
        SeashellManager.creatDBService().provingCode(provingCodeBody.phone).enqueue(object :RealCallback<EmptyBean>(){
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.provingCodeSuccess()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun obtainPhoneNum() {
        SeashellManager.creatDBService().obtainPhoneNum().enqueue(object :RealCallback<PhoneNumBean>(){
            override fun onSuccess(data: PhoneNumBean?, dataIsNull: Boolean) {
                // Both a null bean and a bean with a null phone end in showError with code -1; for
                // example, a response whose phone is null never reaches obtainSuccess.
                if (data?.phone!=null) mView?.obtainSuccess(data.phone)
                else
                    mView?.showError("获取手机号失败",-1)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }
}
