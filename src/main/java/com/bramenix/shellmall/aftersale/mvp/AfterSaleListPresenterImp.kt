/*
 * Fetches one page of after-sale records and hands it to the list view. The caller supplies both
 * the cursor in the body and the isRefresh flag on every call, because the presenter keeps no
 * paging state of its own.
 */
package com.bramenix.shellmall.aftersale.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.CursorBody
import com.bramenix.shellmall.bean.response.AfterSaleListWrap

class AfterSaleListPresenterImp :  AfterSaleContract.Presenter() {
    override fun getAfterSaleList(body: CursorBody, isRefresh: Boolean) {
        SeashellManager.creatDBService().getAfterSaleList(body)
            .enqueue(object : RealCallback<AfterSaleListWrap>() {
                override fun onSuccess(data: AfterSaleListWrap?, dataIsNull: Boolean) {
                    if(data == null){
                        mView?.showError("数据为空", -1)
                        return
                    }
                    // isRefresh is passed back unchanged alongside the data.
                    mView?.getAfterSaleListSuccess(data,isRefresh)
                }

                override fun onError(error: String, code: Int) {
                    mView?.showError(error,code)
                }

            })
    }
}
