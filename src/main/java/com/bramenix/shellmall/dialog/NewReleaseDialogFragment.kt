/*
 * Shows a non-cancelable update prompt whose title, body, buttons and force mode are set through
 * chained setters before display, since onViewCreated reads them once. In normal mode both buttons
 * run their callback and dismiss. In force mode the cancel button and its barrier are hidden, and
 * the update button leaves the dialog open. The update callback's Boolean result tells the dialog
 * whether to lock the update button.
 */
package com.bramenix.shellmall.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bramenix.commonmodule.base.BaseDialogFragment
import com.bramenix.shellmall.R
import com.bramenix.shellmall.utils.CheckHelper

class NewReleaseDialogFragment : BaseDialogFragment() {

    private var text =""
    private var title =""
    private var updateCallback: (() -> Boolean)? = null
    private var cancelCallback: (() -> Boolean)? = null

    private var isForce: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_new_release, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Back presses and outside taps cannot dismiss it, so only the buttons close the dialog.
        isCancelable = false
        // When CheckHelper.notEmpty rejects the text or title, the layout's default string stays
        // in place.
        if(CheckHelper.notEmpty(text)){
            requireView().findViewById<TextView>(R.id.tv_text).text = text
        }
        if(CheckHelper.notEmpty(title)){
            requireView().findViewById<TextView>(R.id.tv_title).text = title
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            cancelCallback?.invoke()
            if(!isForce) dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_update).setOnClickListener {
            // A null callback gives null and a false result leaves the button active. Only true
            // disables it and swaps its label, which matters in force mode, where the dialog stays
            // open.
            val start = updateCallback?.invoke()
            if(!isForce) dismiss()
            if(start == true) {
                requireView().findViewById<TextView>(R.id.tv_update).isEnabled = false
                requireView().findViewById<TextView>(R.id.tv_update).text = "下载更新中"
            }
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).visibility = if(isForce) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.view_barrier).visibility = if(isForce) View.GONE else View.VISIBLE
    }

    fun setPositiveButton(onPositiveCallback: (() -> Boolean)?): NewReleaseDialogFragment {
        this.updateCallback = onPositiveCallback
        return this
    }

    fun setNegativeButton(onNegativeCallback: (() -> Boolean)?): NewReleaseDialogFragment {
        this.cancelCallback = onNegativeCallback
        return this
    }

    fun setText(txt:String): NewReleaseDialogFragment{
        this.text = txt
        return this
    }

    fun setTitle(txt:String): NewReleaseDialogFragment{
        this.title = txt
        return this
    }

    fun isForceUpdate(isForce: Boolean): NewReleaseDialogFragment {
        this.isForce = isForce
        return this
    }
}
