/*
 * Declares the phone verification flow: the presenter sends a phone to provingCode, sends a phone
 * and code to provingPhone, and fetches a phone number, and the view has one success method for
 * each.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.ProvingCodeBody
import com.bramenix.shellmall.bean.request.ProvingPhoneBody

class SetProvingPhoneContract {
    abstract class Presenter:BasePresenter<View>() {
        abstract fun provingPhone(provingPhoneBody: ProvingPhoneBody)

        abstract fun provingCode(provingCodeBody: ProvingCodeBody)

        abstract fun obtainPhoneNum()
    }
    interface View:IView<Presenter>{
        fun provingSuccess()

        fun provingCodeSuccess()

        fun obtainSuccess(phoneNum:String)
    }
}
