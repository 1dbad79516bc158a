/*
 * Collects a new numeric payment password and its confirmation, then submits both. Two text
 * watchers keep the confirm field, the show/hide icon and the submit button in step with what has
 * been typed. On tap, submit Base64-encodes both entries and compares them, then either sends them
 * through the presenter or shows the mismatch message. On submitSuccess, the fragment sets the
 * login flag, posts an Event on the default EventBus and finishes the activity after 500 ms.
 */
package com.bramenix.shellmall.minecenter.view

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.base.Event
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.request.PaymentPasswordBody
import com.bramenix.shellmall.common.SimpleTextWatcher
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.minecenter.mvp.SetSubmitPasswordContract
import com.bramenix.shellmall.minecenter.mvp.SetSubmitPasswordPresenterImp
import com.bramenix.shellmall.utils.Base64Util
import com.bramenix.shellmall.utils.CheckHelper
import com.bramenix.shellmall.widget.ClearableEditText

import de.greenrobot.event.EventBus

class SetSubmitPasswordFragment : BaseFragment(), SetSubmitPasswordContract.View {

    /**
     * Requests go through ?., so they are skipped while this is null.
     */
    var mPresenter: SetSubmitPasswordContract.Presenter? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_set_submit_password
    }

    override fun initView(rootView: View?) {

    }

    override fun submitSuccess() {
        hideLoading()
        FastToast.show("设置成功")
        // Once this is true, SetPaymentPasswordActivity chooses its other title the next time it
        // opens.
        LoginConfig.getInstance().payAccountPassWordFlag = true
        // The 500 ms delay leaves the success toast visible before the event is posted and the
        // activity finishes. A runnable posted to a view runs on the main thread.
        rootView?.findViewById<TextView>(R.id.tv_pasword_submit)?.postDelayed({
            EventBus.getDefault().post(Event(1004, ""))
            activity?.finish()
        }, 500)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mPresenter == null) {
            SetSubmitPasswordPresenterImp().attachView(this)
        }

        // Numeric password input (TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD)
        rootView?.findViewById<EditText>(R.id.et_submit_pasword)?.inputType = 18

        // Uses the same input type as the first field, so both accept digits only.
        rootView?.findViewById<ClearableEditText>(R.id.et_submit_again_pasword)?.inputType = 18

        rootView?.findViewById<EditText>(R.id.et_submit_pasword)?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the mismatch message that submit may have shown.
                rootView.findViewById<TextView>(R.id.tv_submit_pasword_error)?.visibility = View.INVISIBLE
                // Enabled once the first entry has at least 6 characters, or while the confirm
                // field already holds text. Shortening the first entry therefore never locks a
                // filled confirm field. For example, 5 characters with an empty confirm field
                // gives disabled.
                rootView.findViewById<ClearableEditText>(R.id.et_submit_again_pasword)?.isEnabled = CheckHelper.getText<EditText>(rootView.findViewById<EditText>(R.id.et_submit_pasword)).length > 5
                        || CheckHelper.notEmpty<EditText>(rootView.findViewById<ClearableEditText>(R.id.et_submit_again_pasword))
                // The show/hide icon appears only while the first field has text.
                rootView.findViewById<ImageView>(R.id.iv_submit_pasword_show)?.visibility = if (CheckHelper.notEmpty<EditText>(rootView.findViewById<EditText>(R.id.et_submit_pasword))) View.VISIBLE else View.INVISIBLE
                // Both fields need at least 6 characters; for example, 6 and 5 keeps submit
                // disabled. Whether the two entries match is checked only when submit is tapped.
                rootView.findViewById<TextView>(R.id.tv_pasword_submit)?.isEnabled = CheckHelper.getText<EditText>(rootView?.findViewById<EditText>(R.id.et_submit_pasword)).length > 5
                        && CheckHelper.getText<EditText>(rootView.findViewById<ClearableEditText>(R.id.et_submit_again_pasword)).length > 5
            }
        })

        rootView?.findViewById<ClearableEditText>(R.id.et_submit_again_pasword)?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                rootView.findViewById<TextView>(R.id.tv_submit_pasword_error)?.visibility = View.INVISIBLE
                // Same rule as the first watcher, so typing in the confirm field also updates both
                // states.
                rootView.findViewById<ClearableEditText>(R.id.et_submit_again_pasword)?.isEnabled = CheckHelper.getText<EditText>(rootView.findViewById<EditText>(R.id.et_submit_pasword)).length > 5
                        || CheckHelper.notEmpty<EditText>(rootView.findViewById<ClearableEditText>(R.id.et_submit_again_pasword))
                rootView.findViewById<TextView>(R.id.tv_pasword_submit)?.isEnabled = CheckHelper.getText<EditText>(rootView?.findViewById<EditText>(R.id.et_submit_pasword)).length > 5
                        && CheckHelper.getText<EditText>(rootView.findViewById<ClearableEditText>(R.id.et_submit_again_pasword)).length > 5
            }
        })

        // A local captured by the click listener. It starts false, matching the masked input type
        // set above.
        var paswordShow = false
        rootView?.findViewById<ImageView>(R.id.iv_submit_pasword_show)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                paswordShow = !paswordShow
                rootView.findViewById<ImageView>(R.id.iv_submit_pasword_show)?.isSelected = paswordShow
                // Saved so the caret can be put back after the input type changes. Only the first
                // field toggles; the confirm field stays masked.
                val cursorPos = rootView.findViewById<EditText>(R.id.et_submit_pasword)?.selectionStart
                val inputType = if (paswordShow) 0 else InputType.TYPE_NUMBER_VARIATION_PASSWORD
                // Shown gives plain TYPE_CLASS_NUMBER, and hidden adds the password variation.
                rootView.findViewById<EditText>(R.id.et_submit_pasword)?.inputType = inputType or InputType.TYPE_CLASS_NUMBER
                rootView.findViewById<EditText>(R.id.et_submit_pasword)?.setSelection(cursorPos!!)
            }
        })

        rootView?.findViewById<TextView>(R.id.tv_pasword_submit)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val newPassword = Base64Util.encode(CheckHelper.getText<EditText>(rootView.findViewById<EditText>(R.id.et_submit_pasword)))
                val againPassword = Base64Util.encode(CheckHelper.getText<EditText>(rootView.findViewById<ClearableEditText>(R.id.et_submit_again_pasword)))
                // Both entries go through the same Base64 encoding, so the encoded values are
                // equal exactly when the typed texts are equal.
                if (newPassword == againPassword) {
                    val body = PaymentPasswordBody()
                    body.password = newPassword
                    // The server receives both encoded values, not just one.
                    body.passwordTwo = againPassword
                    showLoading()
                    mPresenter?.submitPassword(body)
                } else {
                    // When the entries differ, no request is made; only the message is shown.
                    rootView.findViewById<TextView>(R.id.tv_submit_pasword_error)?.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun setPresenter(presenter: SetSubmitPasswordContract.Presenter?) {
        mPresenter = presenter
    }

    override fun showError(msg: String?, code: Int) {
        // Errors only toast and dismiss loading, leaving both fields as typed.
        hideLoading()
        FastToast.show(msg)
    }

}
