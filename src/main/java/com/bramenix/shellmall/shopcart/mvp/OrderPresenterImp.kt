/*
 * Implements the order presenter. Each method enqueues one request on the service from
 * SeashellManager.creatDBService and routes the RealCallback result to the view through the
 * null-safe mView. Preview and commit treat a null body as an error. The balance token path
 * reports every failure through getBalancePassTokenFail. Payment checks forward whatever comes
 * back, together with the caller's flag. A failed commit bypasses the view and shows a one-button
 * dialog on the activity passed in.
 */
package com.bramenix.shellmall.shopcart.mvp

import android.graphics.Color
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.BalancePassTokenBody
import com.bramenix.shellmall.bean.request.CheckPayStateBody
import com.bramenix.shellmall.bean.request.CommitOrderBody
import com.bramenix.shellmall.bean.request.PreviewOrderBody
import com.bramenix.shellmall.bean.response.BalancePassTokenBean
import com.bramenix.shellmall.bean.response.CheckedPayStateBean
import com.bramenix.shellmall.bean.response.OrderWrapBean
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity

class OrderPresenterImp : OrderContract.Presenter() {
    override fun getBalancePassToken(body: BalancePassTokenBody) {
        SeashellManager.creatDBService().getBalancePassToken(body).enqueue(object : RealCallback<BalancePassTokenBean>() {
            override fun onSuccess(data: BalancePassTokenBean?, dataIsNull: Boolean) {
                // A missing token is reported as a failure with code -1 through the same callback
                // as a server error, so the view handles both cases alike.
                if(data == null){
                    mView?.getBalancePassTokenFail("支付失败", -1)
                    return
                }
                mView?.getBalancePassTokenSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.getBalancePassTokenFail(error,code)
            }

        })
    }

    override fun previewOrder(body: PreviewOrderBody) {
        SeashellManager.creatDBService().previewOrder(body).enqueue(object : RealCallback<PreviewOrderWrapBean>() {
            override fun onSuccess(data: PreviewOrderWrapBean?, dataIsNull: Boolean) {
                if(data == null){
                    mView?.showError("数据为空", -1)
                    return
                }
                mView?.getPreviewOrderSuccess(data)
            }

            override fun onError(error: String,code: Int) {
                mView?.showError(error,code)
            }

        })
    }

    override fun checkPay(body: CheckPayStateBody, isComponentSuccess: Boolean) {
        SeashellManager.creatDBService().checkPayState(body).enqueue(object : RealCallback<CheckedPayStateBean>() {
            override fun onSuccess(data: CheckedPayStateBean?, dataIsNull: Boolean) {
                // The body is forwarded even when it is null, which leaves the view to decide what
                // a missing pay state means. The caller's flag comes back unchanged.
                mView?.checkSuccess(data, isComponentSuccess)
            }

            override fun onError(error: String,code: Int) {
                // The error text and code are dropped. The view learns only that the check failed
                // and which flag the check was started with.
                mView?.checkError(isComponentSuccess)
            }

        })
    }

    override fun commitOrder(body: CommitOrderBody,activity:PreviewOrderActivity) {
        SeashellManager.creatDBService().commitOrder(body).enqueue(object : RealCallback<OrderWrapBean>() {
            override fun onSuccess(data: OrderWrapBean?, dataIsNull: Boolean) {
                if(data == null){
                    mView?.showError( "数据为空", -1)
                    return
                }
                mView?.orderCommitSuccess(data)
            }

            override fun onError(error: String,code: Int) {
                // The server's error text becomes the dialog body. The dialog is attached to the
                // activity's supportFragmentManager, so that manager must still accept
                // transactions when the error arrives. Its single button runs an empty action, and
                // touching outside does not cancel the dialog.
                TipsDialogFragment().setText(error).setTitleText("支付失败")
                        .setPositiveTextColor(Color.parseColor("#3785F7"))
                        .setPositiveButton("知道了") {

                        }
                        .isSingleButton(true)
                        .setCanceledOntouchOutside(false)
                        .show(activity.supportFragmentManager, "pwd_complete_dialog")
            }

        })
    }

}
