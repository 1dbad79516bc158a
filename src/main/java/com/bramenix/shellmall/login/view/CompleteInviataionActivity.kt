/*
 * Lets a newly logged-in user enter an invitation (promotion) code, confirm who the inviter is,
 * and bind to them before the login is made permanent. Control runs from button clicks to
 * presenter calls, and the presenter answers through the LoginContract.View callbacks.
 * queryPromotionProvider leads to queryProviderSuccess, bind leads to bindSuccess, and either can
 * end in showError. Each request shows the loading indicator, and each callback hides it. The OK
 * button is disabled while a query is in flight and is enabled again by its success or error
 * callback.
 */
package com.bramenix.shellmall.login.view

import android.text.InputFilter
import android.view.LayoutInflater
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.base.EasyUseImmersion
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.commonmodule.utils.DeviceHelper
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.request.BindPromotionBody
import com.bramenix.shellmall.bean.response.ImageWrapBean
import com.bramenix.shellmall.bean.response.LoginBean
import com.bramenix.shellmall.bean.response.PromotionProvider
import com.bramenix.shellmall.common.INoView
import com.bramenix.shellmall.common.LAYInputFilter
import com.bramenix.shellmall.common.SimpleTextWatcher
import com.bramenix.shellmall.home.HomeActivity
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.login.mvp.LoginContract
import com.bramenix.shellmall.login.mvp.LoginPresenterImp
import com.bramenix.shellmall.utils.CheckHelper
import com.bramenix.shellmall.widget.CircleImageView
import kotlinx.android.synthetic.main.activity_complete_invitaion_version_hq.*

class CompleteInviataionActivity : BaseActivity(), LoginContract.View, INoView {
    // This is only set through setPresenter, and every later call uses the safe-call operator, so
    // presenter requests are silently skipped while it is null.
    private var mPresenter: LoginContract.Presenter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_complete_invitaion_version_hq
    }

    override fun setPresenter(presenter: LoginContract.Presenter?) {
        mPresenter = presenter
    }

    override fun initImmersion() {
        EasyUseImmersion.init(this)
    }

    override fun initView() {

    }

    override fun preworkAfterInitView() {
        // A presenter is created here only when none was injected; the getBg call below relies on
        // attachView having handed it back through setPresenter.
        if (mPresenter == null) {
            LoginPresenterImp().attachView(this)
        }
        mPresenter?.getBg()
        tv_donothing.setOnClickListener {
            showNorPromotionAlret()
        }
        // Input passes LAYInputFilter and is capped at 10 characters.
        et_invitation_code.filters = arrayOf(LAYInputFilter(), InputFilter.LengthFilter(10))
        et_invitation_code.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button tracks the field on every edit, so an empty field can never be
                // submitted.
                tv_ok.isEnabled = CheckHelper.notEmpty(et_invitation_code)
            }
        })
        tv_ok.setOnClickListener {
            // Disabling the button before the request blocks duplicate queries until
            // queryProviderSuccess or showError turns it back on.
            tv_ok.isEnabled = false
            val promotionCode = et_invitation_code.text.toString().trim()
            showLoading()
            mPresenter?.queryPromotionProvider(promotionCode)
        }
        iv_back.setOnClickListener {
            finish()
        }
    }

    /**
     * 没有推广人的弹框
     */
    private fun showNorPromotionAlret() {
        val dialogContactWx: TipsDialogFragment = TipsDialogFragment()
        dialogContactWx.setText(resources.getString(R.string.dialog_contact_wx))
            .setPositiveButton("复制微信号") {
                // The copied text is a fixed string, not anything the user typed.
                DeviceHelper.copyTextToClipboard(mSelf, "example_wx_service")
                FastToast.show("已复制到剪切板")
            }.show(supportFragmentManager, "complete_tips")
    }

    /**
     * 微信名弹框
     */
    private fun showWxConfirmAlert(promotionUser: PromotionProvider?) {
        // The view is inflated without a parent because TipsDialogFragment takes it as its content
        // view.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_content_inviter_confirm_single, null)
        val iv_icon: CircleImageView = view.findViewById(R.id.iv_icon)
        val tv_wxname: TextView = view.findViewById(R.id.tv_wxname)
        // promotionUser may be null, in which case Glide gets a null model and the name is
        // cleared.
        Glide.with(this).load(promotionUser?.avatarUrl).into(iv_icon)
        tv_wxname.text = promotionUser?.nickName
        TipsDialogFragment()
            .setTitleText("推荐人确定")
            .setContentView(view)
            .setNegativeButton("取消重填", null)
            .setPositiveButton("确认并登录") {
                val bindPromotionBody = BindPromotionBody()
                // Only the code returned by the lookup is sent, not the text still in the input
                // field.
                bindPromotionBody.promotionCode = promotionUser?.promotionCode
                showLoading()
                mPresenter?.bind(bindPromotionBody)
            }.show(supportFragmentManager, TAG + "wxconfirm")
    }

    override fun queryProviderSuccess(data: PromotionProvider) {
        hideLoading()
        tv_ok.isEnabled = true
        showWxConfirmAlert(data)
    }

    override fun showError(msg: String?, code: Int) {
        hideLoading()
        tv_ok.isEnabled = true
        FastToast.show(msg, code)
    }

    override fun bindSuccess() {
        hideLoading()
        hideLoading()
        // The temporary token from the earlier login step is persisted only now, after binding
        // succeeds, so an abandoned invitation leaves no saved session.
        LoginConfig.getInstance().persistToken(LoginConfig.getInstance().tempToken)
        LoginConfig.getInstance().isFirstTimeLogin = true
        // HomeActivity is started before InviteOpenActivity, so the invitation page is the last
        // one launched.
        LaunchHelper.getInstance().launchFinish(this, HomeActivity::class.java)
        LaunchHelper.getInstance().launchFinish(this, InviteOpenActivity::class.java)
    }

    override fun onBgComming(data: ImageWrapBean) {
        // Using the application context means this load is not tied to this activity's lifecycle.
        Glide.with(BaseApplication.getAppContext())
            .load(data.imageUrl)
            .into(iv_big_bg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }

    // These callbacks are required by LoginContract.View, but this screen never triggers them.
    override fun authSuccess(openId: String?, unionId: String?) {
    }

    override fun haveWxProvider(data: LoginBean) {
    }

    override fun loginSuccess(data: LoginBean) {
    }

    override fun noWxProvider(data: LoginBean) {
    }

    override fun obtainCodeSuccess() {
    }

    override fun unbindPhone(data: LoginBean) {
    }

}
