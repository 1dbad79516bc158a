/*
 * Implements the login presenter. Each method enqueues an asynchronous call on
 * SeashellManager.creatDBService() and forwards the result to mView through a safe call, so
 * nothing happens if the view is gone. Failures generally go to showError, but a failed background
 * fetch is ignored. The login background is cached in the LoginConfig singleton. A successful
 * login stores the temporary token before it is routed by blockStatus.
 */
package com.bramenix.shellmall.login.mvp

import android.text.TextUtils
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.BindPromotionBody
import com.bramenix.shellmall.bean.request.LoginBody
import com.bramenix.shellmall.bean.request.LoginCodeBody
import com.bramenix.shellmall.bean.request.WxUserInfoBody
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.bean.response.ImageWrapBean
import com.bramenix.shellmall.bean.response.LoginBean
import com.bramenix.shellmall.bean.response.PromotionProvider
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.utils.CheckHelper

class LoginPresenterImp : LoginContract.Presenter() {




    /**
     * A cached background with a non-empty URL is delivered at once and no request is made.
     * Otherwise the image is fetched and cached.
     */
    override fun getBg() {
        if(LoginConfig.getInstance().loginBg!=null
            && !TextUtils.isEmpty(LoginConfig.getInstance().loginBg.imageUrl)){
            mView?.onBgComming(LoginConfig.getInstance().loginBg)
            return
        }
        SeashellManager.creatDBService().loginImage().enqueue(object :
            RealCallback<ImageWrapBean>() {

            override fun onSuccess(data: ImageWrapBean?, dataIsNull: Boolean) {
                // Null or URL-less results are dropped before caching, so the cache never holds an
                // image the shortcut above would reject.
                if(dataIsNull){
                    return
                }
                if(TextUtils.isEmpty(data?.imageUrl)){
                    return
                }
                LoginConfig.getInstance().loginBg=data
                mView?.onBgComming(data!!)
            }

            // Errors are swallowed, so the view gets no background callback and keeps its current
            // one.
            override fun onError(error: String, code: Int) {
            }

        })
    }

    override fun queryPromotionProvider(invitationCode: String) {
        SeashellManager.creatDBService().queryPromotionProvider(invitationCode).enqueue(object :
            RealCallback<PromotionProvider>() {

            override fun onSuccess(data: PromotionProvider?, dataIsNull: Boolean) {
                // A null provider becomes an error with code -1 instead of a success callback.
                if(data==null){
                    mView?.showError("未查到邀请人",-1)
                    return
                }
                mView?.queryProviderSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun pullUserInfo() {

    }

    override fun bind(bindPromotionBody: BindPromotionBody) {
        SeashellManager.creatDBService().bindPromotionCode(bindPromotionBody).enqueue(object :
            RealCallback<EmptyBean>() {

            // The body is ignored; any successful response counts as bound.
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.bindSuccess()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun authApp(weChatInfo: WxUserInfoBody?) {
        // Missing WeChat info ends here silently, with no view callback.
        if(weChatInfo==null){
            return
        }
        SeashellManager.creatDBService().authApp(weChatInfo).enqueue(object :
            RealCallback<EmptyBean>() {

            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                // The ids are taken from the captured request object, not from the empty response.
                mView?.authSuccess(weChatInfo.openId,weChatInfo.unionId)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun obtainCode(loginCodeBody: LoginCodeBody) {
        SeashellManager.creatDBService().obtainCode(loginCodeBody).enqueue(object :
            RealCallback<EmptyBean>() {

            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.obtainCodeSuccess()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun login(loginBody: LoginBody) {
        SeashellManager.creatDBService().login(loginBody).enqueue(object :
            RealCallback<LoginBean>() {

            override fun onSuccess(data: LoginBean?, dataIsNull: Boolean) {
                // A null body is reported as an error with code -1, so the branches below can use
                // data safely.
                if(data==null){
                    mView?.showError("数据为空",-1)
                    return
                }
                // The token is saved whenever it is non-empty, whatever blockStatus is, and before
                // the view is notified.
                if(CheckHelper.notEmpty(data?.accessToken)){
                    LoginConfig.getInstance().saveTempToken(data?.accessToken)
                }
                // Example: blockStatus 1 calls unbindPhone. A value outside 0 to 3 matches no
                // branch, so the view gets no callback at all.
                when(data.blockStatus){
                    L_DONE ->  mView?.loginSuccess(data)
                    L_UNBIND_PHONE ->   mView?.unbindPhone(data)
                    L_HAVE_WX_PROVIDER ->   mView?.haveWxProvider(data)
                    L_NO_WX_PROVIDER ->   mView?.noWxProvider(data)
                }
                return
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

     /**
      * Server blockStatus values that login() maps onto the four View outcome callbacks.
      */
     companion object{
         const val L_DONE: Int=0 //成功
         const val L_UNBIND_PHONE: Int =1 //需要绑定手机号
         const val L_HAVE_WX_PROVIDER: Int =2  //有保护期内被推荐人微信号
         const val L_NO_WX_PROVIDER: Int =3 //未命中任何保护策略
    }
}
