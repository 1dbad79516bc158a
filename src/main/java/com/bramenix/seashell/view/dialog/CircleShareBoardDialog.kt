/*
 * A share sheet with four actions: tv_wx, tv_qqzone, tv_all_save and tv_cancel. Each action runs
 * its stored lambda and dismisses the dialog. init adjusts the tv_qqzone icon and text and the
 * save button's visibility from fields. Those fields must be set through the setters before init
 * runs, because init reads them only once.
 */
package com.bramenix.seashell.view.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garlero.dontpanicpermission.PermissionOperator
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.shellmall.R
import com.bramenix.shellmall.common.fastPermissionAlert

class CircleShareBoardDialog : DrawerBaseDialogFragment<OnViewClickListener>() {

    override fun getLayoutResId(): Int = R.layout.dialog_circle_share_board

    private var wx: (() -> Unit)? = null

    private var qqzone: (() -> Unit)? = null

    private var allsave: (() -> Unit)? = null

    private var cancel: (() -> Unit)? = null

    //分享到朋友圈功能
    private var mCircleImage = -1
    /**
     * An empty string means keep the layout's text for tv_qqzone.
     */
    private var mCircleTxt = ""

    /**
     * Hidden by default; only setShowAllSave turns it on.
     */
    private var showAllSave = false

    /**
     * Uses view!! and activity!!, so it expects a non-null view and an attached activity.
     */
    override fun init(view: View?) {
        if (mCircleImage != -1) {
            val tv = view!!.findViewById<TextView>(R.id.tv_qqzone)
            activity!!.resources.getDrawable(mCircleImage).let {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without them it would have zero size.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                tv.setCompoundDrawables(null, it, null, null)
            }
        }
        if ("" != mCircleTxt) {
            view!!.findViewById<TextView>(R.id.tv_qqzone).text = mCircleTxt
        }
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        view!!.findViewById<TextView>(R.id.tv_all_save).visibility = if (showAllSave) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_wx).setOnClickListener {
            wx?.invoke()
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_qqzone).setOnClickListener {
            qqzone?.invoke()
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_all_save).setOnClickListener {
            // Without storage permission it shows an alert and returns, leaving the dialog open
            // and allsave not called.
            if (!PermissionOperator.isAgree(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                fastPermissionAlert(activity!!, "未打开存储权限", "打开存储权限才能将图片保存到手机")
                return@setOnClickListener
            }
            allsave?.invoke()
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            cancel?.invoke()
            dismiss()
        }
    }

    fun setOnClickWX(o: () -> Unit): CircleShareBoardDialog {
        wx = o
        return this
    }

    /**
     * Stores into qqzone, which fires from tv_qqzone.
     */
    fun setOnClickWXCircle(o: () -> Unit): CircleShareBoardDialog {
        qqzone = o
        return this
    }

    fun setOnClickAllSave(o: () -> Unit): CircleShareBoardDialog {
        allsave = o
        return this
    }

    fun setOnClickCancel(o: () -> Unit): CircleShareBoardDialog {
        cancel = o
        return this
    }

    /**
     * Also replaces tv_qqzone's text, so enabling save changes both buttons.
     */
    fun setShowAllSave() {
        showAllSave = true
        mCircleTxt = "一键发圈"
    }
}
