/*
 * Entry screen for signing in, with two routes: phone login, which opens LoginActivity, and WeChat
 * login, which runs through the UMeng auth API. A WeChat result is handled in mAuthListener, which
 * stores the ids and sends the profile to the presenter with authApp. authSuccess then builds a
 * LoginBody with a device black box and calls login. The LoginContract.View callbacks that follow
 * decide where to go next: home, invitation completion, phone binding, or an inviter confirmation
 * dialog whose bind leads to bindSuccess. Every presenter call is a safe call on mPresenter, and
 * setPresenter is the only place this class assigns it.
 */
package com.bramenix.shellmall.login.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.tongdun.android.shell.FMAgent
import com.bumptech.glide.Glide
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.base.EasyUseImmersion
import com.bramenix.commonmodule.base.Event
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.commonmodule.utils.SPUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.request.BindPromotionBody
import com.bramenix.shellmall.bean.request.LoginBody
import com.bramenix.shellmall.bean.request.WxUserInfoBody
import com.bramenix.shellmall.bean.response.ImageWrapBean
import com.bramenix.shellmall.bean.response.LoginBean
import com.bramenix.shellmall.bean.response.PromotionProvider
import com.bramenix.shellmall.common.INoView
import com.bramenix.shellmall.common.setOnClickWithFilter
import com.bramenix.shellmall.home.HomeActivity
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.login.mvp.LoginContract
import com.bramenix.shellmall.login.mvp.LoginPresenterImp
import com.bramenix.shellmall.widget.CircleImageView
import com.bramenix.shellmall.widget.ZenSimpleVideoView

class PreLoginActivity : BaseActivity(), LoginContract.View, INoView {

    override fun getLayoutResId(): Int = R.layout.activity_prelogin

    override fun initView() {

    }

    /**
     * Clears ads_container and stacks three full-size layers in the order they are added: the
     * video, an image that prepare receives along with the URI, and a dimming view on top. It then
     * plays a bundled raw video, looping with the sound off, and animates the login block into
     * place.
     */
    private fun displayAds() {
        findViewById<FrameLayout>(R.id.ads_container).removeAllViews()
        var vi = ZenSimpleVideoView(this@PreLoginActivity)
        var im = ImageView(this@PreLoginActivity)
        var coverView = View(this@PreLoginActivity)
        im.scaleType = ImageView.ScaleType.CENTER_CROP
        // ARGB with alpha 0x7f, so the black layer is about half transparent and darkens the video
        // and image below it.
        coverView.setBackgroundColor(0x7f000000)
        findViewById<FrameLayout>(R.id.ads_container).addView(vi, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        findViewById<FrameLayout>(R.id.ads_container).addView(im, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        findViewById<FrameLayout>(R.id.ads_container).addView(coverView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // Resource URI made from the app package name and the numeric raw resource id.
        var string = "android.resource://${packageName}/${R.raw.prelogin_sweet_heart}"
        vi.prepare(string, im)
        vi.isLooping(true)
        vi.closeVolume()
        // The block moves down from 0.8 of its own height above its final position, over 700 ms,
        // while its opacity rises from 0.7 to 1 over 600 ms.
        var translationAnimation = AnimationSet(true)?.apply {
            var scaleAnimation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.8f, TranslateAnimation.RELATIVE_TO_SELF, 0f
            )
            scaleAnimation.duration = 700
            scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
            addAnimation(scaleAnimation)

            var alphaAnimation = AlphaAnimation(0.7f, 1f)
            alphaAnimation.duration = 600
            addAnimation(alphaAnimation)
        }
        findViewById<LinearLayout>(R.id.ll_login_block).startAnimation(translationAnimation)
    }

    override fun initImmersion() {
        EasyUseImmersion.init(this)
    }

    private var mPresenter: LoginContract.Presenter? = null

    /**
     * Both the WeChat text and the WeChat row start the same loginByWx flow, each through the
     * filtered click helper.
     */
    override fun preworkAfterInitView() {
        if (null == mPresenter) {
            var presenter = LoginPresenterImp()
            presenter.attachView(this)
        }

        findViewById<TextView>(R.id.tv_login_phone).setOnClickWithFilter {
            loginByPhone()
        }

        findViewById<TextView>(R.id.tv_login_wx).setOnClickWithFilter {
            loginByWx()
        }
        findViewById<RelativeLayout>(R.id.rl_login_wx).setOnClickWithFilter {
            loginByWx()
        }
    }


    /**
     * Turns on auth when fetching user info, so getPlatformInfo authorizes and then returns the
     * profile to mAuthListener.
     */
    private fun loginByWx() {
        var shareConfig = UMShareConfig()
        shareConfig.isNeedAuthOnGetUserInfo(true)
        var umShareAPI: UMShareAPI = UMShareAPI.get(this)
        umShareAPI.setShareConfig(shareConfig)
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mAuthListener)
    }

    /**
     * Hold the openid and uid from the latest WeChat completion.
     */
    private var mOpenId: String? = ""
    private var mUId: String? = ""
    /**
     * Only WEIXIN completions do any work; completions from any other platform fall into the empty
     * branch.
     */
    private val mAuthListener = object : UMAuthListener {
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            when (platform) {
                SHARE_MEDIA.WEIXIN -> {
                    var uId = data["uid"]
                    var nickName = data["name"]
                    var gender = data["gender"]
                    var iconUrl = data["iconurl"]
                    var openId = data["openid"]

                    // The ids are written to preferences before the server auth is sent, so they
                    // are kept even if that request fails.
                    SPUtil.put(this@PreLoginActivity, "wx_openid", openId)
                    SPUtil.put(this@PreLoginActivity, "wx_unionid", uId)

                    mOpenId = openId
                    mUId = uId

                    var userInfoBody = WxUserInfoBody().apply {
                        this.avatarUrl = iconUrl
                        this.openId = openId
                        this.unionId = uId
                        this.userName = nickName
                        // The gender label maps male to "1", female to "2" and any other value to
                        // "0". A missing gender leaves sex unset.
                        if (gender != null) {
                            this.sex = when (gender) {
                                "男" -> "1"
                                "女" -> "2"
                                else -> "0"
                            }
                        }
                        this.city = data["city"]
                        this.country = data["country"]
                        this.province = data["province"]
                    }

                    LoginConfig.getInstance()
                        .saveWxIdsTemporary(uId, openId)

                    // If mPresenter is still null, no auth request is sent and the flow stops here
                    // with no message.
                    mPresenter?.authApp(userInfoBody)
                }
                else -> {}
            }
        }

        // Errors and cancellations only show a toast and leave the stored ids as they are.
        override fun onError(action: SHARE_MEDIA, status: Int, error: Throwable) {
            FastToast.show(error.message)
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            FastToast.show("取消登录")
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }
    }


