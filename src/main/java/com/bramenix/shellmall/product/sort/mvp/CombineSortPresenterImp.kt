/*
 * Sends the combined-list requests asynchronously through the service from SeashellManager and
 * passes each callback on to the attached view. A first-page load and a load-more call are
 * independent of each other. Neither keeps paging state, so the caller decides which URI to pass
 * next.
 */
package com.bramenix.shellmall.product.sort.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.CombinePageInitBeanWrap
import com.bramenix.shellmall.bean.response.LoadMoreBean

class CombineSortPresenterImp : CombineSortContract.Presenter() {

    override fun getProductItem(uri: String, sort: Int, sortType: Int) {
        val call = SeashellManager.creatDBService().getProductItems(uri, sort, sortType)
        call.enqueue(object : RealCallback<CombinePageInitBeanWrap>() {

            override fun onSuccess(data: CombinePageInitBeanWrap?, dataIsNull: Boolean) {
                // A null body reaches the view as an error with code -1, never as an empty result.
                if (data == null) {
                    mView?.showError("数据为空", -1)
                    return
                }
                mView?.getRefreshDataSuccess(data)

            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }
        })
    }

    override fun getMoreData(uris: String) {
        val call = SeashellManager.creatDBService().loadMore(uris)
        call.enqueue(object : RealCallback<LoadMoreBean>() {

            override fun onSuccess(data: LoadMoreBean?, dataIsNull: Boolean) {
                // Here a null body is treated as the end of the list and is reported with code -1.
                if (data == null) {
                    mView?.showError("没有更多了~", -1)
                    return
                }
                mView?.getMoreDataSuccess(data)

            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }
        })
    }
}
