/*
 * Verifies the account's phone number with an SMS code before the password page is shown. When the
 * view is created, the fragment asks the presenter for the phone number. obtainSuccess stores that
 * number, shows a masked copy and enables the send-code button. Sending a code disables the
 * button, and a successful send starts a 60-second countdown before the button can be used again.
 * Submitting the phone number and code ends in provingSuccess, which advances the host activity's
 * pager.
 */
package com.bramenix.shellmall.minecenter.view

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.request.ProvingCodeBody
import com.bramenix.shellmall.bean.request.ProvingPhoneBody
import com.bramenix.shellmall.common.SimpleTextWatcher
import com.bramenix.shellmall.minecenter.mvp.SetProvingPhoneContract
import com.bramenix.shellmall.minecenter.mvp.SetProvingPhonePresenterImp
import com.bramenix.shellmall.utils.CheckHelper

class SetProvingPhoneFragment: BaseFragment(),SetProvingPhoneContract.View{

    /**
     * Filled in through setPresenter. Every request uses ?., so a request is silently skipped
     * while this is still null.
     */
    private var mPresenter: SetProvingPhoneContract.Presenter? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_set_proving_phone
    }

    override fun initView(rootView: View?) {

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mPresenter == null) {
            SetProvingPhonePresenterImp().attachView(this)
        }
        // This loading indicator is dismissed by obtainSuccess or by showError.
        showLoading()
        mPresenter?.obtainPhoneNum()

        rootView.findViewById<EditText>(R.id.et_proving_code).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Submit stays enabled only while the code field has text.
                rootView.findViewById<TextView>(R.id.tv_proving_submit).isEnabled = CheckHelper.notEmpty<EditText>(rootView.findViewById<EditText>(R.id.et_proving_code))
            }
        })

        // Disabled until obtainSuccess arrives, because before that myPhone would still be null in
        // the request body.
        rootView.findViewById<TextView>(R.id.tv_proving_code).isEnabled = false
        rootView.findViewById<TextView>(R.id.tv_proving_code).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Disabled and marked selected at once so repeated taps cannot send twice. Only
                // the timer's onFinish clears the selected state.
                rootView.findViewById<TextView>(R.id.tv_proving_code).isEnabled = false
                rootView.findViewById<TextView>(R.id.tv_proving_code).isSelected = true
                val body = ProvingCodeBody()
                body.phone = myPhone
                showLoading()
                mPresenter?.provingCode(body)
            }
        })

        rootView.findViewById<TextView>(R.id.tv_proving_submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val body = ProvingPhoneBody()
                body.phone = myPhone
                body.code = CheckHelper.getText<EditText>(rootView.findViewById<EditText>(R.id.et_proving_code))
                showLoading()
                mPresenter?.provingPhone(body)
            }
        })

    }

    override fun setPresenter(presenter: SetProvingPhoneContract.Presenter?) {
       this.mPresenter = presenter
    }

    /**
     * Stays null until the number is obtained, and showError checks it before re-enabling the
     * send-code button.
     */
    var myPhone: String?=null
    override fun obtainSuccess(phoneNum: String) {
        hideLoading()
        myPhone = phoneNum
        // StringBuffer.replace edits in place and covers indices 3 to 6. For example, 12345678901
        // becomes 123****8901.
        val builder = StringBuffer(phoneNum)
        // Only an 11-digit number is shown, with its middle four digits masked
        rootView?.findViewById<TextView>(R.id.tv_proving_phone)?.text = if (builder.length == 11) builder.replace(3, 7, "****") else ""
        rootView?.findViewById<TextView>(R.id.tv_proving_code)?.isEnabled = true

    }

    override fun provingSuccess() {
        hideLoading()
        // Advances only when the host is SetPaymentPasswordActivity. With any other host, success
        // just hides the loading indicator.
        if (activity is SetPaymentPasswordActivity) {
            (activity as SetPaymentPasswordActivity).selectedNextPage()
        }
    }
    /**
     * The countdown lasts 60000 ms and ticks every 1000 ms. isCountDown stays true while it runs.
     */
    val COUNTDOWN_TIME = 60000L
    val COUNTDOWN_INTERVAL = 1000L
    var isCountDown = false
    override fun provingCodeSuccess() {
        hideLoading()
        // The toast shows the masked text on screen, not myPhone.
        FastToast.show("验证码已发送至:" + rootView?.findViewById<TextView>(R.id.tv_proving_phone)?.text)

        timer = object : CountDownTimer(COUNTDOWN_TIME , COUNTDOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                if (activity != null) {
                    // Shows whole seconds left, for example 59500 / 1000 = 59. The activity check
                    // skips view updates once the fragment is detached.
                    rootView?.findViewById<TextView>(R.id.tv_proving_code)?.text = (millisUntilFinished / COUNTDOWN_INTERVAL).toString() + "秒后重试"
                }
            }

            override fun onFinish() {
                if (activity != null) {
                    rootView?.findViewById<TextView>(R.id.tv_proving_code)?.text = "重新获取"
                    rootView?.findViewById<TextView>(R.id.tv_proving_code)?.isEnabled = true
                    rootView?.findViewById<TextView>(R.id.tv_proving_code)?.isSelected = false
                }
                // Reset outside the activity check so that showError still sees the right state
                // after a detach.
                isCountDown = false
            }
        }
        timer?.start()
        isCountDown = true
    }

    override fun onDestroy() {
        // Cancelled so that no tick or finish callback runs after destruction.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    override fun showError(msg: String?, code: Int) {
        hideLoading()
        FastToast.show(msg)
        // Restores the button after a failed request, but only when no countdown is running and a
        // phone number is known. An error during the countdown leaves the button locked.
        if (!isCountDown && myPhone != null) {
            rootView?.findViewById<TextView>(R.id.tv_proving_code)?.isEnabled = true
        }
    }

    /**
     * Kept as a field so onDestroy can cancel it.
     */
    var timer: CountDownTimer? = null

}
