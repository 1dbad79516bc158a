/*
 * A bottom-drawer share sheet with four text buttons: WeChat, QQ, QQ Zone and cancel. Callers
 * configure it with chained setters before showing it. setOnClickWXCircle and setOnDownLoad do not
 * add buttons: they store their callback in the QQ or QQ Zone slot and set a flag. onStart then
 * gives that button a new icon and label, so the setters must run before the dialog starts for the
 * new look to appear.
 */
package com.bramenix.shellmall.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.shellmall.R

class ShareBoardDialog: DrawerBaseDialogFragment<OnViewClickListener>(){
    private var cancel:(()->Unit)?=null
    private var qq:(()->Unit)? =null
    private var wx:(()->Unit)? =null
    private var qqzone:(()->Unit)? =null
    /**
     * Set only by setOnClickWXCircle; onStart reads it to show the tv_qq button as a Moments
     * button.
     */
    private var isWxCircle:Boolean? = false
    /**
     * Set only by setOnDownLoad; onStart reads it to show the tv_qqzone button as a save-image
     * button.
     */
    private var isDownLoad:Boolean? = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button runs its callback first and then dismisses, so a button with a null callback
        // still closes the sheet.
        requireView().findViewById<TextView>(R.id.tv_wx).setOnClickListener {
            wx?.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_qq).setOnClickListener {
            qq?.invoke()
           dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_qqzone).setOnClickListener {
            qqzone?.invoke()
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            cancel?.invoke()
            dismiss()
        }
    }

    override fun init(view: View?) {
    }

    override fun getLayoutResId()= R.layout.dialog_share_board

    /**
     * 微信支持
     */
    fun setOnClickWX(o:(()->Unit)?):ShareBoardDialog{
        wx = o
        return this
    }

    /**
     * QQ支持
     */
    fun setOnClickQQ(o:(()->Unit)?):ShareBoardDialog{
        qq = o
        return this
    }

    /**
     * QQZone支持
     */
    fun setOnClickZone(o:(()->Unit)?):ShareBoardDialog{
        qqzone = o
        return this
    }

    /**
     * 保存下载图片
     */
    fun setOnDownLoad(o:(()->Unit)?):ShareBoardDialog{
        // Writes the same slot as setOnClickZone, so whichever of the two runs last decides what
        // tv_qqzone does, while the label follows only the flag.
        qqzone = o
        isDownLoad = true
        return this
    }
    /**
     * 取消分享
     */
    fun setOnClickCancel(o:(()->Unit)?):ShareBoardDialog{
        cancel = o
        return this
    }

    /**
     * WXCircle支持
     */
    fun setOnClickWXCircle(o:(()->Unit)?):ShareBoardDialog{
        // Writes the same slot as setOnClickQQ, so whichever of the two runs last decides what
        // tv_qq does.
        qq = o
        isWxCircle = true
        return this
    }

    override fun onStart() {
        super.onStart()
        // The click listeners were bound in onViewCreated, so this step changes only icon and
        // text. It runs again on every start.
        if(isAdded){
            if(isWxCircle!!){
                var drawable = resources.getDrawable(R.drawable.icon_wxcircle);
                requireView().findViewById<TextView>(R.id.tv_qq)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null, drawable, null,
                        null)
                requireView().findViewById<TextView>(R.id.tv_qq).text = "朋友圈"
            }
            if(isDownLoad!!){
                var drawable = resources.getDrawable(R.drawable.icon_download);
                requireView().findViewById<TextView>(R.id.tv_qqzone)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null, drawable, null,
                        null)
                requireView().findViewById<TextView>(R.id.tv_qqzone).text = "保存图片"
            }

        }
    }
}
