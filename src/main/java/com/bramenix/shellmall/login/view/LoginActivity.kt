/*
 * Runs a phone-number plus SMS-code sign-in screen, which also serves as the phone-binding step of
 * a WeChat login when started with a "bind_phone" extra. Button handlers check the input and send
 * requests to a LoginContract.Presenter. The presenter answers through the View callbacks, which
 * hide the loading indicator and move to the next screen, dialog or error. Every presenter call is
 * null-safe, so requests are skipped while mPresenter is unset, and the presenter is detached in
 * onDestroy. A black-box string from FMAgent is fetched on a background thread at start and reused
 * by the login request.
 */
package com.bramenix.shellmall.login.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import cn.tongdun.android.shell.FMAgent

import com.bumptech.glide.Glide
import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.base.EasyUseImmersion
import com.bramenix.commonmodule.base.Event
import com.bramenix.commonmodule.base.OnCheckPermissionListener
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.commonmodule.utils.SPUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.request.BindPromotionBody
import com.bramenix.shellmall.bean.request.LoginBody
import com.bramenix.shellmall.bean.request.LoginCodeBody
import com.bramenix.shellmall.bean.response.ImageWrapBean
import com.bramenix.shellmall.bean.response.LoginBean
import com.bramenix.shellmall.bean.response.PromotionProvider
import com.bramenix.shellmall.common.INoView
import com.bramenix.shellmall.common.KeyboardChangeListener
import com.bramenix.shellmall.common.SimpleTextWatcher
import com.bramenix.shellmall.common.ThreadScheduler
import com.bramenix.shellmall.common.WebUrls
import com.bramenix.shellmall.common.web.WebViewJumper
import com.bramenix.shellmall.home.HomeActivity
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.login.mvp.LoginContract
import com.bramenix.shellmall.login.mvp.LoginPresenterImp
import com.bramenix.shellmall.utils.CheckHelper
import com.bramenix.shellmall.widget.CircleImageView
import com.bramenix.shellmall.widget.ClearableEditText

@SuppressLint("InflateParams")
class LoginActivity : BaseActivity(), KeyboardChangeListener.KeyBoardListener, LoginContract.View, INoView {
    /**
     * Both values are in milliseconds, so the resend countdown runs for 60 ticks of one second.
     */
    val COUNTDOWN_TIME: Long = 60000
    val COUNTDOWN_INTERVAL: Long = 1000
    /**
     * Set once in preworkAfterInitView and read when logging in, to decide whether the stored
     * WeChat ids are attached.
     */
    private var mIsBindPhone = false
    private var mPresenter: LoginContract.Presenter? = null
    override fun setPresenter(presenter: LoginContract.Presenter?) {
        mPresenter = presenter
    }

    override fun initImmersion() {
        EasyUseImmersion.init(this)
    }

    override fun showError(msg: String?, code: Int) {
        // The code button is enabled again here because obtainCode disables it before the request,
        // and it would otherwise stay disabled after a failed request.
        hideLoading()
        val tv = findViewById<TextView>(R.id.tv_obtain_code)
        tv.isEnabled = true
        // 119: 手机号已被绑定
        if (code == 119) {
            showHasBindTip()
        } else {
            FastToast.show(msg)
        }
    }

    override fun onBgComming(data: ImageWrapBean) {
        // Loads through the application context rather than the activity.
        Glide.with(BaseApplication.getAppContext()).load(data.imageUrl).into(findViewById<ImageView>(R.id.iv_big_bg))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_login_version_hq
    }

    override fun initView() {}
    override fun preworkAfterInitView() {
        // Only builds a presenter when none was injected; later calls use ?. and do nothing if
        // mPresenter is still null.
        if (mPresenter == null) {
            LoginPresenterImp().attachView(this)
        }
        mPresenter?.getBg()
        KeyboardChangeListener(this).setKeyBoardListener(this)
        val cacheLastInputPhone = SPUtil.get(this, "temp_login_phone", "") as String
        if (CheckHelper.notEmpty(cacheLastInputPhone)) {
            findViewById<ClearableEditText>(R.id.et_phone).setText(cacheLastInputPhone)
            // Moves the cursor to the end of the restored number.
            findViewById<ClearableEditText>(R.id.et_phone).setSelection(findViewById<ClearableEditText>(R.id.et_phone).length())
            val tv = findViewById<TextView>(R.id.tv_obtain_code)
            // The text watchers are only added later in initListener, so setText above does not
            // trigger them, and the button has to be enabled by hand.
            tv.isEnabled = true
        }
        // The extra's value is not used: any int other than the -1 default, including 0, switches
        // on bind mode.
        if (intent.getIntExtra("bind_phone", -1) != -1) {
            mIsBindPhone = true
        }
        //获取同盾黑匣子
        ThreadScheduler.excute { mBlackBox = FMAgent.onEvent(mSelf) }
        fitUI(mIsBindPhone)
        initListener()
    }

