/*
 * Defines the six outcome hooks that PayComponet calls once a payment finishes, with errorMessage
 * adding code and message details.
 */
package com.bramenix.shellmall.pay.component

interface PayCallback {
    /**
     * 支付成功
     */
    fun success()

    /**
     * 支付失败
     */
    fun fail()

    /**
     * 支付无效
     */
    fun invalid()

    /**
     * 取消支付
     */
    fun cancel()

    /**
     * 未知
     */
    fun unknown()

    /**
     * 支付失败异常
     */
    fun errorMessage(errorCode: String?, errorMsg: String?)
}
