/*
 * Sends shopping-cart requests to the backend and passes each result to the attached view. Each
 * method gets a service from SeashellManager.creatDBService(), queues one call, and sends the
 * success or error from its RealCallback to mView. mView is accessed null-safely, so a result that
 * arrives with no view attached is dropped. A fetch or preview that succeeds with no body is
 * reported as an error with code -1. Cart-item status changes only log their outcome.
 */
package com.bramenix.shellmall.shopcart.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.CartItemStatusBody
import com.bramenix.shellmall.bean.request.PreviewOrderBody
import com.bramenix.shellmall.bean.request.UpdateCartBody
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean
import com.bramenix.shellmall.bean.response.ShopCartWrapBean
import com.bramenix.shellmall.bean.response.UpdateCarBean
import com.bramenix.shellmall.utils.LogUtil

class ShopCartPresenterImp :ShopCartContract.Presenter(){
    /**
     * isCleanExpirt only chooses which view callback confirms success. The same body is sent in
     * both cases.
     */
    override fun updateCart(body: UpdateCartBody, isCleanExpirt: Boolean) {

        val service = SeashellManager.creatDBService()
        service.updateCart(body).enqueue(object :RealCallback<UpdateCarBean>(){
            override fun onSuccess(data: UpdateCarBean?, dataIsNull: Boolean) {

                if(isCleanExpirt) mView?.cleanExpirtSuccess() else mView?.updateCartSuccess()
            }

            override fun onError(error: String, code: Int) {

                mView?.showError(error, code)
            }

        })
    }

    override fun previewOrder(body: PreviewOrderBody) {

        val service = SeashellManager.creatDBService()
        service.previewOrder(body).enqueue(object :RealCallback<PreviewOrderWrapBean>(){
            override fun onSuccess(data: PreviewOrderWrapBean?, dataIsNull: Boolean) {

                // A success with no body becomes showError with code -1, so getPreviewOrderSuccess
                // never receives null.
                if(data == null){

                    mView?.showError("数据为空", -1)
                    return
                }

                mView?.getPreviewOrderSuccess(data)
            }

            override fun onError(error: String, code: Int) {

                mView?.showError(error, code)
            }

        })
    }

    override fun getShopCart() {

        val service = SeashellManager.creatDBService()

        service.getShopCart().enqueue(object :RealCallback<ShopCartWrapBean>(){
            override fun onSuccess(data: ShopCartWrapBean?, dataIsNull: Boolean) {

                // Same rule as previewOrder: a missing body is reported as an error rather than
                // passed on as null.
                if(data == null){

                    mView?.showError("数据为空", -1)
                    return
                }

                mView?.getShopCartSuccess(data)
            }

            override fun onError(error: String, code: Int) {

                mView?.showError(error, code)
            }

        })
    }

    override fun setCartItemStatus(body: CartItemStatusBody) {

        // A null or empty skuIds list returns before any request is built, so nothing is sent and
        // nothing is logged.
        if(body.skuIds == null || body.skuIds.isEmpty()) return
        val service = SeashellManager.creatDBService()
        service.setCartItemStatus(body).enqueue(object :RealCallback<EmptyBean>(){
            // Neither outcome reaches the view. Success and failure are only written to the log
            // under the "setCartItemStatus" tag.
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {

                LogUtil.i("setCartItemStatus", "更新完成")
            }

            override fun onError(error: String, code: Int) {

                LogUtil.i("setCartItemStatus", "更新失败")
            }

        })
    }
}
