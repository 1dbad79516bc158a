/*
 * Connects JavaScript running in an AgentWebX5 page to native actions of the hosting
 * FragmentActivity: token lookup, navigation, title-bar control, UMeng sharing, saving images,
 * clipboard copies and opening an order preview. Each @JavascriptInterface method is an entry
 * point the page calls on the web view's bridge thread, so work that touches views is pushed to
 * the main thread through ThreadScheduler.runOnUIThread or runOnUiThread. Share requests arrive as
 * JSON, are parsed with Gson, have a numeric channel mapped to a SHARE_MEDIA platform and go
 * through buildAction, which loads images with Glide before starting a ShareAction. One lazily
 * created LoadingDialog is shared: it is shown before asynchronous work and hidden when sharing
 * starts, an image load fails or a network call returns.
 */
package com.bramenix.shellmall.common.web

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.just.agentwebX5.AgentWebX5
import com.just.agentwebX5.AgentWebX5Utils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.bramenix.commonmodule.base.Event
import com.bramenix.commonmodule.utils.DeviceHelper
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.commonmodule.utils.SPUtil
import com.bramenix.commonmodule.widget.LoadingDialog
import com.bramenix.shellmall.R
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.PreviewOrderBody
import com.bramenix.shellmall.bean.request.SkuUpdateInner
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean
import com.bramenix.shellmall.bean.transform.DeviceInfosBean
import com.bramenix.shellmall.bean.transform.PreViewOrderBusData
import com.bramenix.shellmall.bean.transform.ShareActionWrap
import com.bramenix.shellmall.bean.transform.ShareBodyBean
import com.bramenix.shellmall.circle.MaterialCircleActivity
import com.bramenix.shellmall.common.ThreadScheduler
import com.bramenix.shellmall.common.WebUrls
import com.bramenix.shellmall.dialog.AnyShareBoardDialog
import com.bramenix.shellmall.dialog.ShareBoardDialog
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity
import com.bramenix.shellmall.share.WXMiniProgramShareHelper
import com.bramenix.shellmall.utils.BitmapUtil
import com.bramenix.shellmall.utils.CheckHelper
import com.bramenix.shellmall.utils.LogUtil
import com.bramenix.shellmall.utils.PhotoUtil
import com.bramenix.shellmall.utils.SkipUtil

import de.greenrobot.event.EventBus

/**
 * Holds the activity and web view given at construction; every native action below acts on that
 * activity, and replies to the page go through the web view's JS entrance.
 */
class WebDelegate(activity: FragmentActivity, webview: AgentWebX5) : IWebService {

    /**
     * Written only by getToken, when a token is requested but none is stored.
     */
    private var mEventCode: String = ""
    /**
     * Used as the log tag and as the prefix of the loading dialog's fragment tag.
     */
    internal val TAG = "@@XXXWebview"
    /**
     * Created on the first showLoading call and reused afterwards, so one dialog instance serves
     * every share and request.
     */
    var mNetLoadingView: LoadingDialog? = null

    internal var mWebActivity: FragmentActivity? = null
    private var mAgentWebX5: AgentWebX5? = null
    /**
     * Set to true by getToken together with mEventCode when no token is stored.
     */
    private var mTargetFlag: Boolean = false

    init {
        this.mWebActivity = activity
        this.mAgentWebX5 = webview
    }


    /**
     * Builds the dialog only once; the isAdded check stops the same fragment from being added
     * twice when two actions start loading back to back. Needs mWebActivity to be set, or the !!
     * throws.
     */
    internal fun showLoading() {
        if (mNetLoadingView == null) {
            mNetLoadingView = LoadingDialog()
            mNetLoadingView?.setStyle(R.style.dialog, R.style.dialog)
        }
        if (!mNetLoadingView!!.isAdded) {
            mNetLoadingView!!.show(mWebActivity!!.supportFragmentManager, TAG + "net_loading")
        }
    }

    /**
     * dismissAllowingStateLoss lets Glide or network callbacks close the dialog even after the
     * activity has saved its state, where a plain dismiss could throw.
     */
    internal fun hideLoading() {
        if (mNetLoadingView != null) {
            mNetLoadingView!!.dismissAllowingStateLoss()
        }
    }


