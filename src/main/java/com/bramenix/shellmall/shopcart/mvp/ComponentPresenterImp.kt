/*
 * Loads the shared address list for ComponentView. The caller's type is passed straight through to
 * getCommnonListSuccess, so the view can match each result to its request. A null body or a failed
 * call goes to showError instead.
 */
package com.bramenix.shellmall.shopcart.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.QueryAddrListBody
import com.bramenix.shellmall.bean.response.CommonAddrListWrapBean

class ComponentPresenterImp : AddrContract.ComponentPresenter(){
    override fun getCommonAddressList(body: QueryAddrListBody, type: Int) {
        // The type is captured by the callback and is not sent with the request body.
        SeashellManager.creatDBService().getCommonAddressList(body).enqueue(object : RealCallback<CommonAddrListWrapBean>() {
            override fun onSuccess(data: CommonAddrListWrapBean?, dataIsNull: Boolean) {
                if (data == null) {
                    mView?.showError("数据为空", -1)
                    return
                }
                mView?.getCommnonListSuccess(data, type)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })

    }
}
