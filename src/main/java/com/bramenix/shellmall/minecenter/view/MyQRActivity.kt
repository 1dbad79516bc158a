/*
 * Shows the user's personal QR code, built from the device location. Once location permission is
 * granted it requests a location and sends it, Base64-encoded, with the value of FMAgent.onEvent
 * to the presenter's getQRParam. A successful reply fills in the place and expiry text, loads the
 * avatar with Glide and draws a QR code from retParam with the avatar as its logo. The loading
 * indicator starts when the location request begins and is hidden on each ending: bad data, avatar
 * loaded or failed, or a presenter error.
 */
package com.bramenix.shellmall.minecenter.view

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.tongdun.android.shell.FMAgent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garlero.dontpanicpermission.PermissionOperator
import com.garlero.dontpanicpermission.PermissionResultCallback
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.QRParamBody
import com.bramenix.shellmall.bean.response.QRParamBean
import com.bramenix.shellmall.minecenter.dispatcher.LocationOperator
import com.bramenix.shellmall.minecenter.mvp.QRContract
import com.bramenix.shellmall.minecenter.mvp.QRPresenterImp
import com.bramenix.shellmall.utils.Base64Util
import com.bramenix.shellmall.utils.QRCodeUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class MyQRActivity : DefaultActivity(), QRContract.View {

    /**
     * Filled only by setPresenter. While it is null, the safe calls in uploadLoc and onDestroy do
     * nothing.
     */
    private var mPresenter : QRContract.Presenter? = null


    override fun setTitleText(): String {
        return "我的专属二维码"
    }


    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(this).inflate(R.layout.activity_my_qr,parentContainer)
    }


    override fun preworkAfterInitView() {
        // A presenter is created and attached only when none is stored yet; this activity keeps
        // one only once it comes back through setPresenter.
        if(mPresenter == null){
            QRPresenterImp().attachView(this)
        }
        // Both deny paths go to LocationOperator.checkLocationEnable. Only agreed shows the
        // loading indicator and asks for a location.
        PermissionOperator.doAfterPermissionGranted(this,Manifest.permission.ACCESS_FINE_LOCATION,object :PermissionResultCallback{
            override fun denyAndNeverMind() {
                LocationOperator.checkLocationEnable(mSelf as FragmentActivity)
            }

            override fun agreed() {
                showLoading()
                LocationOperator.requestLocation(mSelf as FragmentActivity,{
                    uploadLoc(it)
                })
            }

            override fun deny() {
                LocationOperator.checkLocationEnable(mSelf as FragmentActivity)
            }

        })
    }

    override fun setTitleBackGroundColor(): Int {
        // Called here for its side effect on the action-bar line as well as for the returned
        // colour.
        setActionBarLineGone(false)
        return Color.parseColor("#f7f7f7")
    }


    protected fun uploadLoc(location:Location){
        val body = QRParamBody()
        body.blackBox = FMAgent.onEvent(mSelf)
        // Longitude comes first, then latitude, joined by a comma before encoding; for example
        // 121.47 and 31.23 are sent as the encoded form of "121.47,31.23".
        body.loc = Base64Util.encode("${location.longitude},${location.latitude}")
        mPresenter?.getQRParam(body)
    }


    override fun setPresenter(presenter: QRContract.Presenter) {
        mPresenter = presenter
    }


    override fun getQRParamSucceed(data: QRParamBean) {
        // Each of these three fields is needed: the avatar becomes the QR logo, addr feeds the
        // place text and retParam is the QR content. If any one is missing, a toast is shown and
        // the indicator is cleared.
        if(TextUtils.isEmpty(data.avatarUrl) || data.addr == null || TextUtils.isEmpty(data.retParam)){
            FastToast.show("无法生成二维码")
            hideLoading()
            return
        }

        val flFather = findViewById<FrameLayout>(R.id.fl_father)
        // The QR container stays hidden until a reply passes the check above.
        flFather.visibility = View.VISIBLE

        val tvLoc = findViewById<TextView>(R.id.tv_loc)
        tvLoc.text = data.addr.province + "·" + data.addr.city


        val tvExpirtAt = findViewById<TextView>(R.id.tv_expirtAt)
        // qrExpireAt goes into Date(Long), so it is read as epoch milliseconds. It is always shown
        // in Asia/Shanghai time, whatever the device zone; for example 0 displays as 1970.01.01
        // 08:00:00.
        val time = data.qrExpireAt
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }
        val format1 = format.format(Date(time))
        tvExpirtAt.text = "二维码有效期截止 " + format1
        // The QR code can only be drawn once the avatar bitmap arrives, because the avatar is
        // embedded as its logo. Both callbacks call hideLoading, so the indicator clears either
        // way.
        Glide.with(this).asBitmap().load(data.avatarUrl).into(object :SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val qrCodeWithLogo = QRCodeUtil.createQRCodeWithLogo(data.retParam, resource)
                val qr = findViewById<ImageView>(R.id.iv_qr)
                qr.setImageBitmap(qrCodeWithLogo)
                hideLoading()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                FastToast.show("无法生成二维码")
                hideLoading()
            }
        })
    }

    /**
     * The loading indicator is cleared first. Code 132 opens a blocking dialog; any other code
     * shows msg as a toast.
     */
    override fun showError(msg: String?,code: Int) {
        hideLoading()
        // 132: this device is already bound to another partner
        if(code == 132){
            showErrorTips()
        }else{
            FastToast.show(msg)
        }
    }

    /**
     * This dialog cannot be closed by an outside touch or by back. Its single button finishes the
     * activity.
     */
    private fun showErrorTips(){
        val tipsDialogFragment = TipsDialogFragment()
        tipsDialogFragment.setCanceledOntouchOutside(false)
        tipsDialogFragment.setCancelable(false)
        tipsDialogFragment.setTitleText("无法绑定城市合伙人")
                .setText("你的设备已经绑定过其他城市合伙人\n1台设备只能绑定1次")
                .isSingleButton(true)
                .setPositiveButton("我知道啦"){
                    finish()
                }
                .setPositiveTextColor(Color.parseColor("#FF294D"))
                .show(supportFragmentManager,"only_one_alert")
    }



    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; if no presenter was ever stored, the safe call skips it.
        mPresenter?.detachView()
    }
}
