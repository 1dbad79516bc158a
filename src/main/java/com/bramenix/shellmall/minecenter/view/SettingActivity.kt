/*
 * Builds the account settings screen: preworkAfterInitView reads the cached profile from
 * LoginConfig, fills each row and wires its click to a dialog, a web page or another activity.
 * Avatar changes run from the picker to setImageToView, then a presenter upload,
 * uploadImageSuccess, uploadAvatar and finally updateAvaterSuccess, with mIsUpLoading blocking
 * back navigation until that success or showError. WeChat binding starts in bindWx and goes
 * through the UMeng auth listener, which stores the ids in fields, then authApp, authSuccess and
 * bindWx. bindWxSuccess then either offers to take over an account already bound elsewhere or
 * records the binding locally. The signed state is shared through the "has_sign" preference and
 * re-read in onRestart.
 */
package com.bramenix.shellmall.minecenter.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.garlero.dontpanicpermission.PermissionOperator
import com.garlero.dontpanicpermission.PermissionResultCallback
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.bramenix.commonmodule.base.Event
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.commonmodule.utils.CleanCacheUtil
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.commonmodule.utils.SPUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.WxUserInfoBody
import com.bramenix.shellmall.bean.response.BindWxBean
import com.bramenix.shellmall.bean.response.BindWxBody
import com.bramenix.shellmall.bean.response.UploadImgFilesBean
import com.bramenix.shellmall.common.WebUrls
import com.bramenix.shellmall.common.fastPermissionAlert
import com.bramenix.shellmall.common.web.WebViewJumper
import com.bramenix.shellmall.dialog.CacheCleanDialogFragment
import com.bramenix.shellmall.dialog.PhotoDialogClickListener
import com.bramenix.shellmall.dialog.PhotoSheetDialogFragment
import com.bramenix.shellmall.groundcontrol.PageGuider
import com.bramenix.shellmall.groundcontrol.ITargetView
import com.bramenix.shellmall.guilin.util.MyUtil
import com.bramenix.shellmall.im.component.IMComponent
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.login.view.ProtocalWebViewActivity
import com.bramenix.shellmall.minecenter.component.PhotoPicker
import com.bramenix.shellmall.minecenter.mvp.MineContract
import com.bramenix.shellmall.minecenter.mvp.MinePresenterImp
import com.bramenix.shellmall.shop.luaguer.withdrawal.signon.SignOnActivity
import com.bramenix.shellmall.utils.ActivitySkipUtil
import com.bramenix.shellmall.utils.CheckHelper
import gg.draberex.library.Constants
import kotlinx.android.synthetic.main.activity_mine_setting.*

class SettingActivity : DefaultActivity(), MineContract.View {
    // Stays null until setPresenter runs; every presenter call below uses ?., so calls made before
    // then are skipped without error.
    private var mPresenter: MineContract.Presenter? = null
    // Request code that onActivityResult matches to pick up the nickname returned by
    // EditNicknameActivity.
    val RC_NICKNAME = 1000
    // Counts taps on testTextView and is never reset, so each tap after the fifth sets the
    // test_config listener again.
    var time = 0
    // Last size string from CleanCacheUtil; stays null if reading it threw, and cleanCache
    // compares it with "0K".
    private var mCacheSize: String? = null
    // Mirrors the sign label; written to "has_sign" and passed on by go2Sign.
    private var mHasSign = false
    // Set by setImageToView and cleared by updateAvaterSuccess or showError; while true, both back
    // paths do nothing.
    private var mIsUpLoading = false
    override fun setPresenter(presenter: MineContract.Presenter?) {
        mPresenter = presenter
    }

    // Any presenter failure releases the upload lock and hides loading, so the user can leave
    // again; msg and code are not shown.
    override fun showError(msg: String?, code: Int) {
        mIsUpLoading = false
        hideLoading()
    }

    // attachToRoot is true, so the synthetic view references used below point into parentContainer
    // once this has run.
    override fun inflateAndInitContainerView(parentContainer: FrameLayout?) {
        LayoutInflater.from(this).inflate(R.layout.activity_mine_setting, parentContainer, true)
    }

