/*
 * Keeps one process-wide loading dialog: an undimmed AlertDialog of 80 by 80 dp with a frame
 * animation, created on the first show and reused afterwards. dismiss hides it and stops the
 * animation but keeps the instance, so the next show only shows it again.
 */
package com.bramenix.shellmall.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R

object GlobalLoadingView {
    private var mLoadingView : AlertDialog? = null
    private var mLoadingDrawable : AnimationDrawable?=null
    private var mText : String?=null

    fun show(context : Context) {
        // The dialog is built only once, so later calls ignore the context they pass and reuse the
        // first instance.
        if (mLoadingView == null) {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            var params : WindowManager.LayoutParams?=null
            val view = inflater.inflate(R.layout.dialog_global_loading, null)
            view.findViewById<TextView>(R.id.tv_loading_text).let {
                // The text view is made visible only when mText is non-empty; otherwise it keeps
                // the layout's visibility.
                if (!TextUtils.isEmpty(mText)) {
                    it.visibility = View.VISIBLE
                    it.text = mText
                }
            }
            mLoadingDrawable = view.findViewById<ImageView>(R.id.iv_loading).drawable as AnimationDrawable
            mLoadingDrawable?.start()
            mLoadingView = builder.create()
            mLoadingView?.show()
            mLoadingView?.window?.setContentView(view)
            mLoadingView?.window?.setDimAmount(0.0f)
            params = mLoadingView?.window?.attributes
            params?.width = DpUtil.dip2px(context, 80f)
            params?.height = DpUtil.dip2px(context, 80f)
            mLoadingView?.window?.attributes = params
        } else if (!mLoadingView!!.isShowing) {
            mLoadingView?.show()
        }
    }

    fun dismiss() {

        // Returns early when no dialog exists yet or it is already hidden.
        if (mLoadingView == null || !mLoadingView!!.isShowing)
            return
        mLoadingDrawable?.stop()
        mLoadingView?.dismiss()
    }
}
