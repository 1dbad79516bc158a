/*
 * Hosts a centered password-entry dialog that forwards the finished password, the tip label tap
 * and the close tap to caller-supplied callbacks. init finds the views and attaches listeners that
 * read the callback fields only when an event fires. This lets the setters work whether they are
 * called before or after init. None of these events dismisses the dialog here; that is left to the
 * callbacks.
 */
package com.bramenix.shellmall.dialog

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.commonmodule.widget.PwdEditText
import com.bramenix.shellmall.R

class PwdInputDialogFragment : DrawerBaseDialogFragment<OnViewClickListener>() {

    private var mIvCancel: ImageView? = null
    private var mEtPwd: PwdEditText? = null
    private var mTip: TextView? = null

    private var finish: ((String) -> Unit )?=null
    private var tips: (() -> Unit)?=null
    private var cancel: (() -> Unit)?=null


    override fun init(view : View?) {
        setGravity(Gravity.CENTER)
        // Outside taps do not cancel, so the input stays open until a callback acts.
        dialog?.setCanceledOnTouchOutside(false)

        mEtPwd = view?.findViewById(R.id.et_pwd)
        mTip = view?.findViewById(R.id.tv_forget_pwd)
        mIvCancel = view?.findViewById(com.rentador.shellmall.R.id.iv_cancel)

        mEtPwd?.setOnInputFinishListener(object : PwdEditText.OnInputFinishListener{
            override fun onInputFinish(pwd: String?) {
                finish?.invoke(pwd!!)
            }
        })
        mTip?.setOnClickListener {
            tips?.invoke()
        }
        mIvCancel?.setOnClickListener {
            cancel?.invoke()
        }
    }

    fun setOnInputFinishListener(l: ((String)->Unit)?){
        finish = l
    }

    fun setOnTipsClickListener(l: (() ->Unit)?){
        tips = l
    }

    fun setOnCancelClickListener(l: (() ->Unit)?){
        cancel = l
    }


    /**
     * Does nothing until init has found the password field.
     */
    fun clear() {
        mEtPwd?.setText("")
    }

    override fun getLayoutResId() = R.layout.dialog_balance_pay_componet
}