    override fun preworkAfterInitView() {
        // A presenter is created only when none was injected; the instance is not stored here, so
        // mPresenter is filled only if attachView calls setPresenter.
        if (mPresenter == null) {
            MinePresenterImp().attachView(this)
        }

        // Run before any click can happen, so cleanCache has a size to compare.
        showCacheSize()
        tv_logout.setOnClickListener {
            logout()
        }

        rl_icon.setOnClickListener {
            showChoosePicDialog()
        }
        // 点击超过 5 次后显示测试环境配置入口
        testTextView.setOnClickListener {
            // Example: the sixth tap makes time 6, which passes the > 5 check and reveals the test
            // environment entry.
            time += 1
            if (time > 5) {
                test_config.visibility = View.VISIBLE
                test_config.setOnClickListener {
                    LaunchHelper.getInstance().launch(mSelf, ENVConfigActivity::class.java);
                }
            }

        }

        iv_user_icon.setOnClickListener { showChoosePicDialog() }

        rl_nickname.setOnClickListener {
            val intent = Intent(mSelf, EditNicknameActivity::class.java)
            startActivityForResult(intent, RC_NICKNAME)
        }
        ll_cache.setOnClickListener {
            cleanCache()
        }
        xieyiLayout.setOnClickListener {
            WebViewJumper.go(
                    this, ProtocalWebViewActivity::class.java, WebUrls.getUrl(
                    8), null, false)
        }

        yinsiLayout.setOnClickListener {
            WebViewJumper.go(this, ProtocalWebViewActivity::class.java,
                    WebUrls.getUrl(4), null, false)
        }

        ll_bind_wx.setOnClickListener {
            bindWx()
        }

        val importance = LoginConfig.getInstance().userLevel
        val instance_s = LoginConfig.getInstance()

        // Avatar and nickname come from the cached LoginConfig; later edits on this screen update
        // these views directly.
        Glide.with(this).load(instance_s.userAvatar).into(iv_user_icon)
        tv_nick_name.text = instance_s.userNickName
        tv_version.text = "3.3.0"
        checkupdateLayout.setOnClickListener {
            MyUtil.checkUpdate(this, false)
        }

        // A bound account makes the row unclickable, so bindWx cannot start again; bindWxSuccess
        // sets the same state after a new binding.
        if (instance_s.isWxBinded) {
            ll_bind_wx.isClickable = false
            tv_bind_state.text = instance_s.bindWxName
        } else {
            ll_bind_wx.isClickable = true
            tv_bind_state.text = "未绑定"
        }

        // contractFlag 1 is the only value shown as unsigned; every other value, including 0,
        // shows signed.
        if (instance_s.contractFlag == 1) {
            tv_sign.text = "未签约"
            mHasSign = false
        } else {
            tv_sign.text = "已签约"
            mHasSign = true
        }

        // Persisted so onRestart, and anything else reading "has_sign", sees the same value.
        SPUtil.put("has_sign", mHasSign)

        // Develop builds show the test entry at once; otherwise it stays hidden until the tap
        // counter passes 5.
        if (Constants.isDevelop) {
            test_config.visibility = View.VISIBLE
            test_config.setOnClickListener {
                LaunchHelper.getInstance().launch(mSelf, ENVConfigActivity::class.java);
            }
        } else {
            test_config.visibility = View.GONE
        }

        // The payment password row appears only for userLevel above 1; its label follows
        // payAccountPassWordFlag and is refreshed later by event 1004.
        if (instance_s.userLevel > 1) {
            tv_paymentpassword.text = if (instance_s.payAccountPassWordFlag) "修改支付密码" else "设置支付密码"
            ll_paymentpassword.visibility = View.VISIBLE
            ll_paymentpassword.setOnClickListener {
                ActivitySkipUtil.skipAnotherActivityNoFinish(this,
                        SetPaymentPasswordActivity::class.java)
            }
        } else {
            ll_paymentpassword.visibility = View.GONE
        }

        ll_qr.setOnClickListener {
            qrScaning()
        }
        // cityPartnerFlag picks the partner row: 2 shows the partner nick with no icon, arrow or
        // click; 3 opens the user's own QR page; 1 opens a web page and shows the scanner row; any
        // other value hides both rows.
        when (instance_s.cityPartnerFlag) {
            2 -> {
                tv_partner_tip.text = "我的城市合伙人"
                tv_partner_nick.text = instance_s.cityPartnerNick
                tv_partner_nick.visibility = View.VISIBLE
                iv_partner.visibility = View.INVISIBLE
                more_partner.visibility = View.INVISIBLE
                ll_qr.visibility = View.GONE
            }
            3 -> {
                tv_partner_tip.text = "我的专属二维码"
                iv_partner.visibility = View.VISIBLE
                tv_partner_nick.visibility = View.INVISIBLE
                ll_partner.setOnClickListener {
                    qrMaking()
                }
                ll_qr.visibility = View.GONE
            }
            1 -> {
                tv_partner_tip.text = "我的城市店主"
                tv_partner_nick.visibility = View.INVISIBLE
                iv_partner.visibility = View.INVISIBLE

                ll_partner.setOnClickListener {
                    WebViewJumper.goCompat(this, WebUrls.getUrl(6));
                }
                ll_qr.visibility = View.VISIBLE
            }
            else -> {
                ll_partner.visibility = View.GONE
                ll_qr.visibility = View.GONE
            }
        }
    }

