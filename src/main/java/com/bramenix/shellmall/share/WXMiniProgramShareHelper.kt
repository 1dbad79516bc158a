/*
 * Opens WeChat mini programs in two ways. The share overloads wrap a title, description, page path
 * and thumbnail in a Umeng UMMin and share it to WeChat through ShareAction. go2MiniProgram asks
 * the WeChat SDK to launch the mini program directly. The two share overloads differ only in the
 * thumbnail type, a Bitmap or an image string, so a change to one should be repeated in the other.
 */
package com.bramenix.shellmall.share

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.Config
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.bramenix.shellmall.ShellMallApplication

/**
 * WXMiniProgram 微信小程序
 */
object WXMiniProgramShareHelper {

    private const val USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME" // 微信小程名

    /**
     * 分享
     */
    fun share(
            context: Context,
            title: String,
            desc: String,
            path: String?,
            thumb: Bitmap,
            shareListener: UMShareListener,
            compatUrl: String = "https://m.mall.example/#/home"
    ) {
        // compatUrl is the web page given to UMMin for WeChat clients that cannot open the mini
        // program; callers that leave it out get the default home URL.
        val umMin = UMMin(compatUrl)
        umMin.setThumb(UMImage(context, thumb))
        umMin.title = title
        umMin.description = desc
        umMin.path = path
        umMin.setUserName(USER_NAME)
        Config.setMiniPreView()
        // The share is dropped without any listener callback when the application has no top
        // activity or that activity is finishing, because ShareAction needs a running Activity.
        val activity = ShellMallApplication.getInstance().topActivty ?: return
        if (activity.isFinishing) return
        ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share()
    }

    /**
     * 分享
     */
    fun share(
            context: Context,
            title: String,
            desc: String,
            path: String?,
            thumb: String?,
            shareListener: UMShareListener,
            compatUrl: String = "https://m.mall.example/#/home"
    ) {
        val umMin = UMMin(compatUrl)
        umMin.setThumb(UMImage(context, thumb))
        umMin.title = title
        umMin.description = desc
        umMin.path = path
        umMin.setUserName(USER_NAME)
        Config.setMiniPreView()
        val activity = ShellMallApplication.getInstance().topActivty ?: return
        if (activity.isFinishing) return
        ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share()
    }

    /**
     * 直接跳转小程序
     *
     * @param context context
     * @param path String
     */
    fun go2MiniProgram(context: Context, path: String?) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        val mPlaprogramReq = WXLaunchMiniProgram.Req()
        // A null or empty path leaves the request path unset, so the mini program opens at its
        // default page.
        if (!TextUtils.isEmpty(path)) {
            // 拉起小程序页面的可带参路径
            mPlaprogramReq.path = path
        }
        // 填小程序原始id
        mPlaprogramReq.userName = USER_NAME
        // 可选打开 开发版，体验版和正式版
        mPlaprogramReq.miniprogramType = 2
        api.sendReq(mPlaprogramReq)
    }

}
