/*
 * Declares the login screen's MVP contract. The Presenter starts each request, and the View
 * receives either a success callback or, through the inherited IView error path, a failure. The
 * login result is split by server status into four outcome callbacks.
 */
package com.bramenix.shellmall.login.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.BindPromotionBody
import com.bramenix.shellmall.bean.request.LoginBody
import com.bramenix.shellmall.bean.request.LoginCodeBody
import com.bramenix.shellmall.bean.request.WxUserInfoBody
import com.bramenix.shellmall.bean.response.ImageWrapBean
import com.bramenix.shellmall.bean.response.LoginBean
import com.bramenix.shellmall.bean.response.PromotionProvider

class LoginContract {

    interface View : IView<Presenter> {
        fun obtainCodeSuccess()

        /**
         * Receives the WeChat openId and unionId that were sent in the authorization request, not
         * values read from a response.
         */
        fun authSuccess(openId: String?,unionId: String?)

        fun bindSuccess()

        fun queryProviderSuccess(data: PromotionProvider)

        /**
         * Called with a background image whose imageUrl is non-empty, either from the LoginConfig
         * cache or freshly fetched.
         */
        fun onBgComming(data: ImageWrapBean)

        //登陆成功
        fun loginSuccess(data: LoginBean)

        //需要绑定手机号
        fun unbindPhone(data: LoginBean)

        //已有被推荐人微信号
        fun haveWxProvider(data: LoginBean)

        //未命中任何保护策略
        fun noWxProvider(data: LoginBean)
    }

    /**
     * Implementations report back through the attached view, which may be absent, so each call
     * must tolerate a missing view.
     */
    abstract class Presenter : BasePresenter<View>() {

        abstract fun getBg()

        abstract fun queryPromotionProvider(invitationCode: String)

        abstract fun pullUserInfo()

        abstract fun bind(bindPromotionBody: BindPromotionBody)

        abstract fun authApp(weChatInfo: WxUserInfoBody?)

        abstract fun obtainCode(loginCodeBody: LoginCodeBody)

        abstract fun login(loginBody: LoginBody)
    }
}
