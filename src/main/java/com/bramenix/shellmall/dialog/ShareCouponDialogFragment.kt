/*
 * A drawer sheet that offers two coupon share choices and a cancel button. Unlike
 * ShareBoardDialog, each choice dismisses first and then runs its callback, and cancel only closes
 * the sheet. Both callbacks come from one non-chainable setter.
 */
package com.bramenix.shellmall.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.shellmall.R

/**
 * 优惠券分享弹窗
 */
class ShareCouponDialogFragment : DrawerBaseDialogFragment<OnViewClickListener>() {
    private var shareForever: (() -> Unit)? = null
    private var shareLimit: (() -> Unit)? = null
    override fun init(view: View?) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_coupon_share_board
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_share_forever).setOnClickListener {
            dismiss()
            shareForever?.invoke()
        }
        requireView().findViewById<TextView>(R.id.tv_share_limit).setOnClickListener {
            dismiss()
            shareLimit?.invoke()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Replaces both callbacks at once; passing null for either makes that button a plain close.
     */
    fun setShareListener(shareForever: (() -> Unit)?, shareLimit: (() -> Unit)?) {
        this.shareForever = shareForever
        this.shareLimit = shareLimit
    }
}
