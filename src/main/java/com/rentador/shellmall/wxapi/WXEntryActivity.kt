/*
 * Acts as the entry activity for WeChat SDK callbacks, inheriting its handling from
 * WXCallbackActivity, and only logs requests and responses under the @WXPAY tag without acting on
 * them.
 */
package com.rentador.shellmall.wxapi

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.umeng.socialize.weixin.view.WXCallbackActivity
import com.bramenix.shellmall.utils.LogUtil

class WXEntryActivity : WXCallbackActivity(), IWXAPIEventHandler {

    override fun onReq(baseReq: BaseReq) {
        LogUtil.d("@WXPAY", "onReq回调")
    }

    override fun onResp(baseResp: BaseResp) {
        LogUtil.d("@WXPAY", "onResp回调")
    }
}
