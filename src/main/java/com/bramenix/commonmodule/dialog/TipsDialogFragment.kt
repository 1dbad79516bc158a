/*
 * Builds a centered tip dialog whose title, message, button texts, colors, custom content and
 * click handlers are collected by chained setters and applied to the inflated layout in
 * onViewCreated. Each setter only stores a value and returns the same instance, so configuration
 * must happen before the view is created; calls made after the dialog is on screen do not change
 * it. A button click runs the stored lambda first and then dismisses, unless auto-dismiss was
 * turned off. Custom content replaces whatever the container holds, and a layout resource takes
 * priority over a directly passed View.
 */
package com.bramenix.commonmodule.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bramenix.commonmodule.R
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.commonmodule.utils.CommonCheckHelper

/**
 * describe：提示型 Dialog Fragment
 */
open class TipsDialogFragment : DrawerBaseDialogFragment<OnViewClickListener>() {

    //提示型布局
    override fun getLayoutResId() = R.layout.dialog_fragment_tips

    /**
     * All view setup happens in onViewCreated, so this hook is left empty.
     */
    override fun init(view: View) {

    }


    //默认文字特性
    private var mTitle: String? = null
    private var mText: CharSequence? = null
    private var mPositiveText: String? = null
    private var mNegativeText: String? = null

    private var mOnPositive: (() -> Unit)? = null
    private var mOnNegative: (() -> Unit)? = null

    /**
     * The layout default is kept unless the matching setter was called.
     */
    private var mButtomBg: Int = -1;
    private var mNeTextColor: Int = -1;
    private var mPoTextColor: Int = -1;
    /**
     * The Set flags are needed because -1 is itself a valid color int (opaque white), so the
     * stored value alone cannot show whether a setter ran.
     */
    private var mButtomBgSet: Boolean = false
    private var mNeTextColorSet: Boolean = false
    private var mPoTextColorSet: Boolean = false

    //单按钮
    private var mIsSingleButton: Boolean = false;

    //是否设置自定义布局，1优先级高于2
    //1 ： 指定Res
    private var mContentRes: Int = 0

    //2 :直接引用
    private var mContentView: View? = null

    //点击后是否消失
    private var mAutoDismissAfterClick: Boolean = true


    override fun getAnimStyle(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //仅一个按钮
        if (mIsSingleButton) {
            // Single-button mode hides the divider and cancel button so only tv_ok remains; the
            // else branch explicitly shows them again, so the layout's own visibility does not
            // matter.
            requireView().findViewById<View>(R.id.btn_dividline).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.btn_dividline).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
        }

        //标题
        if (CommonCheckHelper.notEmpty(mTitle)) {
            // Text is only overwritten when notEmpty passes, so any value that was never set keeps
            // what the layout defines.
            requireView().findViewById<TextView>(R.id.tv_title).text = mTitle
        }

        //负按钮文字
        if (CommonCheckHelper.notEmpty(mNegativeText)) {
            requireView().findViewById<TextView>(R.id.tv_cancel).text = mNegativeText
        }

        //正按钮文字
        if (CommonCheckHelper.notEmpty(mPositiveText)) {
            requireView().findViewById<TextView>(R.id.tv_ok).text = mPositiveText
        }

        //提示
        if (CommonCheckHelper.notEmpty(mText?.toString())) {
            // The message view is shown only when there is text; mText is turned into a String
            // just for the check, while the original CharSequence is what gets displayed, so
            // styled text keeps its styling.
            requireView().findViewById<TextView>(R.id.tv_text).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_text).text = mText
        }

        //各种自定义的颜色
        if (mPoTextColorSet) {
            requireView().findViewById<TextView>(R.id.tv_ok).setTextColor(mPoTextColor)
        }

        if (mNeTextColorSet) {
            requireView().findViewById<TextView>(R.id.tv_cancel).setTextColor(mNeTextColor)
        }

        if (mButtomBgSet) {
            requireView().findViewById<LinearLayout>(R.id.ll_two_btn).setBackgroundColor(mButtomBg)
        }

        //方式1：指定Res
        if (mContentRes != 0) {
            // Inflating with the container as parent but attachToRoot false gives the view the
            // container's layout params without adding it. The result overwrites any view given to
            // setContentView, which is how the resource wins.
            mContentView = LayoutInflater.from(context).inflate(
                mContentRes,
                requireView().findViewById<FrameLayout>(R.id.fl_container),
                false
            )
            requireView().findViewById<FrameLayout>(R.id.fl_container).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.fl_container).addView(mContentView);
        }

        //1 ,2 互斥
        if (mContentRes == 0 && mContentView != null) {
            requireView().findViewById<FrameLayout>(R.id.fl_container).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.fl_container).addView(mContentView);
        }

        //正按钮监听
        requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // The callback runs before dismiss; when auto-dismiss is off, closing the dialog
                // is left to the callback or the caller.
                mOnPositive?.invoke()
                if (mAutoDismissAfterClick) {
                    dismiss()
                }
            }
        })

        //负按钮监听
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                mOnNegative?.invoke()
                if (mAutoDismissAfterClick) {
                    dismiss()
                }
            }
        })
        setGravity(Gravity.CENTER)
    }

    //一个按钮还是两个按钮
    fun isSingleButton(isSingle: Boolean): TipsDialogFragment {
        mIsSingleButton = isSingle;
        return this;
    }

    fun setTitleText(title: String): TipsDialogFragment {
        mTitle = title
        return this
    }

    /**
     * This pair of overloads also replaces the button text, while the ones below change only the
     * handler. Passing null removes the handler, but the click still dismisses when auto-dismiss
     * is on.
     */
    fun setNegativeButton(cancel: String, ne: (() -> Unit)?): TipsDialogFragment {
        mNegativeText = cancel
        mOnNegative = ne
        return this
    }

    fun setPositiveButton(ok: String, po: (() -> Unit)?): TipsDialogFragment {
        mPositiveText = ok
        mOnPositive = po
        return this
    }

    fun setNegativeButton(ne: (() -> Unit)?): TipsDialogFragment {
        mOnNegative = ne
        return this
    }

    fun setPositiveButton(po: (() -> Unit)?): TipsDialogFragment {
        mOnPositive = po
        return this
    }

    fun setButtonBackground(color: Int): TipsDialogFragment {
        mButtomBg = color
        mButtomBgSet = true
        return this
    }

    fun setNegativeTextColor(color: Int): TipsDialogFragment {
        mNeTextColor = color
        mNeTextColorSet = true
        return this
    }

    fun setPositiveTextColor(color: Int): TipsDialogFragment {
        mPoTextColor = color
        mPoTextColorSet = true
        return this
    }

    /**
     * 指定View
     */
    fun setContentView(view: View): TipsDialogFragment {
        // Ignored when setContentViewRes was also given a non-zero resource.
        mContentView = view
        return this
    }

    /**
     * 指定Res
     */
    fun setContentViewRes(@LayoutRes layoutRes: Int): TipsDialogFragment {
        this.mContentRes = layoutRes
        return this
    }

    fun setText(text: CharSequence): TipsDialogFragment {
        mText = text
        return this
    }

    /**
     * Unlike the other setters this returns Unit, so it cannot sit inside a builder chain.
     */
    fun setAutoDismissEnable(autoDismiss:Boolean) {
        mAutoDismissAfterClick = autoDismiss
    }

}
