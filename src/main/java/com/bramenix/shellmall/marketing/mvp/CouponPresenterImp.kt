/*
 * Implements the coupon presenter by enqueuing service calls and sending each callback result to
 * the attached view. Both methods pass onError text and code unchanged to showError. They differ
 * only in how they detect an empty success. Every view call goes through mView?, so a result that
 * arrives with no view attached is dropped.
 */
package com.bramenix.shellmall.marketing.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.ApplyToShareBody
import com.bramenix.shellmall.bean.response.CouponWrapBean
import com.bramenix.shellmall.bean.response.ShareCouponIconsWrap

class CouponPresenterImp : CouponContract.Presenter() {


    override fun applyToShare(body: ApplyToShareBody) {
        SeashellManager.creatDBService().applyToShare(body).enqueue(object : RealCallback<ShareCouponIconsWrap>() {
            override fun onSuccess(data: ShareCouponIconsWrap?, dataIsNull: Boolean) {
                // This branch relies on the dataIsNull flag, so the data!! below requires that
                // data is non-null whenever the flag is false.
                if (dataIsNull) {
                    mView?.showError("无法分享", -1)
                } else {
                    mView?.apply2ShareSuccess(data!!)
                }

            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun getCouponList(tab: Int, cursor: String, isRefresh: Boolean) {
        SeashellManager.creatDBService().myCoupons(tab, cursor).enqueue(object : RealCallback<CouponWrapBean>() {
            override fun onSuccess(data: CouponWrapBean?, dataIsNull: Boolean) {
                // This checks data itself rather than dataIsNull. A null body shows a fixed
                // message with code -1, and isRefresh passes through unchanged.
                if (data == null) {
                    mView?.showError("数据为空", -1)
                } else {
                    mView?.getCouponsSuccess(data, isRefresh)
                }
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

}
