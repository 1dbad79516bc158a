/*
 * A modal image popup that uses Glide to load mMainImgUrl into iv_main over a transparent window.
 * Tapping the image closes the popup and then runs the optional callback. The tap on iv_cancel
 * only closes it.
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

class ShareTokenDialogFragment: BaseDialogFragment() {
    private var mMainImgUrl: String = ""
    private var onMainClick:(()->Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_share_token, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Back press and outside taps no longer close the dialog, so iv_cancel and the image are
        // the only ways out.
        isCancelable = false
        requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.iv_main).setOnClickListener {
            dismiss()
            onMainClick?.invoke()
        }

        // The URL is read only here, once, so setMainImageUrl must be called before the view is
        // created; otherwise the empty default is loaded.
        Glide.with(this).load(mMainImgUrl).into(requireView().findViewById<ImageView>(R.id.iv_main))

        requireView().findViewById<ImageView>(R.id.iv_cancel).visibility = View.VISIBLE
    }


    fun setOnlicklisttener(o:(()->Unit)?):ShareTokenDialogFragment{
        onMainClick = o
        return this
    }

    fun setMainImageUrl(url:String){
        mMainImgUrl = url
    }

}
