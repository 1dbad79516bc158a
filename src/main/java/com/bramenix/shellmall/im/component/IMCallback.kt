package com.bramenix.shellmall.im.component

/**
 * Reports the outcome of an operation: success, failure with code and message, or progress.
 */
interface IMCallback {
    /**
     * 成功回调
     */
    fun onSuccess()
    /**
     * 失败回调
     * @param code 错误码
     * @param error 错误信息
     */
    fun onError(code: Int, error: String?)
    /**
     * 进度回调
     * @param progress 进度
     * @param status 进度信息
     */
    fun onProgress(progress: Int, status: String?)
}
