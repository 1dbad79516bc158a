/*
 * Declares the presenter that submits a payment password body and the view that is notified once
 * the submission succeeds.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.PaymentPasswordBody

class SetSubmitPasswordContract {
    abstract class Presenter:BasePresenter<View>(){
        abstract fun submitPassword(paymentPasswordBody: PaymentPasswordBody)
    }
    interface View:IView<Presenter>{
        fun submitSuccess()

    }
}
