/*
 * Defines the order flow between the preview-order screen and its presenter: previewing the order,
 * committing it, fetching a balance pass token and checking payment state. Payment checks pass the
 * componentSuccess flag to both checkSuccess and checkError. The balance token has its own failure
 * callback instead of the shared error path.
 */
package com.bramenix.shellmall.shopcart.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.BalancePassTokenBody
import com.bramenix.shellmall.bean.request.CheckPayStateBody
import com.bramenix.shellmall.bean.request.CommitOrderBody
import com.bramenix.shellmall.bean.request.PreviewOrderBody
import com.bramenix.shellmall.bean.response.BalancePassTokenBean
import com.bramenix.shellmall.bean.response.CheckedPayStateBean
import com.bramenix.shellmall.bean.response.OrderWrapBean
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity

interface OrderContract {
    interface View : IView<Presenter> {
        fun getPreviewOrderSuccess(data: PreviewOrderWrapBean)
        fun orderCommitSuccess(data: OrderWrapBean)
        /**
         * data may be null, because the presenter forwards the body without checking it.
         */
        fun checkSuccess(data: CheckedPayStateBean?, componentSuccess: Boolean)
        fun checkError(componentSuccess: Boolean)
        fun getBalancePassTokenSuccess(data: BalancePassTokenBean)
        fun getBalancePassTokenFail(errorMsg:String,code: Int)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getBalancePassToken(body: BalancePassTokenBody)
        abstract fun previewOrder(body: PreviewOrderBody)
        /**
         * commitOrder takes the activity itself, so the presenter can show a dialog on that
         * activity's fragment manager when the commit fails.
         */
        abstract fun commitOrder(body: CommitOrderBody,activity:PreviewOrderActivity)
        /**
         * isComponentSuccess defaults to false and is only carried through to the view callbacks.
         */
        abstract fun checkPay(body: CheckPayStateBody,isComponentSuccess:Boolean = false)
    }
}