    /**
     * Shared by every ShareAction in this class. onStart is the only callback that hides the
     * loading dialog; the other three only show a toast for success, failure (with the throwable's
     * message) or cancel.
     */
    private val mUMShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            hideLoading()
        }

        override fun onResult(share_media: SHARE_MEDIA) {
            FastToast.show("分享成功")

        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {

            FastToast.show("分享失败" + ":" + throwable.message)
        }


        override fun onCancel(share_media: SHARE_MEDIA) {
            FastToast.show("取消分享")
        }

    }

    /**
     * Shares a bare image, using the same bitmap for the picture and its thumbnail; a null bitmap
     * is passed on to UMImage unchanged.
     */
    private fun setShareActions(platform: SHARE_MEDIA, bitmap: Bitmap?) {
        val image = UMImage(mWebActivity, bitmap)
        image.setThumb(UMImage(mWebActivity, bitmap))
        ShareAction(mWebActivity)
                .setPlatform(platform)//传入平台
                .withMedia(image) //分享内容
                .setCallback(mUMShareListener)//回调监听器
                .share()
    }

    /**
     * Always targets WeChat: the bitmap becomes the thumbnail of a web card that carries url,
     * title and text.
     */
    fun shareSingle(url: String, title: String, text: String, bitmap: Bitmap) {
        val web = UMWeb(url)
        val image = UMImage(mWebActivity, bitmap)
        web.setTitle(title)//标题
        web.setThumb(image) //缩略图
        web.setDescription(text)//描述
        setShareAction(web, SHARE_MEDIA.WEIXIN)

    }

    private fun setShareAction(web: UMWeb, platform: SHARE_MEDIA) {
        ShareAction(mWebActivity)
                .setPlatform(platform)//传入平台
                .withMedia(web) //分享内容
                .setCallback(mUMShareListener)//回调监听器
                .share()
    }

    /**
     * Runs on the main thread and picks the content by shareType: 0 is text only, 1 is image only,
     * 2 is text plus image, 3 is a web link with a thumbnail, 4 is a mini-program share. Any other
     * value does nothing. Types 1 to 4 show the loading dialog first; it is hidden by the
     * listener's onStart, or by onLoadFailed if the image cannot be loaded.
     */
    internal fun buildAction(shareType: Int, platform: SHARE_MEDIA, shareBody: ShareBodyBean) {
        ThreadScheduler.runOnUIThread {
                    when (shareType) {
                        // Needs no download, so no loading dialog is shown.
                        0 ->
                            ShareAction(mWebActivity)
                                    .setPlatform(platform)
                                    .setCallback(mUMShareListener)
                                    .withText(shareBody.shareDesc)
                                    .share()
                        1 -> {
                            showLoading()
                            Glide.with(ShellMallApplication.getAppContext()).load(shareBody.shareImgUrl)
                                    .into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            // A drawable that is not a BitmapDrawable yields a
                                            // null bitmap here rather than an exception.
                                            val drawable = resource as? BitmapDrawable
                                            val image = UMImage(mWebActivity, drawable?.bitmap)
                                            image.setThumb(UMImage(mWebActivity, drawable?.bitmap))
                                            ShareAction(mWebActivity)
                                                    .setPlatform(platform)//传入平台
                                                    .setCallback(mUMShareListener)
                                                    .withMedia(image) //分享内容
                                                    .share()
                                        }

                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            hideLoading()
                                        }
                                    })
                        }
                        2 -> {
                            showLoading()
                            Glide.with(ShellMallApplication.getAppContext()).load(shareBody.shareImgUrl)
                                    .into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            val drawable = resource as? BitmapDrawable
                                            val image = UMImage(mWebActivity, drawable?.bitmap)
                                            image.setThumb(UMImage(mWebActivity, drawable?.bitmap))

                                            LogUtil.d(TAG, "中间:" + System.currentTimeMillis())
                                            ShareAction(mWebActivity)
                                                    .setPlatform(platform)//传入平台
                                                    .setCallback(mUMShareListener)
                                                    .withText(shareBody.shareDesc)
                                                    .withMedia(image) //分享内容
                                                    .share()

                                        }

                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            hideLoading()
                                        }
                                    })
                        }
                        3 -> {
                            showLoading()
                            Glide.with(ShellMallApplication.getAppContext()).run {
                                // With no image URL, the app's icon resource is loaded so the link
                                // card still has a thumbnail; types 1 and 2 have no such fallback.
                                if (TextUtils.isEmpty(shareBody.shareImgUrl)) {
                                    load(R.mipmap.app_mall_icon)
                                } else {
                                    load(shareBody.shareImgUrl)
                                }
                            }
                                    .into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            val drawable = resource as? BitmapDrawable
                                            val image = UMImage(mWebActivity, drawable?.bitmap)
                                            val web = UMWeb(shareBody.shareLinkUrl)
                                            web.setThumb(image) //缩略图
                                            web.setTitle(shareBody.shareTitle)//标题
                                            web.setDescription(shareBody.shareDesc)//描述
                                            ShareAction(mWebActivity)
                                                    .setPlatform(platform)//传入平台
                                                    .setCallback(mUMShareListener)
                                                    .withMedia(web) //分享内容
                                                    .share()
                                        }

                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            hideLoading()
                                        }
                                    })
                        }
                        // Passes mUMShareListener, the same listener whose onStart hides the
                        // loading dialog shown just above.
                        4 -> {
                            showLoading()
                            WXMiniProgramShareHelper.share(mWebActivity!!, shareBody.shareTitle, shareBody.shareDesc, shareBody.shareLinkUrl, shareBody.shareImgUrl, mUMShareListener)
                        }
                    }
                }


    }


    /**
     * Reads the stored token under "USER_ACCESS_TOKEN", with an empty string as the default when
     * none is saved.
     */
    fun getAccessToken(): String {
        return SPUtil.get("USER_ACCESS_TOKEN", "") as String
    }

    @JavascriptInterface
    override fun jump2nativeDetails(comId: String) {
        if (!comId.startsWith("starfish://s")) {
            SkipUtil("1", "starfish://s?id=$comId")
        } else {
            SkipUtil("1", comId)
        }
    }

    @JavascriptInterface
    override fun jump2nativeGroupPage(groupId: String) {
    }


    //原生标题栏是否显示
    @JavascriptInterface
    override fun nativeTitleBarVisibility(visible: Int) {
        // The title bar can only be changed when the host is a CompatWebViewContainerActivity; any
        // other host ignores the call.
        ThreadScheduler.runOnUIThread {
                    if (mWebActivity is CompatWebViewContainerActivity) {
                        (mWebActivity as CompatWebViewContainerActivity).setTitleBarVisible(visible)
                    }
                }
    }

    @JavascriptInterface
    override fun nativeTitleRightVisiblity(visible: Int, actionInfo: String) {
        ThreadScheduler.runOnUIThread {
                    if (mWebActivity is CompatWebViewContainerActivity) {
                        (mWebActivity as CompatWebViewContainerActivity).setTitleRightIconVisible(visible) {
                            shareAnyThings(actionInfo)
                        }
                    }
                }


    }

    /**
     * api getToken
     */
    @JavascriptInterface
    override fun getToken(eventCode: String) {
        // With a stored token, the reply goes straight to the page's "nativeFns" function with the
        // event code and token. Otherwise nothing is sent back; the event code is kept and
        // mTargetFlag is raised.
        val token = getAccessToken()
        if (CheckHelper.notEmpty(token)) {
            mAgentWebX5?.jsEntraceAccess?.quickCallJs("nativeFns", eventCode, token)
        } else {
            this.mEventCode = eventCode
            mTargetFlag = true
        }
    }

    /**
     * getToken no eventCode
     */
    @JavascriptInterface
    override fun getTokenWithoutAction(): String {
        // Returns the token synchronously to the page, an empty string when none is stored.
        return SPUtil.get("USER_ACCESS_TOKEN", "") as String
    }

    /**
     * shareLink
     */
    @JavascriptInterface
    override fun shareLink(shareTitle: String, shareDesc: String, imgUrl: String, linkUrl: String) {
        // The thumbnail is built from the image URL rather than a downloaded bitmap. The board's
        // WeChat, QQ and Qzone buttons all share the same web card, and cancel does nothing.
        val image = UMImage(mWebActivity, imgUrl)
        val web = UMWeb(linkUrl)
        web.setThumb(image)
        web.setTitle(shareTitle)
        web.setDescription(shareDesc)
        val dialog = ShareBoardDialog()
                .setOnClickCancel { }
                .setOnClickWX { setShareAction(web, SHARE_MEDIA.WEIXIN) }
                .setOnClickQQ { setShareAction(web, SHARE_MEDIA.QQ) }
                .setOnClickZone { setShareAction(web, SHARE_MEDIA.QZONE) }
        dialog.show(mWebActivity!!.supportFragmentManager, "shareBoard")
    }

    /**
     * Closes the whole host activity rather than going back in web history.
     */
    @JavascriptInterface
    override fun goPopRoot() {
        mWebActivity?.finish()
    }

    /**
     * goAnyPageWithToken
     */
    @JavascriptInterface
    override fun goAnyPageWithToken(url: String) {
        // The token goes only to the app's own web host; a page elsewhere opens without it.
        val ownHost = Uri.parse(WebUrls.getUrl(WebUrls.Key.BASE_URL)).host
        // On the base host the query "?access-token=" plus the stored token is appended to the URL
        // as given.
        mAgentWebX5
                ?.loader?.loadUrl(if (Uri.parse(url).host == ownHost) url + "?" + "access-token=" + this.getAccessToken() else url)
    }

    /**
     * goAnyPageWithoutToken
     */
    @JavascriptInterface
    override fun goAnyPageWithoutToken(url: String) {
        // Loads the URL in the current web view with no token added.
        mAgentWebX5?.loader?.loadUrl(url)
    }

    @JavascriptInterface
    override fun goAnyPageInNewStack(url: String) {
        // Hands the URL to WebViewJumper.goCompat with the host activity instead of loading it in
        // this web view.
        WebViewJumper.goCompat(mWebActivity, url)
    }


    @JavascriptInterface
    override fun sharePostPage(url: String, type: Int, urls: String, iconUrl: String, title: String, text: String) {
        // Only type 4 acts: the icon bitmap is fetched through BitmapUtil and shared as a WeChat
        // web card pointing at urls; other types are ignored.
        when (type) {
            4 -> {
                val bitmap = BitmapUtil.GetImageInputStream(iconUrl)
                shareSingle(urls, title, text, bitmap)
            }
        }
    }

    @JavascriptInterface
    override fun sharePostPage(url: String, type: Int) {
        // Type 1 shares the image at url to WeChat, type 2 to WeChat Moments, and type 3 saves it
        // to the gallery; other values do nothing.
        when (type) {
            1 -> {
                val bitmap = BitmapUtil.GetImageInputStream(url)
                setShareActions(SHARE_MEDIA.WEIXIN, bitmap)
            }
            2 -> {
                val bitmap = BitmapUtil.GetImageInputStream(url)
                setShareActions(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap)
            }
            3 -> {

                var uriStr = ""
                // The download and the insert into the media store run on a new thread, and each
                // toast is sent back to the UI thread.
                Thread(Runnable {
                    uriStr = PhotoUtil.insertImage(mWebActivity?.contentResolver,
                            BitmapUtil.GetImageInputStream(url), "qraved",
                            "a photo from seashell", "share_qc"
                    ) ?: run {
                        // A null result from insertImage means the save failed, so the thread
                        // shows the failure toast and stops before any scan broadcast.
                        ThreadScheduler.runOnUIThread { FastToast.show("保存图片失败") }
                        return@Runnable
                    }
                    // 图片写入后再通知媒体库扫描
                    mWebActivity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uriStr)))
                    ThreadScheduler.runOnUIThread { FastToast.show("保存图片成功") }
                }).start()

            }

        }

    }

    @JavascriptInterface
    override fun getAndroidDeviceInfos(): String {
        // Serializes a newly created DeviceInfosBean with Gson and returns the JSON string
        // synchronously to the page.
        val toJson = Gson().toJson(DeviceInfosBean())
        return toJson
    }

    @JavascriptInterface
    override fun copyPath2NativeClipboard(shareLinkUrl: String) {
        // The toast is shown before the copy is made.
        FastToast.show("已复制到剪切板")
        DeviceHelper.copyTextToClipboard(mWebActivity, shareLinkUrl)
    }

    @JavascriptInterface
    override fun saveBitmap2Native(imgUrl: String) {
        // The dialog is shown on the calling thread, before the branch below picks the thread for
        // Glide.
        showLoading()
        // Glide's into() has to run on the main thread, so a call from the bridge thread is posted
        // to the UI thread. A call already on the main thread loads directly. Both paths hide the
        // loading dialog on success or failure.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mWebActivity!!.runOnUiThread(
                    Runnable {
                        Glide.with(ShellMallApplication.getAppContext()).load(imgUrl)
                                .into(object : SimpleTarget<Drawable>() {
                                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                        hideLoading()
                                        BitmapUtil.conserveBit((resource as? BitmapDrawable)?.bitmap)
                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        hideLoading()
                                    }
                                })
                    }

            )
        } else {
            Glide.with(ShellMallApplication.getAppContext()).load(imgUrl)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            hideLoading()
                            BitmapUtil.conserveBit((resource as? BitmapDrawable)?.bitmap)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            hideLoading()
                        }
                    })
        }
    }

    @JavascriptInterface
    override fun buildUMShareAction(shareBodyJson: String) {

        try {
            // Input that is not JSON is dropped silently; a parse or share error is caught and its
            // message shown as a centered toast.
            if (!AgentWebX5Utils.isJson(shareBodyJson)) return
            val fromJson = Gson().fromJson(shareBodyJson, ShareBodyBean::class.java)
            val shareType = fromJson.shareType
            val plateH5 = fromJson.channel
            // Channels 0 to 3 map to WeChat, WeChat Moments, QQ and Qzone; any other number falls
            // back to WeChat, so channel 7 shares to WeChat.
            val plate: SHARE_MEDIA = when (plateH5) {
                0 -> SHARE_MEDIA.WEIXIN
                1 -> SHARE_MEDIA.WEIXIN_CIRCLE
                2 -> SHARE_MEDIA.QQ
                3 -> SHARE_MEDIA.QZONE
                else -> SHARE_MEDIA.WEIXIN
            }
            buildAction(shareType, plate, fromJson)

        } catch (e: Exception) {
            FastToast.showCenter(e.message)
        }


    }

    @JavascriptInterface
    override fun shareAnyThings(actionInfo: String) {
        try {
            // Input that is not JSON is dropped silently, and any exception below, such as an
            // empty shareBodys list, ends in a centered toast with its message.
            if (!AgentWebX5Utils.isJson(actionInfo)) return
            val shareActionWrap = Gson().fromJson(actionInfo, ShareActionWrap::class.java)

            val bodys = shareActionWrap.shareBodys

            // A withBoard of "0" shares at once using only the first body. Any other value opens a
            // board built from every body.
            if ("0" == shareActionWrap.withBoard) {//NO
                val bodyBean = bodys[0]
                when (bodyBean.channel) {
                    0 -> buildAction(bodyBean.shareType, SHARE_MEDIA.WEIXIN, bodyBean)
                    1 -> buildAction(bodyBean.shareType, SHARE_MEDIA.WEIXIN_CIRCLE, bodyBean)
                    2 -> buildAction(bodyBean.shareType, SHARE_MEDIA.QQ, bodyBean)
                    3 -> buildAction(bodyBean.shareType, SHARE_MEDIA.QZONE, bodyBean)
                    // Channels 4 to 6 save an image or copy the link rather than sharing, and 5
                    // and 6 both copy shareLinkUrl.
                    4 -> saveBitmap2Native(bodyBean.shareImgUrl)
                    5 -> ThreadScheduler.runOnUIThread {
                        copyPath2NativeClipboard(bodyBean.shareLinkUrl)
                    }
                    6 -> ThreadScheduler.runOnUIThread {
                        copyPath2NativeClipboard(bodyBean.shareLinkUrl)
                    }
                    else -> Unit
                }
            } else {//YES
                val dialog = AnyShareBoardDialog()
                        .setOnClickCancel { }
                // Each body wires the board button for its own channel. Channels outside 0 to 6
                // add no button.
                for (bodyBean in bodys) {
                    when (bodyBean.channel) {
                        0 -> dialog.setOnClickWX { buildAction(bodyBean.shareType, SHARE_MEDIA.WEIXIN, bodyBean) }
                        1 -> dialog.setOnClickWXCircle { buildAction(bodyBean.shareType, SHARE_MEDIA.WEIXIN_CIRCLE, bodyBean) }
                        2 -> dialog.setOnClickQQ { buildAction(bodyBean.shareType, SHARE_MEDIA.QQ, bodyBean) }
                        3 -> dialog.setOnClickZone { buildAction(bodyBean.shareType, SHARE_MEDIA.QZONE, bodyBean) }
                        4 -> dialog.setOnClickSaveBitmap { saveBitmap2Native(bodyBean.shareImgUrl) }
                        5 -> dialog.setOnClickCopyPath { copyPath2NativeClipboard(bodyBean.shareLinkUrl) }
                        6 -> dialog.setOnClickCopyToken { copyPath2NativeClipboard(bodyBean.shareLinkUrl) }
                    }
                }
                // The board is shown only while the activity is present.
                mWebActivity?.supportFragmentManager?.let {
                    dialog.show(it, "any_shareBoard")
                }
            }


        } catch (e: Exception) {
            FastToast.showCenter(e.message)
        }
    }

    @JavascriptInterface
    override fun toPreviewPay(skuId: Int, skuCnt: Int) {
        showLoading()
        // The request always has source 1 and a one-item list. The list is assigned to the body
        // before the item is added, which still works because both hold the same list; skuId 42
        // with skuCnt 2 gives a list with one entry {42, 2}.
        val skuList: MutableList<SkuUpdateInner> = mutableListOf()
        val skuUpdateInner = SkuUpdateInner()
        val previewOrderBody = PreviewOrderBody()
        previewOrderBody.source = 1
        previewOrderBody.skuList = skuList
        skuUpdateInner.skuCnt = skuCnt
        skuUpdateInner.skuId = skuId
        skuList.add(skuUpdateInner)
        SeashellManager.creatDBService().previewOrder(previewOrderBody)
                .enqueue(object : RealCallback<PreviewOrderWrapBean>() {
                    override fun onSuccess(data: PreviewOrderWrapBean?, dataIsNull: Boolean) {
                        hideLoading()
                        // Null data ends with a toast, and the preview screen is not opened.
                        if (null == data) {
                            FastToast.show("数据为空")
                            return
                        }
                        val pOB = PreViewOrderBusData()
                        pOB.resultData = data
                        pOB.requestParam = previewOrderBody
                        LaunchHelper.getInstance().launch(mWebActivity, PreviewOrderActivity::class.java)
                        // Posting sticky means the preview activity, launched just before, still
                        // receives the order data with code 1000 when it registers later.
                        val event = Event(1000, pOB)
                        EventBus.getDefault().postSticky(event)
                    }

                    override fun onError(error: String, code: Int) {
                        hideLoading()
                        FastToast.show(error)
                    }
                })

    }

    @JavascriptInterface
    override fun goMaterial(comId: String) {
        var intent: Intent = Intent(mWebActivity, MaterialCircleActivity::class.java)
        // The comId is passed under the "HOT_TOPIC" extra; if the activity is gone, nothing is
        // started.
        intent.putExtra("HOT_TOPIC", comId)
        mWebActivity?.startActivity(intent)
    }

    companion object {


        /**
         * The same JS function name that getToken passes literally to quickCallJs.
         */
        const val H5_FUNCTION = "nativeFns"

    }
}
