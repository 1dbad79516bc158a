/*
 * Turns Retrofit callbacks for BaseResponse-wrapped replies into two abstract hooks, onSuccess and
 * onError. A successful HTTP reply with ret 0 passes its data to onSuccess. Known ret codes become
 * fixed Chinese messages, any other code uses the server's msg, and HTTP or transport failures
 * become errors with a local code. Code 106 also clears the stored access token and, for a few
 * request paths, opens LoginActivity.
 */
package com.bramenix.shellmall.base

import android.content.Intent
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.SPUtil
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.bean.BaseResponse
import com.bramenix.shellmall.login.view.LoginActivity
import com.bramenix.shellmall.utils.LL
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 自定义Callback
 */
abstract class RealCallback<T> : Callback<BaseResponse<T>> {
    /**
     * These are local error codes: DEFAULT for a missing body or response, OUTTIME for any
     * transport failure. Server ret codes are passed through unchanged.
     */
    private val DEFAULT = -1
    private val OUTTIME = -2
    override fun onResponse(call: Call<BaseResponse<T>>?, response: Response<BaseResponse<T>>?) {
        if (response != null && response.isSuccessful) {
            val wrap = response.body()
            if (wrap == null) {
                onError("数据加载失败", DEFAULT)
                return
            }
            when (wrap.ret) {
                0 -> {
                    // data may be null even on success; the flag lets subclasses tell an empty
                    // result from one with a payload.
                    onSuccess(wrap.data, wrap.data == null)
                }
                101 -> {
                    onError("非法校验", wrap.ret)
                }
                102 -> {
                    onError("非法时间", wrap.ret)
                }
                103 -> {
                    onError("请求太频繁", wrap.ret)

                }
                105 -> {
                    onError("验证码发送超当天次数", wrap.ret)

                }
                106 -> {
                    // The token is removed before the branch below, so it is cleared even when
                    // call is null.
                    SPUtil.remove(BaseApplication.getAppContext(), "USER_ACCESS_TOKEN")
                    if (call != null) {
                        val loginErrURL = call.request().url.toString()
                        LL.i("loginErrURL:$loginErrURL")
                        // Only requests to these paths redirect to LoginActivity; other 106
                        // replies just report the error.
                        if (loginErrURL.contains("ironman/v3/previewOrder")
                            || loginErrURL.contains("v1/actions/updateCart")
                            || loginErrURL.contains("ironman/v3/previewOrder")
                            || loginErrURL.contains("ironman/v3/previewOrder")
                        ) {
                            // The activity on top starts the login screen, because this callback
                            // has no context of its own.
                            val topActivty = ShellMallApplication.getInstance().topActivty
                            topActivty.startActivity(
                                Intent(
                                    topActivty,
                                    LoginActivity::class.java
                                )
                            )
                        }
                        onError("请先登录", wrap.ret)
                    } else
                        onError("未知异常", wrap.ret)

                }
                107 -> {
                    onError("请安装最新版本", wrap.ret)
                }
                108 -> {
                    onError("一分钟后再尝试发送新验证码", wrap.ret)

                }
                109 -> {
                    onError("登录过期,重新登录", wrap.ret)

                }
                110 -> {
                    onError("请输入正确手机号码", wrap.ret)

                }
                111 -> {
                    onError("请输入4位或6位验证码", wrap.ret)

                }
                112 -> {
                    onError("验证码错误", wrap.ret)

                }
                113 -> {
                    onError("上传文件过大", wrap.ret)

                }
                114 -> {
                    onError("上传文件过多", wrap.ret)

                }
                115 -> {
                    onError("未找到商品", wrap.ret)
                }
                116 -> {
                    onError("昵称不合法", wrap.ret)
                }
                117 -> {
                    onError("余额不足", wrap.ret)
                }
                118 -> {
                    onError("邀请码错误", wrap.ret)
                }
                119 -> {
                    onError("该号码已绑定过,请更换手机号", wrap.ret)
                }
                120 -> {
                    onError("该用户已绑定邀请码", wrap.ret)
                }
                else -> {
                    onError(wrap.msg, wrap.ret)
                }
            }
        } else {
            // An HTTP 500 gives a message ending in 500 and code 500; a null response puts "null"
            // in the message and uses code -1.
            onError("请求失败:${response?.code()}", response?.code() ?: DEFAULT)
        }
    }

    override fun onFailure(call: Call<BaseResponse<T>>?, t: Throwable?) {
        onError("网络错误,请检查网络", OUTTIME)
    }

    /**
     * Subclasses implement both hooks, and exactly one of them runs for each response or failure.
     */
    abstract fun onError(error: String, code: Int)
    abstract fun onSuccess(data: T?, dataIsNull: Boolean)
}
