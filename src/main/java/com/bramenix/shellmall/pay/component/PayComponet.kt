/*
 * Sends a JSON charge string to one of three payment channels picked by a gateway code, and
 * reports outcomes through one stored PayCallback. Callers register the callback with result() and
 * then call start(). The callback lives in this singleton, so a later registration replaces the
 * earlier one. The Alipay result is handled here: the call runs in the background and the result
 * comes back on the main thread. The Ping++ results and those for request code 9102 come back to
 * the host and must be passed on to payResult().
 */
package com.bramenix.shellmall.pay.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.pingplusplus.android.Pingpp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.rentador.shellmall.wxapi.WXPayEntryActivity
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.utils.LL
import gg.draberex.library.widget.download.AndroidScheduler
import org.json.JSONObject
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

object PayComponet {
    /**
     * Holds one callback at a time. Every call to it uses ?., so when none is registered, outcomes
     * are dropped without notice.
     */
    private var payCallback: PayCallback? = null
    const val PAY_ERROR = 0
    const val PAY_SUCCESS = 1

    /**
     * Ping++ 支付
     */
    const val GW_PING_PLUS = 1

    /**
     * 支付宝支付
     */
    const val GW_ALIPAY = 2

    /**
     * 微信支付
     */
    const val GW_WXPAY = 4

    fun start(fragment: Fragment, charge: String, payGateway: Int) {
        handPayEvent(fragment, charge, payGateway)
    }

    fun start(activity: Activity, charge: String, payGateway: Int) {
        handPayEvent(activity, charge, payGateway)
    }

