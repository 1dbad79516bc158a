package com.bramenix.shellmall.guilin.util

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.api.SeashellService
import com.bramenix.shellmall.bean.BaseResponse
import gg.draberex.library.base.BaseViewModel
import gg.draberex.library.base.others.LoadingViewStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends with no loading view: a null loadingView skips both the show and the hide posts.
 */
fun <T> BaseViewModel.sendWithout(
    callFun: (SeashellService) -> Call<BaseResponse<T>>,
    succ: (data: T) -> Unit,
    fail: (code: Int, msg: String, data: T?) -> Unit,
) {
    this.send(null, callFun, succ, fail)
}


/**
 * Shows a new loading view while the call runs.
 */
fun <T> BaseViewModel.send(
    callFun: (SeashellService) -> Call<BaseResponse<T>>,
    succ: (data: T) -> Unit,
    fail: (code: Int, msg: String, data: T?) -> Unit,
) {
    this.send(loadingView = LoadingViewStatus(), callFun, succ, fail)
}


/**
 * A non-null loadingView is posted as shown before the call and posted as hidden after either
 * callback. ret 0 goes to succ; any other ret goes to fail with the body's ret, msg and data.
 */
fun <T> BaseViewModel.send(
    loadingView: LoadingViewStatus? = null,
    callFun: (SeashellService) -> Call<BaseResponse<T>>,
    succ: (data: T) -> Unit,
    fail: (code: Int, msg: String, data: T?) -> Unit,
) {
    if (loadingView != null) {
        loadingView.showing = true
        this.loadingView.postValue(loadingView)
    }

    val service = SeashellManager.creatDBService()
    callFun(service).enqueue(object : Callback<BaseResponse<T>> {
        override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
            if (response.isSuccessful) {
                if (response.body() != null) {
                    if (response.body()!!.ret == 0)
                        succ.invoke(response.body()!!.data)
                    else
                        fail.invoke(
                            response.body()!!.ret,
                            response.body()!!.msg,
                            response.body()!!.data
                        )
                } else {
                    // -9999 marks a failure found on the client: an HTTP success with no body, or
                    // a transport error in onFailure.
                    fail.invoke(-9999, "请求成功但是没有返回数据", null)
                }
            } else {
                // For a non-2xx reply, the code is the HTTP status and the message is the status
                // followed by the error body text, or empty text when there is none.
                fail.invoke(response.code(), "${response.code()} ${response.errorBody()?.string().orEmpty()}", null)
            }

            // Hidden only after succ or fail returns.
            loadingView?.apply {
                showing = false
                this@send.loadingView.postValue(this)
            }
        }

        override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
            val errMsgString = t.toString()
            fail.invoke(-9999, errMsgString, null)

            loadingView?.apply {
                showing = false
                this@send.loadingView.postValue(this)
            }
        }

    })


}
