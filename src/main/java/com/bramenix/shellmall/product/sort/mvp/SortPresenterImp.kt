/*
 * Fetches top-level categories and per-category details asynchronously through the service from
 * SeashellManager. Each success goes to the matching view method and each failure goes to
 * showError.
 */
package com.bramenix.shellmall.product.sort.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.CatsBeanDetailWrap
import com.bramenix.shellmall.bean.response.CatsBeanWrap

class SortPresenterImp : SortContract.Presenter() {

    override fun getCatsDetail(id: Int) {
        val call = SeashellManager.creatDBService().getCatsDetail(id)
        call.enqueue(object : RealCallback<CatsBeanDetailWrap>() {

            // Every view call uses mView?., so when mView is null the result is dropped without
            // notice.
            override fun onSuccess(data: CatsBeanDetailWrap?, dataIsNull: Boolean) {
                // A null body is reported as an error with code -1, so the view never receives a
                // null detail object.
                if (data == null) {
                    mView?.showError("数据为空", -1)
                    return
                }
                mView?.getCatsDetailSuccess(data)

            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }
        })
    }

    override fun getSortTopCats() {
        // This request takes no arguments and is read as a property of the service.
        val call = SeashellManager.creatDBService().sortTopCats
        call.enqueue(object : RealCallback<CatsBeanWrap>() {

            override fun onSuccess(data: CatsBeanWrap?, dataIsNull: Boolean) {
                if (data == null) {
                    mView?.showError("数据为空", -1)
                    return
                }
                mView?.getSortTopCatsSuccess(data)

            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }
        })
    }
}
