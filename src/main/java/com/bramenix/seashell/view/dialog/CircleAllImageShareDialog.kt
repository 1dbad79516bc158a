/*
 * A bottom dialog that shows an optional image resource and two buttons. Each button runs its
 * stored callback and then dismisses the dialog. Callers set the callbacks and the image through
 * the setters before the view is created, since onViewCreated reads them only once.
 */
package com.bramenix.seashell.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.shellmall.R
import com.bramenix.shellmall.view.AutoFitImageView

class CircleAllImageShareDialog : DrawerBaseDialogFragment<OnViewClickListener>() {

    override fun getLayoutResId(): Int = R.layout.dialog_circle_all_image_share

    /**
     * Optional; when null, tapping the open button only dismisses the dialog.
     */
    private var wx: (() -> Unit)? = null

    private var cancel: (() -> Unit)? = null

    /**
     * Zero means no image; Glide is skipped and the layout's default stays.
     */
    private var mImg: Int = 0

    override fun init(view: View?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_open_wx).setOnClickListener {
                wx?.invoke()
                dismiss()
            }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            cancel?.invoke()
            dismiss()
        }
        // setImg must be called before onViewCreated, or the image is not loaded.
        if (mImg != 0) {
            Glide.with(BaseApplication.getAppContext()).load(mImg)
                .into(view.findViewById<AutoFitImageView>(R.id.afiv_head))
        }
    }

    /**
     * Returns this so setters can be chained on construction.
     */
    fun setOnClickOpenWX(o: () -> Unit): CircleAllImageShareDialog {
        wx = o
        return this
    }

    fun setOnClickCancel(o: () -> Unit): CircleAllImageShareDialog {
        cancel = o
        return this
    }


    fun setImg(img: Int) {
        mImg = img
    }
}
