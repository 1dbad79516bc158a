/*
 * A dialog fragment that shows one image from a CoverImageBean, which must be passed to setData
 * before the dialog is created. onCreateDialog inflates the layout into an AlertDialog, binds the
 * two views, wires their clicks and loads the image with Glide. Tapping the image or the close
 * view dismisses the dialog and tells the listener which one was tapped. onDismiss forwards every
 * dismissal to the listener's onDismiss. onStart centres the window at wrap-content size with a
 * transparent background and an enter/exit animation.
 */
package com.bramenix.shellmall.product.shelldetail

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bramenix.commonmodule.base.BaseDialogFragment
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.CoverImageBean
import com.bramenix.shellmall.view.AutoFitImageView

class OpenShopKeeperDialogFragment : BaseDialogFragment() {
    private var mAlertDialog: android.app.AlertDialog? = null
    private var shopKeeperImage: AutoFitImageView? = null
    private var closeRight: ImageView? = null
    var image: CoverImageBean? = null
    var onClickChopKeeperImageListener: OnClickChopKeeperImageListener? = null

    /**
     * Callers must implement onDismiss; the two click callbacks default to doing nothing.
     */
    abstract class OnClickChopKeeperImageListener{
        abstract fun onDismiss()

        open fun onClickChopKeeperImage() {

        }

        open fun onClickClose() {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val window = dialog?.window
        // A transparent window background lets only the inflated layout draw, without the dialog's
        // default frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = android.app.AlertDialog.Builder(activity)
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_open_shop_keeper, null)
        builder.setView(view)
        mAlertDialog = builder.create()
        if (mAlertDialog != null) {
            // Tapping outside the dialog cancels it, which still ends in onDismiss.
            mAlertDialog!!.setCanceledOnTouchOutside(true)
        }
        // Views must be bound before initEvent and initData use them, and the AlertDialog must
        // already exist because initData may attach a show listener to it.
        initView(view)
        initEvent()
        initData()
        if (mAlertDialog == null) {
            throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")
        } else {
            return mAlertDialog!!
        }
    }

    private fun initData() {
        // The image must be supplied through setData before the dialog is created. With no
        // context, no image or an empty URL, the dialog is dismissed as soon as it is shown.
        if (context == null || image == null || TextUtils.isEmpty(image!!.imgUrl)) {
            mAlertDialog?.setOnShowListener { shownDialog -> shownDialog.dismiss() }
            return
        }
        // shopKeeperImage is force-unwrapped, so the layout must contain afiv_shop_keeper_image.
        Glide.with(context!!).load(image?.imgUrl).into(shopKeeperImage!!)
    }

    private fun initEvent() {
        shopKeeperImage?.setOnClickListener {
            // Dismissal here also reaches the listener's onDismiss through the fragment's
            // onDismiss, in addition to the tap callback below.
            mAlertDialog!!.dismiss()
            onClickChopKeeperImageListener?.onClickChopKeeperImage()
        }
        closeRight?.setOnClickListener {
            mAlertDialog!!.dismiss()
            onClickChopKeeperImageListener?.onClickClose()
        }
    }

    private fun initView(mView: View?) {
        shopKeeperImage = mView?.findViewById(R.id.afiv_shop_keeper_image)
        closeRight = mView?.findViewById(R.id.iv_close_right)
    }

    override fun onStart() {
        super.onStart()

        //获取dialog的window对象
        val window = dialog?.window
        //背景颜色及透明度
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //获取屏幕尺寸,getMetrics();
        val m = activity?.windowManager?.defaultDisplay?.getMetrics(DisplayMetrics())
        //window尺寸
        val params = window.attributes
        //设置位置
        params.gravity = Gravity.CENTER
        //设置宽
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        //设置高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        //执行动画
        params.windowAnimations = R.style.BottomDialogAnimation
        // The attributes are assigned back so the changed gravity, size and animation take effect
        // on the window.
        window.attributes = params
    }

    fun setData(image: CoverImageBean) {
        this.image = image
    }

    /**
     * Runs for every way the dialog closes, including an outside tap and the immediate dismiss set
     * up by initData.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClickChopKeeperImageListener?.onDismiss()
    }
}
