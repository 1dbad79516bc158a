/*
 * Runs work either on the Android main thread, through a Handler bound to the main Looper, or on a
 * fixed pool of five worker threads with an unbounded queue. The UI-thread and delayed methods go
 * through a nullable handler and do nothing until init() has run. excute creates the pool itself
 * whenever it is missing or shut down, so after showdown() the next excute starts a fresh pool.
 */
package com.bramenix.shellmall.common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadScheduler {

    private var mGloableHandler : Handler? = null
    private var mThreadPoolExecutor : ThreadPoolExecutor? = null
    private var nThreads = 5

    /**
     * Synchronized so two threads calling init at once cannot each create a handler or pool;
     * repeated calls keep the existing instances.
     */
    @Synchronized
    fun init() {
        if(mGloableHandler == null) {
            mGloableHandler = Handler(Looper.getMainLooper())
        }
        if(mThreadPoolExecutor == null) {
            mThreadPoolExecutor = ThreadPoolExecutor(
                nThreads, nThreads, 0L, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue()
            )
        }
    }

    fun getMainHandler() = mGloableHandler

    fun getThreadPool() = mThreadPoolExecutor

    fun runOnUIThread(task: Runnable) {
        mGloableHandler?.post(task)
    }

    fun runOnUIThread(task: () -> Unit) {
        mGloableHandler?.post {
            task()
        }
    }

    fun runDelayed(task: () -> Unit, delayTime: Long) {
        mGloableHandler?.postDelayed({
            task()
        }, delayTime)
    }

    fun runDelayed(task: Runnable, delayTime: Long) {
        mGloableHandler?.postDelayed(task, delayTime)
    }

    /**
     * Equal core and maximum sizes with an unbounded queue mean at most five tasks run at once and
     * the rest wait in order.
     */
    fun excute(task: () -> Unit) {
        if(mThreadPoolExecutor == null || mThreadPoolExecutor!!.isShutdown) {
            mThreadPoolExecutor = ThreadPoolExecutor(
                nThreads, nThreads, 0L, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue()
            )
            mThreadPoolExecutor?.execute {
                task.invoke()
            }
        }else {
            mThreadPoolExecutor?.execute {
                task.invoke()
            }
        }
    }

    fun excute(task: Runnable) {
        if(mThreadPoolExecutor == null || mThreadPoolExecutor!!.isShutdown) {
            mThreadPoolExecutor = ThreadPoolExecutor(
                nThreads, nThreads, 0L, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue()
            )
            mThreadPoolExecutor?.execute(task)
        }else {
            mThreadPoolExecutor?.execute(task)
        }
    }

    fun showdown() {
        mThreadPoolExecutor?.shutdown()
    }

}
