package gg.draberex.library.util

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method, URL, answer code and time taken.
 */
class MyLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Log.i(TAG, "${request.method} ${request.url} -> ${response.code} (${tookMs}ms)")
        return response
    }

    companion object {
        private const val TAG = "MyLogInterceptor"
    }
}
