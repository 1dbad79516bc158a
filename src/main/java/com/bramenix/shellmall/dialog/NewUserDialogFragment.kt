/*
 * Shows a non-cancelable image dialog for new users, with the image loaded from a URL by Glide.
 * Tapping the image dismisses the dialog and then runs the confirm callback, while the close icon
 * only dismisses. The URL is read in onViewCreated, so setMainImageUrl must be called before the
 * dialog is shown.
 */
package com.bramenix.shellmall.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bramenix.commonmodule.base.BaseDialogFragment
import com.bramenix.shellmall.R

class NewUserDialogFragment : BaseDialogFragment() {
    private var mMainImgUrl = ""
    private var onConfirm: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_new_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog.let {
            it?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        isCancelable = false
        // Closing through this icon never calls onConfirm.
        requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_main).setOnClickListener {
            // The dialog is dismissed before onConfirm runs, so the callback runs while the dialog
            // is already closing.
            dismiss()
            onConfirm?.invoke()
        }
        Glide.with(this).load(mMainImgUrl).into(requireView().findViewById<ImageView>(R.id.iv_main))
        requireView().findViewById<ImageView>(R.id.iv_cancel).visibility = View.VISIBLE

    }

    fun setOnlicklisttener(function: (() -> Unit)?): NewUserDialogFragment {
        onConfirm = function
        return this
    }

    fun setMainImageUrl(url: String) {
        mMainImgUrl = url
    }
}