    private var mBlackBox = ""
    private fun initListener() {
        findViewById<TextView>(R.id.tv_obtain_code).setOnClickListener { obtainCode() }
        val tv = findViewById<TextView>(R.id.tv_fast_login)
        // Login starts disabled and is only enabled by the watchers below once both fields are
        // complete.
        tv.isEnabled = false
        findViewById<TextView>(R.id.tv_fast_login).setOnClickListener { loginByPhoneOrWx() }
        findViewById<TextView>(R.id.tv_protocol).setOnClickListener {
            WebViewJumper.go(mSelf, ProtocalWebViewActivity::class.java,
                    WebUrls.getUrl(4), null, false)
        }

        findViewById<TextView>(R.id.tv_can_not_login).setOnClickListener { showCantLoginAlert() }
        findViewById<ClearableEditText>(R.id.et_phone).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val tv = findViewById<TextView>(R.id.tv_fast_login)
                tv.isEnabled = isEidtTextAllComplete()
                val tv1 = findViewById<TextView>(R.id.tv_obtain_code)
                // The code button only needs a non-empty phone; the 11-digit rule is checked on
                // click in obtainCode.
                tv1.isEnabled = CheckHelper.notEmpty(findViewById<ClearableEditText>(R.id.et_phone))
            }
        })
        findViewById<ClearableEditText>(R.id.et_code).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val tv = findViewById<TextView>(R.id.tv_fast_login)
                tv.isEnabled = isEidtTextAllComplete()
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    /**
     * 手机号+验证码登录，绑定手机时附带微信信息
     */
    private fun loginByPhoneOrWx() {
        val phone = CheckHelper.getText(findViewById(R.id.et_phone))
        val verifyCode = CheckHelper.getText(findViewById(R.id.et_code))
        //缓存最后一次手机号，以备万不时之需
        SPUtil.put(this, "temp_login_phone", phone)
        val body = LoginBody().apply {
            this.phone = phone
            smscode = verifyCode
            //黑匣子未取到时当场获取
            blackBox = if (TextUtils.isEmpty(mBlackBox)) FMAgent.onEvent(mSelf) else mBlackBox
        }
        if (mIsBindPhone) {
            // Index 0 is used as the unique id and index 1 as the open id, so the list must hold
            // at least two entries in bind mode.
            LoginConfig.getInstance().wxIds.let {
                body.wxUniqueId = it[0]
                body.wxOpenId = it[1]
            }
            showLoading()
            mPresenter?.login(body)
        } else {
            showLoading()
            mPresenter?.login(body)
        }
    }

    /**
     * 获取验证码
     */
    private fun obtainCode() {
        val phone = CheckHelper.getText(findViewById(R.id.et_phone))
        if (CheckHelper.notEmpty(phone)) {
            // A number counts as valid only if it has 11 characters and starts with "1":
            // "13800000000" passes, while "2380000000" and "1380000000" (10 characters) are
            // rejected.
            if (phone.length == 11 && phone.startsWith("1")) {
                val tv = findViewById<TextView>(R.id.tv_obtain_code)
                // Disabling the button blocks repeat requests; it is enabled again by the
                // countdown's onFinish or by showError.
                tv.isEnabled = false
                val body = LoginCodeBody().apply { phoneNum = phone }
                showLoading()
                mPresenter?.obtainCode(body)
                findViewById<ClearableEditText>(R.id.et_code).requestFocus()
            } else {
                FastToast.show("请输入正确手机号")
            }
        } else {
            FastToast.show("手机号不能为空")
        }
    }

    /**
     * 改变ui
     */
    private fun fitUI(isBindPhone: Boolean) {
        if (isBindPhone) {
            val tv = findViewById<TextView>(R.id.tv_title)
            tv.text = "绑定手机号"
        }
    }

    /**
     * 输入框是否输入完成
     */
    private fun isEidtTextAllComplete(): Boolean {
        // The phone is trimmed and must have 11 characters and start with "1", like in obtainCode;
        // the code field only has to be non-empty, and its length is not checked.
        return CheckHelper.notEmpty(findViewById<ClearableEditText>(R.id.et_phone)) && CheckHelper.notEmpty(findViewById<ClearableEditText>(R.id.et_code)) && findViewById<ClearableEditText>(R.id.et_phone).text.toString().trim().length == 11 && findViewById<ClearableEditText>(R.id.et_phone).text.toString().trim().startsWith("1")
    }

    override fun onNormalEventBusComing(event: Event<Any>) {
        // The screen closes when it receives event code 1002; it only gets events because
        // isRegisterEventBus returns true.
        if (event.eventCode == 1002) {
            finish()
        }
    }

    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        if (isShow) {
            // When the keyboard opens, the form scrolls 250 px and the "can't log in" link is
            // hidden; both are undone when the keyboard closes.
            findViewById<ScrollView>(R.id.root_scroll).smoothScrollTo(0, 250)
            findViewById<TextView>(R.id.tv_can_not_login).visibility = View.GONE
        } else {
            findViewById<ScrollView>(R.id.root_scroll).fullScroll(View.FOCUS_UP)
            findViewById<TextView>(R.id.tv_can_not_login).visibility = View.VISIBLE
        }
    }

    /**
     * 显示微信绑定的邀请人确认弹窗
     */
    @SuppressLint("SetTextI18n")
    private fun showWxConfirmAlert(promotionUser: PromotionProvider) {
        val layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_content_inviter_confirm_single, null)
        val ivIcon = layoutView.findViewById<CircleImageView>(R.id.iv_icon)
        val tvWxname = layoutView.findViewById<TextView>(R.id.tv_wxname)
        Glide.with(this).load(promotionUser.avatarUrl).into(ivIcon)
        tvWxname.text = promotionUser.nickName
        val dialog = TipsDialogFragment().setTitleText("推荐人确定")
        // Cancelling closes the whole login screen, not just the dialog. Confirming binds the
        // shown inviter's promotion code, and the result arrives in bindSuccess.
        dialog.setContentView(layoutView)
                .setNegativeButton("取消重填") { finish() }
                .setPositiveButton("确认并登录") {
                    val body = BindPromotionBody().apply {
                        promotionCode = promotionUser.promotionCode
                    }
                    showLoading()
                    mPresenter?.bind(body)
                }
                .show(supportFragmentManager, "$TAG" + "wxconfirm")
    }

    override fun obtainCodeSuccess() {
        hideLoading()
        FastToast.show("验证码已发送至:" + findViewById<ClearableEditText>(R.id.et_phone).text)
        object : CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                val tv = findViewById<TextView>(R.id.tv_obtain_code)
                // Integer division turns the remaining milliseconds into whole seconds: 59400 ms
                // is shown as 59. The button stays disabled for the whole countdown.
                tv.text = "(" + millisUntilFinished / COUNTDOWN_INTERVAL + ")重新获取"
            }

            override fun onFinish() {
                val tv = findViewById<TextView>(R.id.tv_obtain_code)
                tv.text = "获取验证码"
                tv.isEnabled = true
            }
        }.start()
    }

    override fun loginSuccess(data: LoginBean) {
        hideLoading()
        // The token is stored before pullUserInfo is called, and the activity closes at once
        // without waiting for that request.
        LoginConfig.getInstance().persistToken(data.accessToken)
        mPresenter?.pullUserInfo()
        finish()
    }

    override fun noWxProvider(data: LoginBean) {
        hideLoading()
        // The access token is passed on to the invitation screen, and this activity stays open
        // behind it.
        startActivity(Intent(this, CompleteInviataionActivity::class.java).apply { putExtra("USER_ACCESS_TOKEN", data.accessToken) })
    }


    /**
     * 用户有邀请人信息
     */
    override fun haveWxProvider(data: LoginBean) {
        hideLoading()
        // Called when the login response carries an inviter. Login is only completed after the
        // user confirms that inviter in the dialog.
        val provider = data.promotionProvider
        showWxConfirmAlert(provider)
    }

    /**
     * These contract callbacks are not used by this screen.
     */
    override fun queryProviderSuccess(data: PromotionProvider) {}
    override fun authSuccess(openId: String?, unionId: String?) {}
    override fun unbindPhone(data: LoginBean) {}
    override fun bindSuccess() {
        hideLoading()
        // Persists the temporary token held by LoginConfig, not a token from a response. The
        // first-login flag is set before two screens are opened in order: home first, then the
        // invite screen.
        val tempToken = LoginConfig.getInstance().tempToken
        LoginConfig.getInstance().persistToken(tempToken)
        LoginConfig.getInstance().isFirstTimeLogin = true
        LaunchHelper.getInstance().launchFinish(this, HomeActivity::class.java)
        LaunchHelper.getInstance().launchFinish(this, InviteOpenActivity::class.java)
    }

    private fun showCantLoginAlert() {
        TipsDialogFragment().setText("4001234567").setTitleText("客服电话")
                .setPositiveButton("立即拨打") { checkPermission(object : OnCheckPermissionListener {
                    override fun success() { startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"))) }
                    override fun fail(): Boolean { return false }
                }, Manifest.permission.CALL_PHONE) }.show(supportFragmentManager, "cant_login")
    }

    fun showHasBindTip() {
        // Hides the loading indicator again, so the dialog also closes it when shown from
        // somewhere other than showError.
        hideLoading()
        val layout = LayoutInflater.from(this).inflate(R.layout.dialog_has_bind_tips, null)
        TipsDialogFragment().setTitleText("提示").isSingleButton(true).setPositiveButton("我知道了", null).setContentView(layout).show(supportFragmentManager, "bindTips")
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after the base cleanup, so callbacks that arrive later are not delivered to a
        // destroyed view.
        mPresenter?.detachView()
    }
}