    private fun qrMaking() {
        LaunchHelper.getInstance().launch(this, MyQRActivity::class.java)

    }

    private fun qrScaning() {
        LaunchHelper.getInstance().launch(this, QRCaptureActivity::class.java)
    }

    // Re-reads "has_sign" on return from another activity, because a screen opened from here may
    // have changed it.
    override fun onRestart() {
        super.onRestart()
        var hasSign = SPUtil.get("has_sign", false) as Boolean
        if (hasSign) {
            tv_sign.text = "已签约"
            mHasSign = true
        } else {
            tv_sign.text = "未签约"
            mHasSign = false
        }
    }

    // The signed flag goes to SignOnActivity under the "contractFlag" key; 16 is only the map's
    // initial capacity.
    private fun go2Sign() {
        val bundle = java.util.HashMap<String, Any>(16)
        bundle["contractFlag"] = mHasSign
        ActivitySkipUtil.skipAnotherActivity(this, SignOnActivity::class.java,
                bundle)

    }

    // Forces authorisation before UMeng fetches the WeChat profile; the result arrives in
    // mAuthListener.
    private fun bindWx() {
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        val api = UMShareAPI.get(this)
        api.setShareConfig(config)
        //给 UMShareAPI 设置配置类
        api.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mAuthListener)
    }

    // "0K" is the only size treated as already clean; any other value, including null, opens the
    // confirm dialog.
    private fun cleanCache() {
        if (mCacheSize == "0K") {
            FastToast.show("已经很干净啦~")
        } else {
            showClearCacheAlert()
        }
    }

    // On confirm, the IM session is logged out before the presenter call; logoutResult then drops
    // the token and closes the screen.
    private fun logout() {
        TipsDialogFragment().setTitleText("退出登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") {
                    showLoading()
                    IMComponent.logout()
                    mPresenter?.logout()
                }
                .setText("退出登录后将清空账号信息，下次使用需要重新登录。")
                .setPositiveTextColor(resources.getColor(R.color.text_color_e6b96e))
                .setNegativeTextColor(resources.getColor(R.color.text_color_222))
                .show(supportFragmentManager,
                        TAG + "leave_comfirm")
    }

    // The pick listener is registered again on each open, and only the first picked item is used;
    // onDestroy unregisters it.
    private fun showChoosePicDialog() {
        PhotoPicker.initWithDefault(this)
        PhotoPicker.registerPickListener {
            if (it.size > 0) {
                val imageSrcPath = it[0].path
                setImageToView(imageSrcPath)
            }

        }
        val dialog = PhotoSheetDialogFragment()
        dialog.setViewClickListener(object : PhotoDialogClickListener() {
            override fun onTakePhoto() {
                // takePhoto runs only after the camera permission is granted; both denial paths
                // show the same alert.
                PermissionOperator.doAfterPermissionGranted(mSelf, Manifest.permission.CAMERA,
                        object : PermissionResultCallback {
                            override fun agreed() {
                                PhotoPicker.takePhoto(mSelf)
                            }

                            override fun deny() {
                                fastPermissionAlert(mSelf,
                                        "请打开相机权限","您需打开相机权限,才能拍照")
                            }

                            override fun denyAndNeverMind() {
                                fastPermissionAlert(mSelf,
                                        "请打开相机权限","您需打开相机权限,才能拍照")
                            }
                        })
            }

            override fun onChooseAlbum() {
                // openAlbum runs only after read-storage permission is granted; both denial paths
                // show the same alert.
                PermissionOperator.doAfterPermissionGranted(mSelf, Manifest.permission.READ_EXTERNAL_STORAGE,
                        object : PermissionResultCallback {
                            override fun agreed() {
                                PhotoPicker.openAlbum(mSelf)
                            }

                            override fun deny() {
                                fastPermissionAlert(mSelf,
                                        "请打开存储权限","您需打开存储权限,才能选择相册图片")
                            }

                            override fun denyAndNeverMind() {
                                fastPermissionAlert(mSelf,
                                        "请打开存储权限","您需打开存储权限,才能选择相册图片")
                            }
                        })
            }

            override fun onCancel() {
                dialog.dismiss()
            }

        })
        dialog.show(supportFragmentManager, "photo")
    }

    // An empty path is ignored. The local file is previewed before uploading, and the lock is set
    // so the user cannot leave mid-upload.
    private fun setImageToView(imageSrcPath: String) {
        if (TextUtils.isEmpty(imageSrcPath)) {
            return
        }

        Glide.with(this).load(imageSrcPath).into(iv_user_icon)
        showLoading()
        mIsUpLoading = true
        mPresenter?.uploadImageFile(imageSrcPath)

    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //这里需要把回调交给能力
        PhotoPicker.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == RC_NICKNAME) {
            // A missing extra gives null, which clears the nickname label.
            val nikeName = data?.getStringExtra("NICK_NAME")
            tv_nick_name.text = nikeName
            // Runs the custom action of the PageGuider target registered under 4, if one exists;
            // updateAvaterSuccess does the same.
            val target = PageGuider.getTargetView<ITargetView>(4)
            target?.customAction()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener registered in showChoosePicDialog, so no later pick result calls into
        // this finished screen.
        PhotoPicker.unRegisterPickListener()
    }

    override fun setTitleText(): String? {
        return "设置"
    }

    // Any error while reading the size is only printed; mCacheSize and the label keep their
    // previous values.
    private fun showCacheSize() {
        try {
            mCacheSize = CleanCacheUtil.getTotalCacheSize(this)
            tv_cachesize.text = mCacheSize
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showClearCacheAlert() {
        val fragment = CacheCleanDialogFragment()
        fragment.setViewClickListener(object : OnViewClickListener {
            override fun onNagetiveClick() {

            }

            // Clears the cache, then recomputes the size, so the next cleanCache call sees the new
            // value (for example "0K").
            override fun onPositiveClick() {
                CleanCacheUtil.clearAllCache(this@SettingActivity)
                showCacheSize()
                FastToast.show("清除成功")
            }
        })
        fragment.show(supportFragmentManager, "clean_cache")
    }

    // success and msg are not read; the token is destroyed and the screen closed whatever the
    // presenter reports.
    override fun logoutResult(success: Boolean, msg: String) {
        LoginConfig.getInstance().destroyToken()
        FastToast.show("已退出登录")
        finish()
    }


    // Ids and name from the WeChat auth, kept for authSuccess and bindWxSuccess, which build their
    // requests from these fields.
    private var mOpenId: String? = ""
    private var mUId: String? = ""
    private var mWxName: String? = ""


    private val mAuthListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {

        }

        // Only WeChat results are handled; the ids are also saved to preferences and to
        // LoginConfig before authApp is called.
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {

            if (platform == SHARE_MEDIA.WEIXIN) {

                val uid = data.get("uid")
                val name = data.get("name")
                val sex = data.get("gender")
                val icon = data.get("iconurl")
                val openId = data.get("openid")

                SPUtil.put(mSelf, "wx_openid", openId)
                SPUtil.put(mSelf, "wx_unionid", uid)
                mOpenId = openId
                mUId = uid

                mWxName = name
                val userInfoBody = WxUserInfoBody()
                userInfoBody.avatarUrl = icon
                userInfoBody.openId = openId
                userInfoBody.unionId = uid
                userInfoBody.userName = name
                // Gender mapping: "男" gives "1", "女" gives "2", any other text gives "0"; a null
                // gender leaves sex unset.
                if (sex != null) {
                    when (sex) {
                        "男" -> {
                            userInfoBody.sex = "1"
                        }
                        "女" -> {
                            userInfoBody.sex = "2"
                        }
                        else -> {
                            userInfoBody.sex = "0"
                        }
                    }
                }
                userInfoBody.city = data["city"]
                userInfoBody.country = data["country"]
                userInfoBody.province = data["province"]

                LoginConfig.getInstance().saveWxIdsTemporary(uid, openId)
                showLoading()
                mPresenter?.authApp(userInfoBody)
            }
        }

        // The throwable's message is shown as it is, which may be null.
        override fun onError(platform: SHARE_MEDIA, action: Int, throwable: Throwable) {
            FastToast.show(throwable.message)
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            FastToast.show("取消登录")
        }
    }

    // Subscribes this screen to the event bus, so onNormalEventBusComing receives events.
    override fun isRegisterEventBus(): Boolean {
        return true;
    }

    override fun onNormalEventBusComing(event: Event<Any>?) {
        val eventCode = event?.eventCode
        // Only code 1004 is handled; it relabels the payment password row from LoginConfig's
        // current flag.
        if (eventCode != null && eventCode == 1004) {
            tv_paymentpassword.text =
                if (LoginConfig.getInstance().payAccountPassWordFlag)
                    "修改支付密码" else "设置支付密码"
        }
    }

    // Uses the ids stored by onComplete rather than these arguments; oldPhone is null here, unlike
    // the retry request built in bindWxSuccess.
    override fun authSuccess(openid: String?, unionid: String?) {
        val bindBody = BindWxBody()
        bindBody.openId = mOpenId
        bindBody.unionId = mUId
        bindBody.oldPhone = null
        mPresenter?.bindWx(bindBody)
    }

    override fun uploadImageSuccess(data: UploadImgFilesBean) {
        // Only the first uploaded image becomes the avatar; for a null or empty list, no avatar
        // update is requested.
        if (!data.imgs.isNullOrEmpty()) {
            mPresenter?.uploadAvatar(data.imgs!![0])
        }
    }

    override fun updateAvaterSuccess() {
        // Ends the upload lock, so back navigation works again.
        hideLoading()
        mIsUpLoading = false
        FastToast.show("头像修改成功")
        val target = PageGuider.getTargetView<ITargetView>(4)
        target?.customAction()
    }

    override fun bindWxSuccess(data: BindWxBean?) {
        hideLoading()
        // A non-empty oldPhone means this WeChat account is already bound to another account;
        // confirming resends the request with that phone, and cancelling leaves both accounts as
        // they are.
        if (data != null && CheckHelper.notEmpty(data.oldPhone)) {
            if (CheckHelper.notEmpty(data.oldPhone)) {
                TipsDialogFragment().setTitleText("提示").setPositiveButton("确认") {
                    //带上原账户手机号重新发起绑定微信请求
                    val bindBody = BindWxBody()
                    bindBody.openId = mOpenId
                    bindBody.unionId = mUId
                    bindBody.oldPhone = data.oldPhone
                    mPresenter?.bindWx(bindBody)
                }.setNegativeButton("取消", null).setText(
                        "该微信已绑定账户：" + data.oldPhone + "，确认与原账户解除绑定,与当前账户绑定吗？").show(
                        supportFragmentManager, "setting_binding")

            }
        } else {
            // Records the binding in LoginConfig and disables the row, matching the startup state
            // for a bound account.
            tv_bind_state.text = mWxName
            LoginConfig.getInstance().isWxBinded = true
            LoginConfig.getInstance().bindWxName = mWxName
            ll_bind_wx.isClickable = false
        }
    }

    override fun onBackPressed() {
        // Ignored while an avatar upload is running.
        if (!mIsUpLoading) {
            super.onBackPressed()
        }
    }

    override fun clickBack() {
        // The title-bar back follows the same upload lock as the hardware back.
        if (!mIsUpLoading) {
            super.clickBack()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
