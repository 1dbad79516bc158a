/*
 * Sends the bind and info requests asynchronously through the creatDBService() service and
 * forwards the results to mView, dropping them when mView is null.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.BindCityPartnerBody
import com.bramenix.shellmall.bean.request.CityPartnerInfoBody
import com.bramenix.shellmall.bean.response.CityPartnerInfoBean
import com.bramenix.shellmall.bean.response.EmptyBean

class ProtolOperatPresenterImp:ProtolOperatContract.Presenter(){
    override fun bindCityPartner(body: BindCityPartnerBody) {
        SeashellManager.creatDBService().bindCityPartner(body).enqueue(object : RealCallback<EmptyBean>(){
            // Any successful response counts as bound; the EmptyBean payload is not inspected.
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.bindSucceed()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }

    override fun getCityPartner(body: CityPartnerInfoBody){
        SeashellManager.creatDBService().getCityPartnerInfo(body).enqueue(object : RealCallback<CityPartnerInfoBean>(){
            override fun onSuccess(data: CityPartnerInfoBean?, dataIsNull: Boolean) {
                // A success with no data becomes a local error with code -1, so
                // getPartnerInfoSuccess only ever receives a non-null bean.
                if (data == null){
                    mView?.showError("未获得城市店主信息",-1)
                    return
                }
                mView?.getPartnerInfoSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }
}
