/*
 * Receives the WeChat pay result, forwards it to PayComponet.payResult under REQUEST_CODE_PAYMENT
 * as an Intent with pay_result and error_msg extras, then closes itself. Both onCreate and
 * onNewIntent hand the incoming intent to the SDK, which calls onResp. If the activity is resumed
 * again without onResp ever having run, onResume reports a fallback failure so the caller is not
 * left waiting.
 */
package com.rentador.shellmall.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.rentador.shellmall.R
import com.bramenix.shellmall.pay.component.PayComponet
import com.bramenix.shellmall.utils.LogUtil

//自定义微信支付URL 跳转到此页面
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null
    private var mOnResp = false//是否已经走了响应接口
    private var mIsFirstEntry = true //是否首次进入当前页面

    public companion object {
        //入参携带的请求码
        const val REQUEST_CODE_PAYMENT = 9102
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_result)
        LogUtil.d("@WXPAY", "WXPayEntryActivity#onCreate")
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // The SDK parses the launch intent and dispatches it to onReq or onResp on this handler.
        api!!.handleIntent(intent, this)

        mIsFirstEntry = true //首次进入当前页面
    }

    //当应用被微信启动时的回调（wechat————>app）
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() in sync with the newest launch before the SDK handles it.
        setIntent(intent)
        api!!.handleIntent(intent, this)
        LogUtil.d("@WXPAY", "WXPayEntryActivity#onNewIntent")
    }

    //整个支付流程最后的回调
    override fun onResp(resp: BaseResp) {
        LogUtil.d("@WXPAY", "onPayFinish, errCode = " + resp.errCode);
        mOnResp = true
        // Only pay-type responses are forwarded and finish the activity; any other response type
        // is just marked as answered.
        if(resp.type == ConstantsAPI.COMMAND_PAY_BY_WX){
            com.bramenix.shellmall.pay.component.PayComponet.payResult(
                REQUEST_CODE_PAYMENT,
                Intent().apply {
                    putExtra("pay_result",resp.errCode)
                    putExtra("error_msg",resp.errStr)
                }
            )
            finish()
        }

    }

    override fun onReq(req: BaseReq) {

    }

    /**
     * For example, the first onResume after onCreate sees mIsFirstEntry true and does nothing. If
     * the activity later returns to the foreground while mOnResp is still false, the result is
     * reported with code -3 and a fixed message.
     */
    private fun shouldCallback(): Boolean {
        return !mOnResp && !mIsFirstEntry
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("@WXPAY", "WXPayEntryActivity#onresume")
        //依靠onResume()事件进入到此页面，正常情况此页面总会回调onResp（OPEN_ID，TRANSACTION相同）总会首先进入onResp，然后再走onResume()
        // 但是如果没有回调，需要手动回调
        if (shouldCallback()) {
            com.bramenix.shellmall.pay.component.PayComponet.payResult(
                REQUEST_CODE_PAYMENT,
                Intent().apply {
                    putExtra("pay_result",-3)
                    putExtra("error_msg","非正常链路返回")
                }
            )
            finish()
        }
        // Cleared after the check, so only resumes after the first one can trigger the fallback.
        mIsFirstEntry = false
    }
}
