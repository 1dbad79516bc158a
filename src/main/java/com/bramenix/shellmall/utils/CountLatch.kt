/*
 * Counts down from a starting number and runs the stored block when the count reaches exactly
 * zero, so taskAfterDone must be set beforehand.
 */
package com.bramenix.shellmall.utils

class CountLatch(count: Int) {

    private var mCount = count

    private var mTask: (() -> Unit)? = null

    fun countDown() {
        mCount--
        LogUtil.d("@XX", "mCount:$mCount")
        if (mCount == 0) {
            LogUtil.d("@XX", "开始合成图片")
            // 合成
            mTask?.let {
                it()
            }
        }
    }

    fun taskAfterDone(block: () -> Unit) {
        this.mTask = block
    }
}
