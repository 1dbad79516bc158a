package com.bramenix.shellmall.minecenter.dispatcher

import android.content.Context

/**
 * 二维码解析结果派发
 */
interface IQRDispatcher {

    /**
     * @param context
     * @param scheme 匹配结果
     * @param protocol 协议内容
     * @param srcRet 结果字符串
     */
    fun dispatcher(context: Context, scheme: String, protocol: String, srcRet: String)
}
