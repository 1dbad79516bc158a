package com.bramenix.shellmall.minecenter.dispatcher

import android.content.Context
import com.bramenix.shellmall.common.web.WebViewJumper
import com.bramenix.shellmall.push.PushDispatcherImpl

class QRDispatcherImp : IQRDispatcher {

    override fun dispatcher(context: Context, scheme: String, protocol: String, srcRet: String) {
        if ("starfish://" == scheme) {
            PushDispatcherImpl().disPatch(context, protocol, false, srcRet)
        }
        // 标准http(s)地址都由WebView打开
        else if ("http_https" == scheme) {
            WebViewJumper.goCompat(context, srcRet)
        }
    }
}
