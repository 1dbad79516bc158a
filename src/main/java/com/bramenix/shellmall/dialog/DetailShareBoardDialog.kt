/*
 * Builds a bottom share panel whose five buttons each run an optional caller-supplied callback and
 * then dismiss the dialog. Callers configure it with the chained setters before showing it. The
 * click handlers read the callback fields only when a button is tapped, so a setter called later
 * still takes effect. The commission text, however, is written once in onViewCreated. The user's
 * login level decides whether the panel shows the commission views or a plain share prompt.
 */
package com.bramenix.shellmall.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.shellmall.R
import com.bramenix.shellmall.login.LoginConfig

class DetailShareBoardDialog : DrawerBaseDialogFragment<OnViewClickListener>() {

    private var mCommission: String? = null
    /**
     * Any callback may stay null, and its button then only dismisses the dialog.
     */
    private var wx: (() -> Unit)? = null
    private var circle: (() -> Unit)? = null
    private var copy: (() -> Unit)? = null
    private var download: (() -> Unit)? = null
    private var cancel: (() -> Unit)? = null

    override fun getLayoutResId() = R.layout.dialog_share_detail_board

    /**
     * Does nothing, because all view wiring is done in onViewCreated.
     */
    override fun init(view: View?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_wx).setOnClickListener {
            wx?.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_circle).setOnClickListener {
            circle?.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            copy?.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.iv_download).setOnClickListener {
            download?.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            cancel?.invoke()
            dismiss()
        }
        // Levels above 1 (for example 2) see the price row and a description with mCommission
        // interpolated, and the share-to label is hidden. Level 1 or below sees the reverse.
        if (LoginConfig.getInstance().userLevel > 1) {
            requireView().findViewById<LinearLayout>(R.id.ll_price).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_des).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_shareto).visibility =
                View.GONE

            // mCommission is read only here, so setCommission must run before the view is created.
            // If it never runs, the price text is set to null and the description template shows
            // the literal "null".
            requireView().findViewById<TextView>(R.id.tv_price).text =
                mCommission
            requireView().findViewById<TextView>(R.id.tv_des).text =
                "只要你的好友通过你的链接购买此商品\n你就能赚到${mCommission}元的佣金哦~"
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_price).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_des).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_shareto).visibility =
                View.VISIBLE
        }
    }

    fun setOnClickWX(l: (() -> Unit)?): DetailShareBoardDialog {
        this.wx = l
        return this
    }
    fun setOnClickCircle(l: (() -> Unit)?): DetailShareBoardDialog {
        this.circle = l
        return this
    }
    fun setOnClickCopy(l: (() -> Unit)?): DetailShareBoardDialog {
        this.copy = l
        return this
    }
    fun setOnDownLoad(l: (() -> Unit)?): DetailShareBoardDialog {
        this.download = l
        return this
    }
    fun setOnClickCancel(l: (() -> Unit)?): DetailShareBoardDialog {
        this.cancel = l
        return this
    }
    fun setCommission(commission: String) {
        mCommission = commission
    }
}