    /**
     * The context is typed Any so Activity and Fragment callers share one path. Each branch checks
     * the type itself, and the cases match the same literal values as the GW_ constants.
     */
    private fun handPayEvent(context: Any, charge: String, payGateway: Int) {
        LL.i("charge:$charge")
        // Only checks the outer braces, so "{}" passes, while "abc" reaches the
        // IllegalArgumentException in the else branch.
        if (isValid(charge)) {
            when (payGateway) {
                2 -> {
                    var activity: Activity? = null
                    if (context is Activity) {
                        activity = context
                    } else if (context is Fragment) {
                        activity = context.activity!!
                    }
                    // Only credential.responseBody is read from the parsed charge.
                    val alipayData = Gson().fromJson(charge, AlipayData::class.java)
                    // If credential or responseBody is missing, this returns without calling any
                    // callback.
                    if (alipayData.credential?.responseBody == null) {
                        return
                    }
                    val ablicActivity = activity
                    // payV2 blocks, so it runs on the io scheduler, and its result map is observed
                    // on the main thread before the toast or callback.
                    Observable.just(alipayData.credential?.responseBody)
                        .subscribeOn(Schedulers.io())
                        .map(Func1 { param: String? ->
                            PayTask(ablicActivity)
                                .payV2(param, false)
                        })
                        .observeOn(AndroidScheduler.mainThread())
                        .subscribe { result ->
                            LL.i("支付宝支付返回", Gson().toJson(result))
                            val resultStr = result["memo"]
                            val resultStatus = result["resultStatus"]
                            // A missing or empty resultStatus shows a toast and calls no callback.
                            if (TextUtils.isEmpty(resultStatus)) {
                                FastToast.show("未知异常")
                                return@subscribe
                            }
                            // "9000" calls success, "6001" calls cancel, and any other code, such
                            // as "4000", calls fail. This channel never calls errorMessage.
                            when (resultStatus) {
                                "9000" -> payCallback?.success()
                                "6001" -> payCallback?.cancel()
                                else -> payCallback?.fail()
                            }
                        }
                }
                // Its result comes back through the host's activity result with
                // Pingpp.REQUEST_CODE_PAYMENT, which payResult handles.
                1 -> if (context is Activity) {
                    Pingpp.createPayment(context, charge)
                } else if (context is Fragment) {
                    Pingpp.createPayment(context, charge)
                }
                4 -> {
                    if (context is Activity) {
                        val intent = Intent(context, WXPayEntryActivity::class.java)
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge)
                        context.startActivity(intent)
                    } else if (context is Fragment) {
                        val intent = Intent(context.activity, WXPayEntryActivity::class.java)
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge)
                        context.startActivity(intent)
                    }
                    // getJSONObject and the getString calls below throw JSONException if
                    // credential or any of its six fields is missing.
                    val jsonObject = JSONObject(charge)
                    val json = jsonObject.getJSONObject("credential")
                    // A Fragment is not a Context, so use its host activity
                    val wxContext = if (context is Fragment) context.requireActivity() else context as Context
                    val wxIwxapi = WXAPIFactory.createWXAPI(wxContext, "YOUR_WECHAT_APP_ID")
                    // Without the client installed, a toast is shown and no callback fires.
                    if (!wxIwxapi.isWXAppInstalled) {
                        FastToast.show("请安装微信客户端")
                        return
                    }
                    // The app is registered before the request is built and sent.
                    wxIwxapi.registerApp("YOUR_WECHAT_APP_ID")
                    val request = PayReq()
                    request.appId = "YOUR_WECHAT_APP_ID"
                    request.partnerId = json.getString("partnerId")
                    request.prepayId = json.getString("prepayId")
                    request.packageValue = json.getString("packageValue")
                    request.nonceStr = json.getString("nonceStr")
                    request.timeStamp = json.getString("timeStamp")
                    request.sign = json.getString("sign")
                    // sendReq only passes the request on; this method does not wait for an
                    // outcome.
                    wxIwxapi.sendReq(request)
                }
            }
        } else {
            throw IllegalArgumentException("支付参数格式错误")
        }
    }

    /**
     * Returns the object for chaining, as in PayComponet.result(cb).start(activity, charge,
     * GW_ALIPAY), so the callback is in place before any result arrives.
     */
    fun result(callback: PayCallback): PayComponet {
        payCallback = callback
        return this
    }

    private fun isValid(charge: String): Boolean {
        return charge.startsWith("{") && charge.endsWith("}")
    }

    /**
     * Must be called from the host's activity result handler. Request codes other than the two
     * checked here are ignored.
     */
    fun payResult(requestCode: Int, data: Intent?) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // A null data or an unlisted string matches no branch, so no callback is called.
            val result = data?.extras?.getString("pay_result")
            /* 处理返回值
                         * "success" - 支付成功
                         * "fail"    - 支付失败
                         * "cancel"  - 取消支付
                         * "invalid" - 无效
                         * "unknown" - 未知
                         */
            val errorMsg = data?.extras?.getString("error_msg")
            val extraMsg = data?.extras?.getString("extra_msg")
            when (result) {
                "success" -> payCallback?.success()
                "fail" -> {
                    payCallback?.fail()
                    // On failure, error_msg is passed as the code argument and extra_msg as the
                    // message.
                    payCallback?.errorMessage(errorMsg,extraMsg)
                }
                "cancel" -> payCallback?.cancel()
                "invalid" -> payCallback?.invalid()
                "unknown" -> payCallback?.unknown()
            }
        } else if (requestCode == 9102) {
            // If data is null, the result is null and takes the else branch. A bundle without
            // pay_result yields getInt's default of 0, which counts as success.
            val result = data?.extras?.getInt("pay_result")
            when (result) {
                0 -> payCallback?.success()
                -2 ->
                    //用户取消
                    payCallback?.cancel()
                else -> {
                    payCallback?.fail()
                    // For example, a result of -1 gives "error_code:-1" and "error_msg:" followed
                    // by the bundle's error_msg, or "null" if it is missing.
                    payCallback?.errorMessage("error_code:$result", "error_msg:${data?.extras?.getString("error_msg")}")
                }
            }
        }
    }

    /**
     * Matches only the nested part of the charge that Gson needs:
     * {"credential":{"responseBody":"..."}}.
     */
    class AlipayData(val credential: Bean?) {
        class Bean(val responseBody: String?)
    }

}