    private fun loginByPhone() {
        LaunchHelper.getInstance().launch(this, LoginActivity::class.java)
        overridePendingTransition(R.anim.activity_anim_enter_bottom, R.anim.activity_anim_exit_bottom)
    }

    /**
     * Returns silently if either id is null. Otherwise it logs in with the WeChat ids and the
     * string that FMAgent.onEvent returns as blackBox.
     */
    override fun authSuccess(openId: String?, unionId: String?) {
        if (null == openId || null == unionId) {
            return
        }

        var vo = LoginBody().apply {
            this.wxOpenId = openId
            this.wxUniqueId = unionId
            this.blackBox = FMAgent.onEvent(mSelf)
        }
        mPresenter?.login(vo)
    }

    override fun obtainCodeSuccess() {
    }

    override fun onBgComming(data: ImageWrapBean) {
    }

    /**
     * Turns the temporary token into the persisted one and sets the first-time flag before
     * leaving. It launches HomeActivity first and InviteOpenActivity second, each through
     * launchFinish.
     */
    override fun bindSuccess() {
        hideLoading()
        var token = LoginConfig.getInstance().getTempToken()
        LoginConfig.getInstance().persistToken(token)
        LoginConfig.getInstance().isFirstTimeLogin = true

        LaunchHelper.getInstance().launchFinish(this, HomeActivity::class.java)
        LaunchHelper.getInstance().launchFinish(this, InviteOpenActivity::class.java)
    }

    /**
     * The access token in the response is persisted before the home screen opens.
     */
    override fun loginSuccess(data: LoginBean) {
        hideLoading()
        var token = data.accessToken
        LoginConfig.getInstance().persistToken(token)
        LaunchHelper.getInstance().launchFinish(this, HomeActivity::class.java)
    }

    /**
     * Passes the access token to the invitation screen under "USER_ACCESS_TOKEN" without
     * persisting it, and this activity stays open.
     */
    override fun noWxProvider(data: LoginBean) {
        hideLoading()
        var intent = Intent(this, CompleteInviataionActivity::class.java)
        intent.putExtra("USER_ACCESS_TOKEN", data.accessToken)
        startActivity(intent)
    }

    /**
     * Opens LoginActivity with bind_phone set to 1, and this screen stays open behind it.
     */
    override fun unbindPhone(data: LoginBean) {
        hideLoading()
        var intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("bind_phone", 1)
        startActivity(intent)
    }

    override fun haveWxProvider(data: LoginBean) {
        hideLoading()
        var promotionUser: PromotionProvider = data.promotionProvider
        showWxConfirmAlert(promotionUser)
    }

    /**
     * Shows the inviter's avatar and nickname. The negative button only closes the dialog, while
     * the positive one sends a bind request that carries just the promotion code. Glide loads with
     * the application context, so the load is not tied to this activity's lifecycle.
     */
    private fun showWxConfirmAlert(promotionUser: PromotionProvider) {
        var contentView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_content_inviter_confirm_single, null)
        var icon = contentView.findViewById<View>(R.id.iv_icon) as CircleImageView
        var wxName = contentView.findViewById<View>(R.id.tv_wxname) as TextView

        Glide.with(BaseApplication.getAppContext())
            .load(promotionUser.avatarUrl)
            .into(icon)
        wxName.text = promotionUser.nickName

        var hintDialog = TipsDialogFragment().setTitleText(
            "推荐人确定"
        )
        hintDialog
            .setContentView(contentView)
            .setNegativeButton("取消重填", null)
            .setPositiveButton("确认并登录") {
                var body = BindPromotionBody().apply {
                    this.promotionCode = promotionUser.promotionCode
                }
                mPresenter?.bind(body)
            }.show(supportFragmentManager, "${TAG}wxconfirm")
    }

    /**
     * The presenter arrives through this LoginContract.View callback.
     */
    override fun setPresenter(presenter: LoginContract.Presenter?) {
        mPresenter = presenter
    }

    override fun showError(msg: String?, code: Int) {
        hideLoading()
        FastToast.show(msg)
    }

    override fun queryProviderSuccess(data: PromotionProvider) {
        hideLoading()
    }

    private var mVidioView: ZenSimpleVideoView? = null

    /**
     * Event code 1002 closes this screen, and every other code is ignored.
     */
    override fun onNormalEventBusComing(event: Event<Any>) {
        when (event.eventCode) {
            1002 -> {
                finish()
            }
        }
    }

    override fun isRegisterEventBus() = true

    /**
     * Detaches the presenter and releases the video view, each only when set, after the base
     * teardown has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != mPresenter) {
            mPresenter!!.detachView()
        }
        if (null != mVidioView) {
            mVidioView!!.release()
        }
    }
}
