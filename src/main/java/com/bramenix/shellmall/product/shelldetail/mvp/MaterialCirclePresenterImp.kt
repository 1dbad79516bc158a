/*
 * Presenter for the material timeline that sends each request through SeashellManager's service
 * and passes the result to mView, which CircleContract.Presenter provides. Every call is queued
 * with enqueue, so the view callbacks run later, after the method has returned. getMomment loads
 * pages by cursor and hands back the isRefresh flag, and setPleaseMaterial reports success through
 * getNeed. Failures reported by RealCallback become showError calls with the given message and
 * code.
 */
package com.bramenix.shellmall.product.shelldetail.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.bean.response.ShareCntBean
import com.bramenix.shellmall.bean.response.TimelineBean
import com.bramenix.shellmall.bean.response.TopicBean
import com.bramenix.shellmall.circle.mvp.CircleContract

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MaterialCirclePresenterImp: CircleContract.Presenter() {


    /**
     * On success the view's getNeed is called, and the EmptyBean body is not read.
     */
    override fun setPleaseMaterial(momentId: String) {
        SeashellManager.creatDBService().setPleaseMaterial(momentId).enqueue(object:RealCallback<EmptyBean>(){
            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }
            override fun onSuccess(t: EmptyBean?, dataIsNull: Boolean) {
                mView.getNeed()
            }
        })
    }
    override fun getTopic() {
    }

    override fun getMomment(item_id: TopicBean?, cursor: String, isRefresh: Boolean) {
        // With no TopicBean, the item id sent is an empty string. isRefresh is not sent to the
        // server; it is only handed back to the view together with the result.
        SeashellManager.creatDBService().getDetailMaterial(if (item_id != null) item_id.itemId else "",cursor).enqueue(object:RealCallback<TimelineBean>(){
            override fun onSuccess(t: TimelineBean?, dataIsNull: Boolean) {
                // A successful response with no body is turned into an error with code -1 and a
                // fixed data-error message, so getMomentSuccess only ever receives a non-null
                // TimelineBean.
                if (t == null) {
                    mView?.showError("数据异常", -1)
                    return
                }
                mView?.getMomentSuccess(t, isRefresh)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    /**
     * momentId and action are passed to the service unchanged.
     */
    override fun favorCnt(momentId: Int, action: Int) {
        SeashellManager.creatDBService().favorCnt(momentId, action).enqueue(object :
            RealCallback<EmptyBean>() {
            override fun onSuccess(t: EmptyBean?, dataIsNull: Boolean) {

            }

            override fun onError(error: String, code: Int) {

            }
        })
    }

    override fun shareCnt(momentId: Int) {
        // A fixed second argument of 1 is always sent with the moment id. This call uses
        // Retrofit's plain Callback instead of RealCallback.
        SeashellManager.creatDBService().shareCnt(momentId, 1).enqueue(object :
            Callback<ShareCntBean> {
            override fun onFailure(call: Call<ShareCntBean>, t: Throwable) {

            }

            override fun onResponse(
                call: Call<ShareCntBean>,
                response: Response<ShareCntBean>
            ) {
            }
        })
    }
}
