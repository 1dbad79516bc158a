/*
 * Bottom drawer dialog that builds a row of share buttons at runtime, one for each click callback
 * the caller set before the view was created. Callers chain the setOnClick… setters, each of which
 * returns the dialog, and then show it. onViewCreated checks the callbacks in a fixed order (wx,
 * wxCircle, qq, qqzone, copyPath, save, copyToken) and appends a labelled icon button for each one
 * that is non-null. Every button, like the always-wired cancel text, runs its callback and then
 * dismisses. Because each click reads its field again at click time, replacing a callback later
 * changes what an existing button does, but setting one that was null adds no button.
 */
package com.bramenix.shellmall.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R

/**
 * description 底部分享view
 */
class AnyShareBoardDialog :
    DrawerBaseDialogFragment<OnViewClickListener>() {
    override fun getLayoutResId(): Int {
        return R.layout.dialog_any_share_board
    }

    override fun init(view: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Empties the container first, so the row holds only the buttons added below, in the order
        // of these checks.
        requireView().findViewById<LinearLayout>(R.id.ll_share_container).removeAllViews()

        // The button exists only if setOnClickWX ran before the view was created; a click invokes
        // wx and then closes the dialog.
        if (wx != null) {
            val wxTextView = creatActionView("微信好友", R.drawable.icon_wx1)
            wxTextView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    wx?.invoke()
                    dismiss()
                }

            })
            requireView().findViewById<LinearLayout>(R.id.ll_share_container).addView(wxTextView)
        }

        if (wxCircle != null) {
            val wxCircleTextView = creatActionView("朋友圈", R.drawable.icon_wxcircle1)
            wxCircleTextView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    wxCircle?.invoke()
                    dismiss()
                }
            })
            requireView().findViewById<LinearLayout>(R.id.ll_share_container).addView(wxCircleTextView)
        }

        if (qq != null) {
            val qq = creatActionView("QQ好友", R.drawable.icon_qq)
            qq?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                   this@AnyShareBoardDialog.qq?.invoke()
                    dismiss()
                }

            })
            requireView().findViewById<LinearLayout>(R.id.ll_share_container).addView(qq)
        }

        if (qqzone != null) {
            val qqzone = creatActionView("QQ空间", R.drawable.icon_qqzone)
            qqzone?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@AnyShareBoardDialog.qqzone?.invoke()
                    dismiss()
                }
            })
            requireView().findViewById<LinearLayout>(R.id.ll_share_container).addView(qqzone)
        }

        if (copyPath != null) {
            val copy = creatActionView("复制链接", R.drawable.icon_copy)
            copy?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    copyPath?.invoke()
                    dismiss()
                }
            })
            requireView().findViewById<LinearLayout>(R.id.ll_share_container).addView(copy)
        }

        if (save != null) {
            val save = creatActionView("保存图片", R.drawable.icon_download)
            save?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@AnyShareBoardDialog.save?.invoke()
                    dismiss()
                }
            })
            requireView().findViewById<LinearLayout>(R.id.ll_share_container).addView(save)
        }

        if (copyToken != null) {
            val copytoken = creatActionView("分享口令", R.drawable.icon_copy_token)
            copytoken?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@AnyShareBoardDialog.copyToken?.invoke()
                    dismiss()
                }
            })
            requireView().findViewById<LinearLayout>(R.id.ll_share_container).addView(copytoken)
        }

        // The cancel text is wired whether or not a cancel callback was set; dismiss runs in
        // either case.
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                cancel?.invoke()
                dismiss()
            }

        })
    }

    /**
     * Builds one button as a TextView with its icon above its label; width 0 with weight 1 makes
     * the added buttons share the row equally, e.g. three callbacks set gives each a third of the
     * width.
     */
    private fun creatActionView(title: String, rid: Int): View? {
        val textView = TextView(context)

        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)

        val dra = resources.getDrawable(rid)
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // here to the drawable's minimum size; without this the icon would have empty bounds.
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight())
        textView.setCompoundDrawables(null, dra, null, null)
        // Adds a 14dp gap between icon and label, converted to pixels for the device density.
        textView.setCompoundDrawablePadding(DpUtil.dip2px(context, 14f))
        textView.text = title
        textView.textSize = 12f
        textView.setTextColor(Color.parseColor("#222222"))
        textView.gravity = Gravity.CENTER
        textView.layoutParams = params

        return textView
    }

    /**
     * The setters store the callback and return this for chaining, e.g.
     * AnyShareBoardDialog().setOnClickWX { … }.setOnClickQQ { … }; they must be called before the
     * view is created for the button to appear.
     */
    private var wx: (() -> Unit?)? = null
    fun setOnClickWX(click: () -> Unit?): AnyShareBoardDialog {
        this.wx = click
        return this
    }

    private var qq: (() -> Unit?)? = null
    fun setOnClickQQ(click: () -> Unit?): AnyShareBoardDialog {
        this.qq = click
        return this
    }

    private var qqzone: (() -> Unit?)? = null
    fun setOnClickZone(click: () -> Unit?): AnyShareBoardDialog {
        this.qqzone = click
        return this
    }

    /**
     * cancel has no button of its own in the row; it only runs from tv_cancel.
     */
    private var cancel: (() -> Unit?)? = null
    fun setOnClickCancel(click: () -> Unit?): AnyShareBoardDialog {
        this.cancel = click
        return this
    }


    private var wxCircle: (() -> Unit?)? = null
    fun setOnClickWXCircle(click: () -> Unit?): AnyShareBoardDialog {
        this.wxCircle = click
        return this
    }

    private var save: (() -> Unit?)? = null
    fun setOnClickSaveBitmap(click: () -> Unit?): AnyShareBoardDialog {
        this.save = click
        return this
    }

    private var copyPath: (() -> Unit?)? = null
    fun setOnClickCopyPath(click: () -> Unit?): AnyShareBoardDialog {
        this.copyPath = click
        return this
    }


    private var copyToken: (() -> Unit?)? = null
    fun setOnClickCopyToken(click: () -> Unit?): AnyShareBoardDialog {
        this.copyToken = click
        return this
    }


}
