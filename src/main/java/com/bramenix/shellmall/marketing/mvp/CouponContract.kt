/*
 * Defines the MVP contract for the coupon screen. The presenter loads one page of coupons for a
 * tab from a cursor, or submits a share request. The view receives each result through its
 * matching success callback.
 */
package com.bramenix.shellmall.marketing.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.ApplyToShareBody
import com.bramenix.shellmall.bean.response.CouponWrapBean
import com.bramenix.shellmall.bean.response.ShareCouponIconsWrap

class CouponContract {

    interface View : IView<Presenter> {


        fun getCouponsSuccess(data: CouponWrapBean, isRefresh: Boolean)

        fun apply2ShareSuccess(data: ShareCouponIconsWrap)
    }

    abstract class Presenter : BasePresenter<CouponContract.View>() {
        /**
         * isRefresh defaults to false and is sent back with the loaded data in getCouponsSuccess.
         */
        abstract fun getCouponList(tab: Int, cursor: String, isRefresh: Boolean = false)


        abstract fun applyToShare(body: ApplyToShareBody)


    }

}
