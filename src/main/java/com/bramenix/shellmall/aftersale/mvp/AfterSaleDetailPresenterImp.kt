/*
 * Implements the detail presenter. Each request is sent through the service from
 * SeashellManager.creatDBService() and enqueued with a RealCallback. Each onSuccess sends a usable
 * payload to the matching View method, and turns an empty result into showError with code -1. The
 * onError overrides forward their message and code to showError, except the one in expressCompany,
 * which has an empty body. Results are delivered with mView?., so they are dropped while mView is
 * null. uploadImgs must turn every path into a multipart part before its request can be sent.
 */
package com.bramenix.shellmall.aftersale.mvp

import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody
import com.bramenix.shellmall.bean.request.ExpressBody
import com.bramenix.shellmall.bean.response.AfterSaleDetailWrap
import com.bramenix.shellmall.bean.response.ArbitrateResultBean
import com.bramenix.shellmall.bean.response.ExpressCompanyWrapBean
import com.bramenix.shellmall.bean.response.UploadImgFilesBean

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AfterSaleDetailPresenterImp :  AfterSaleDetailContract.Presenter() {
    override fun getAfterSaleDetail(body: AfterSaleDetailBody) {
        SeashellManager.creatDBService().getAfterSaleDetail(body)
            .enqueue(object : RealCallback<AfterSaleDetailWrap>() {
                override fun onSuccess(data: AfterSaleDetailWrap?, dataIsNull: Boolean) {
                    // Tests data itself rather than dataIsNull, so any non-null payload reaches
                    // the view; -1 is the code used for the empty case.
                    if(data == null){
                        mView?.showError("数据为空", -1)
                        return
                    }
                    mView?.getAfterSaleDetailSuccess(data)
                }

                override fun onError(error: String, code: Int) {
                    mView?.showError(error,code)
                }

            })
    }

    override fun arbitrate(body: AfterSaleDetailBody) {
        SeashellManager.creatDBService().arbitrate(body).enqueue(object: RealCallback<ArbitrateResultBean>(){
            override fun onSuccess(data: ArbitrateResultBean?, dataIsNull: Boolean) {
                if(data == null){
                    mView?.showError("申请失败", -1)
                    return
                }
                mView?.arbitrate(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }

    override fun cancelAfterSale(body: AfterSaleDetailBody) {
        SeashellManager.creatDBService().cancelAfterSale(body).enqueue(object : RealCallback<ArbitrateResultBean>(){
            override fun onSuccess(data: ArbitrateResultBean?, dataIsNull: Boolean) {
                // Tests the dataIsNull flag from RealCallback rather than data. The data!! below
                // relies on that flag being false only when data is non-null.
                if(dataIsNull){
                    mView?.showError("取消失败", -1)
                    return
                }
                mView?.cancelSuccess(data!!)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }

    override fun uploadImgs(photos: MutableList<String>) {
        // Builds one part per path, in the order of photos. An empty list builds no parts, and the
        // request is still sent with none.
        val filesParts: ArrayList<MultipartBody.Part> = ArrayList()
        for (i in 0 until photos.size) {
            val filePath = photos[i]
            val uploadFile = File(filePath)
            // Stops at the first missing file: a toast is shown, no request is sent, and the view
            // gets no callback, even if earlier files exist. For example, with paths [a, b] where
            // b is missing, a's part is built and then the method returns without uploading.
            if(!uploadFile.exists()){
                FastToast.show("文件不存在!")
                return
            }
            // Every file is labelled image/jpg whatever its actual format.
            val requestBody = RequestBody.create("image/jpg".toMediaTypeOrNull(), uploadFile)
            // All parts share the form field name imgs, so they go out as repeated values of one
            // field, each carrying the file's own name.
            val part = MultipartBody.Part.createFormData("imgs", uploadFile.name, requestBody)
            filesParts.add(part)
        }
        SeashellManager.creatDBService().uploadImageFiles(filesParts).enqueue(object : RealCallback<UploadImgFilesBean>(){
            override fun onSuccess(data: UploadImgFilesBean?, dataIsNull: Boolean) {
                if(dataIsNull){
                    mView?.showError("上传失败", -1)
                    return
                }
                mView?.uploadImgsSuccess(data!!)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }

    override fun applyLogistics(body: ExpressBody) {
        // The contract's applyLogistics is served by the uploadExpress call, with the ExpressBody
        // passed as is.
        SeashellManager.creatDBService().uploadExpress(body).enqueue(object : RealCallback<ArbitrateResultBean>(){
            override fun onSuccess(data: ArbitrateResultBean?, dataIsNull: Boolean) {
                if(dataIsNull){
                    mView?.showError("上传失败", -1)
                    return
                }
                mView?.applyLogisticsSuccess(data!!)
            }

            override fun onError(error: String, code: Int) {
               mView?.showError(error,code)
            }

        })
    }

    override fun supplementExpress(body: AfterSaleDetailBody) {
        SeashellManager.creatDBService().supplementExpress(body).enqueue(object  : RealCallback<ArbitrateResultBean>(){
            override fun onSuccess(data: ArbitrateResultBean?, dataIsNull: Boolean) {
                if(dataIsNull){
                    mView?.showError("操作失败", -1)
                    return
                }
                // The returned ArbitrateResultBean is only checked for emptiness; the view is told
                // of success without it.
                mView?.supplementExpressSuccess()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }

    override fun expressCompany() {
        SeashellManager.creatDBService().expressCompany().enqueue(object : RealCallback<ExpressCompanyWrapBean>(){
            override fun onSuccess(data: ExpressCompanyWrapBean?, dataIsNull: Boolean) {
                // An empty carrier result is reported as an error rather than calling
                // getExpressCompanySuccess with nothing.
                if(dataIsNull){
                    mView?.showError("无可选物流", -1)
                    return
                }
                mView?.getExpressCompanySuccess(data!!)
            }

            override fun onError(error: String, code: Int) {
            }

        })
    }
}
