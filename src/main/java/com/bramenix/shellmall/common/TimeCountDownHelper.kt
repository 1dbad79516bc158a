/*
 * Drives one shared periodic tick for many views, reposting itself every delayMills on the handler
 * and handing each registered view its remaining time, never below zero.
 */
package com.bramenix.shellmall.common

import android.os.Handler
import android.view.View
import kotlin.math.max

class TimeCountDownHelper(private val ontick: (View, Long) -> Unit, private val delayMills: Long) {

    private var mRunTime = 0L
    private var mIsStart = false
    private val mHandler by lazy {
        Handler()
    }
    private val mViewObserver = HashMap<View, Long>()

    fun start() {
        if(!mIsStart) {
            loop()
            mIsStart = true
        }
    }

    /**
     * Subtracts the time already run so every view shares one start: a total of 10000 registered
     * after 3000 ms of ticks is stored as 7000.
     */
    fun registerView(view: View, total : Long) {
        mViewObserver[view] = total - mRunTime
    }

    private fun loop() {
        mHandler.postDelayed({
            mRunTime += delayMills

            mViewObserver.entries.forEach {
                mViewObserver[it.key] = it.value - delayMills
                ontick.invoke(it.key, max(0L, it.value))
            }

            loop()

        }, delayMills)
    }

    fun reset() {
        mRunTime = 0
        mHandler.removeCallbacksAndMessages(null)
        mViewObserver.clear()
        mIsStart = false
    }

}
