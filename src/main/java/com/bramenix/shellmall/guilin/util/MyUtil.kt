/*
 * Gathers app-wide helpers for activities and view models: gating actions on login, a one-time
 * privacy consent dialog, GPS-to-AMap coordinate conversion, dialing, package lookup, distance
 * text, and an update prompt. Consent is kept in SPUtil under one private key, read before the
 * dialog is built and written only when the user agrees. The BaseViewModel extensions all funnel
 * into one send that may post a loading status, builds a call from SeashellService, sorts the
 * reply into succ or fail by HTTP status and the body's ret, then posts the same status hidden.
 */
package com.bramenix.shellmall.guilin.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.commonmodule.base.OnCheckPermissionListener
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.commonmodule.utils.SPUtil
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.api.SeashellService
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.BaseResponse
import com.bramenix.shellmall.bean.response.VersionWrapBean
import com.bramenix.shellmall.common.WebUrls
import com.bramenix.shellmall.common.web.WebViewJumper
import com.bramenix.shellmall.dialog.LeoDialog
import com.bramenix.shellmall.login.view.LoginActivity
import com.bramenix.shellmall.login.view.ProtocalWebViewActivity
import com.bramenix.shellmall.utils.CheckHelper
import gg.draberex.library.base.BaseViewModel
import gg.draberex.library.base.others.LoadingViewStatus
import gg.draberex.library.util.AppManager
import gg.draberex.library.util.GotoPermissionPageUtils
import gg.draberex.library.util.NormalUtil
import gg.draberex.library.util.toast
import gg.draberex.library.widget.MyDialog
import gg.draberex.library.widget.download.UpdateDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyUtil {

    companion object {
        /**
         * Returns false when there is no access token, after opening LoginActivity and showing a
         * toast, so callers should stop their action on false; with a token it returns true and
         * does nothing else.
         */
        fun checkLogin(baseActivity: BaseActivity): Boolean {
            var isLogin = true
            if (!CheckHelper.hasAccessToken()) {
                isLogin = false
                LaunchHelper.getInstance().launch(baseActivity, LoginActivity::class.java)
                baseActivity.showToast("请先登录")
            }
            return isLogin
        }


        /**
         * Returns at once once consent has been stored, so the dialog only appears until the user
         * agrees.
         */
        fun showAgreement(baseActivity: BaseActivity) {
            if (getIsAgreeAgreement()) return
            var content = SpannableStringBuilder()
            val contentStr = "欢迎使用“蜀黍之家”APP，我们深知个人信息对您的重要性，并会尽全力保护您的个人信息安全可靠，我们致力于维护您对我们的信任，恪守以下原则，保护你的个人信息，详情查看"
            content.append(contentStr)

            val spansableString =
                SpannableString("《蜀黍之家用户隐私政策》")
            // The clickable span covers the whole policy title and opens the page from
            // WebUrls.getUrl(4) in ProtocalWebViewActivity.
            spansableString.setSpan(object : ClickableSpan() {

                override fun onClick(p0: View) {
                    WebViewJumper.go(baseActivity, ProtocalWebViewActivity::class.java, WebUrls.getUrl(4), null, false)

                }

                // Replaces the default link styling: a fixed color and no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = 0xff2d79f8.toInt()
                    ds.isUnderlineText = false
                }
            }, 0, spansableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val spansableString1 =
                SpannableString("如同意此政策，请点击“同意”并开始使用蜀黍之家，我们承诺，我们将按业界成熟的安全标准，采取相应的安全保护措施来保护您的个人信息。")
            // The follow-up paragraph gets one fixed foreground color over its full length.
            spansableString1.setSpan(
                ForegroundColorSpan(0xffABACAD.toInt()),
                0,
                spansableString1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Final text order is intro, clickable policy title, full stop, line break, follow-up
            // paragraph.
            content.append(spansableString).append("。").append("\n").append(spansableString1)

            LeoDialog(baseActivity)
                .setTitleName("蜀黍之家隐私政策")
                .setDescName(content)
                .setSubmitName("同意")
                .setDescGravity(Gravity.LEFT)
                .setCancleName("拒绝")
                .setDialogSubmitListener(object : LeoDialog.OnDialogSubmitListener {
                    override fun submit() {

                        // Only agreeing stores the flag; there is no other path that writes it.
                        setIsAgreeAgreement(true)
                    }

                })
                .setDialogCancleListener(object : LeoDialog.OnDialogCancleListener {
                    override fun cancle() {
                        // Refusing closes every activity tracked by AppManager; with
                        // setCancelable(false) and no close icon, the user can only leave the
                        // dialog through one of the two buttons.
                        AppManager.getAppManager().finishAllActivity()
                    }

                })
                .setCancelable(false)
                .setShowCloseImageView(false)
                .show()
        }

        private fun setIsAgreeAgreement(value: Boolean) {
            SPUtil.put(IS_AGREE_AGREEMENT, value)
        }

        private fun getIsAgreeAgreement(): Boolean {
            // Defaults to false so a fresh install shows the dialog; the cast expects the stored
            // value to be a Boolean.
            return SPUtil.get(IS_AGREE_AGREEMENT, false) as Boolean
        }

        private const val IS_AGREE_AGREEMENT = "IS_AGREE_AGREEMENT_randomstr"


        /**
         * GPS坐标转高德坐标
         */
        fun fromGpsToAmap(location: Location, context: Context): AMapLocation? {
            // The result starts from the given Location; only its latitude and longitude are
            // replaced with converted values.
            val aMapLocation = AMapLocation(location)
            // 将上述返回的location经纬度信息转换成高德定位信息
            val coordinateConverter = CoordinateConverter(context)
            // The source type is set before coord and convert are called.
            coordinateConverter.from(CoordinateConverter.CoordType.GPS)
            try {
                coordinateConverter.coord(DPoint(location.latitude, location.longitude))
                val cGaoDe = coordinateConverter.convert() // 执行转换操作，得到CGaoDe经纬度
                aMapLocation.latitude = cGaoDe.latitude
                aMapLocation.longitude = cGaoDe.longitude
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception during conversion yields null rather than the unconverted
                // location, so callers must handle null.
                return null
            }
            return aMapLocation
        }


        /**
         * ACTION_CALL dials without user confirmation and needs CALL_PHONE, so the intent is
         * started only inside the lambda passed to checkPermission.
         */
        fun callPhone(baseActivity: gg.draberex.library.base.BaseActivity, phone: String) {
            baseActivity.checkPermission(
                {
                    val intent =
                        Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
                    baseActivity.startActivity(intent)
                },
                permissions = *arrayOf(android.Manifest.permission.CALL_PHONE)
            )
        }


        fun isInstalled(baseActivity: Activity, packageName: String): Boolean {
            var has = false
            val pm = baseActivity.packageManager
            // Flag 0 asks for the basic package list; the loop stops at the first exact package
            // name match, and what the list holds depends on which packages the platform lets this
            // app see.
            val pinfo = pm.getInstalledPackages(0)
            for (info in pinfo) {
                if (info.packageName == packageName) {
                    has = true
                    break
                }
            }
            return has
        }

        /**
         * Examples: 850 gives "850米"; 2345 passes 2.345 to NormalUtil.getTwoPointnumberAuto and
         * appends "Km"; 12345 uses integer division, giving "12Km", so the fraction is dropped,
         * not rounded.
         */
        fun convertDistance(distance: Int): String {
            return if (distance < 1000) {
                distance.toString() + "米"
            } else {
                if (distance < 10000) {
                    NormalUtil.getTwoPointnumberAuto(
                        distance / 1.0f / 1000
                    ) + "Km"
                } else {
                    (distance / 1000).toString() + "Km"
                }
            }
        }

        /**
         * Fetches version info asynchronously and, when data arrives, builds and shows
         * UpdateDialog; isAutoUpdate is passed on as the dialog's auto-check flag.
         */
        fun checkUpdate(activity: BaseActivity, isAutoUpdate: Boolean) {
            val service: SeashellService = SeashellManager.creatDBService()
            val call = service.version
            call.enqueue(object : RealCallback<VersionWrapBean>() {

                override fun onSuccess(data: VersionWrapBean?, dataIsNull: Boolean) {
                    // A null payload shows nothing.
                    data?.run {
                        // needUpdate is true only when latestVersionCode is above 330; '#'
                        // characters in the server text become line breaks.
                        val dialog = UpdateDialog(activity)
                            .setNeedUpdate(latestVersionCode > 330)
                            .setTitleName("发现新版本")
                            .setDescName(text.replace("#", "\n"))
                            .setDownloadUrl(downloadUrl)
                            .setIsAutoCheck(isAutoUpdate)
                            .setAuthority(activity.packageName.toString() + ".myfileprovider")
                            .setSubmitName("抢先体验")
                            .setCancleName("留在旧版")
                        dialog.setOnUpdateListener(object : UpdateDialog.OnUpdateListener {
                                override fun submit(dialog: UpdateDialog) {
                                    // From API 29 the download starts straight away; below it
                                    // WRITE_EXTERNAL_STORAGE must be granted first, and both
                                    // branches show the progress dialog before starting the
                                    // download.
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        dialog.alertDialog.show()
                                        dialog.startDownload()
                                    } else {
                                        activity.checkPermission(object : OnCheckPermissionListener {
                                            override fun success() {
                                                dialog.alertDialog.show()
                                                dialog.startDownload()
                                            }

                                            // On denial a dialog explains why the file permission
                                            // is needed and offers a button that jumps to the
                                            // system permission page; the other button just closes
                                            // it.
                                            override fun fail(): Boolean {
                                                MyDialog(
                                                    activity,
                                                    true,
                                                    "提示",
                                                    "您没有通过\"读取文件\"权限申请，\n我们无法为您更新安装包哦~",
                                                    {
                                                        GotoPermissionPageUtils(activity).jump()
                                                    },
                                                    {}, "去系统设置", "我不更新了"
                                                ).show()
                                                return true
                                            }

                                        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    }
                                }

                            })
                        dialog.show()
                    }
                }

                override fun onError(error: String, code: Int) {
                    // Failures are toasted whether or not the check was started automatically.
                    toast(error)
                }


            })
        }

    }


}

/**
 * Passes no loading status, so the request runs without posting any loading state.
 */
fun <T> BaseViewModel.sendWithout(
    callFun: (SeashellService) -> Call<BaseResponse<T>>,
    succ: (data: T) -> Unit,
    fail: (code: Int, msg: String, data: T?) -> Unit,
) {
    this.send(null, callFun, succ, fail)
}


/**
 * Creates a new LoadingViewStatus for each call, so every request posts its own show and hide.
 */
fun <T> BaseViewModel.send(
    callFun: (SeashellService) -> Call<BaseResponse<T>>,
    succ: (data: T) -> Unit,
    fail: (code: Int, msg: String, data: T?) -> Unit,
) {
    this.send(loadingView = LoadingViewStatus(), callFun, succ, fail)
}


/**
 * Every path ends in exactly one call to succ or fail, followed by hiding the loading status when
 * one was given.
 */
fun <T> BaseViewModel.send(
    loadingView: LoadingViewStatus? = null,
    callFun: (SeashellService) -> Call<BaseResponse<T>>,
    succ: (data: T) -> Unit,
    fail: (code: Int, msg: String, data: T?) -> Unit,
) {
    // The showing status is posted before the request is enqueued, so the UI can react before any
    // reply arrives.
    if (loadingView != null) {
        loadingView.showing = true
        this.loadingView.postValue(loadingView)
    }

    val service = SeashellManager.creatDBService()
    callFun(service).enqueue(object : Callback<BaseResponse<T>> {
        override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
            if (response.isSuccessful) {
                if (response.body() != null) {
                    // ret 0 means success and passes the body's data to succ; any other ret goes
                    // to fail with the body's ret, msg and data.
                    if (response.body()!!.ret == 0)
                        succ.invoke(response.body()!!.data)
                    else
                        fail.invoke(
                            response.body()!!.ret,
                            response.body()!!.msg,
                            response.body()!!.data
                        )
                } else {
                    // An HTTP success with no body is reported as code -9999; onFailure uses the
                    // same code, so only the message tells the two apart.
                    fail.invoke(-9999, "请求成功但是没有返回数据", null)
                }
            } else {
                // For an HTTP error the code is the HTTP status and the message is the status
                // followed by the error body, for example a 500 with body "x" gives fail(500, "500
                // x", null).
                fail.invoke(response.code(), "${response.code()} ${response.errorBody()?.string().orEmpty()}", null)
            }

            // The same status object is flipped to hidden after the callbacks and sent with
            // postValue, which can be called from any thread.
            loadingView?.apply {
                showing = false
                this@send.loadingView.postValue(this)
            }
        }

        override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
            // The message is the Throwable's toString, normally its class name followed by its
            // message.
            val errMsgString = t.toString()
            fail.invoke(-9999, errMsgString, null)

            loadingView?.apply {
                showing = false
                this@send.loadingView.postValue(this)
            }
        }

    })


}
