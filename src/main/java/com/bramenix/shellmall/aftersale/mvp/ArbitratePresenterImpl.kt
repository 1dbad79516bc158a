/*
 * Implements arbitration. The AfterSaleDetailBody is submitted through the service from
 * SeashellManager.creatDBService(), and photos are uploaded as multipart image parts. Each
 * RealCallback checks data for null, reports an empty result through showError with code -1, and
 * forwards errors from onError with their own message and code. Calls go through mView?., so
 * results are dropped while mView is null.
 */
package com.bramenix.shellmall.aftersale.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody
import com.bramenix.shellmall.bean.response.ArbitrateResultBean
import com.bramenix.shellmall.bean.response.UploadImgFilesBean

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ArbitratePresenterImpl : ArbitrateContract.Presenter() {

    override fun arbitrate(body: AfterSaleDetailBody) {
        SeashellManager.creatDBService().arbitrate(body).enqueue(object: RealCallback<ArbitrateResultBean>(){
            override fun onSuccess(data: ArbitrateResultBean?, dataIsNull: Boolean) {
              if(data == null){
                  mView?.showError("申请失败", -1)
                  return
              }
                mView?.arbitrateSucceed(data)
            }

            override fun onError(error: String, code: Int) {
               mView?.showError(error,code)
            }

        })
    }

    override fun uploadPhotos(photos: MutableList<String>) {
        val filesParts: ArrayList<MultipartBody.Part> = ArrayList()
        for (i in 0 until photos.size) {
            val filePath = photos[i]
            val uploadFile = File(filePath)
            // Missing files are skipped silently, unlike in AfterSaleDetailPresenterImp. The
            // upload still goes out with only the files that exist, or with no parts if none do.
            // For example, [a, b] with a missing uploads only b.
            if(!uploadFile.exists()) continue
            val requestBody =
                RequestBody.create("image/jpg".toMediaTypeOrNull(), uploadFile)
            val part =
                MultipartBody.Part.createFormData("imgs", uploadFile.name, requestBody)
            filesParts.add(part)
        }
        SeashellManager.creatDBService().uploadImageFiles(filesParts).enqueue(object : RealCallback<UploadImgFilesBean>(){
            override fun onSuccess(data: UploadImgFilesBean?, dataIsNull: Boolean) {
                // Checks data rather than dataIsNull, so uploadImageSuccess always receives a
                // non-null bean.
                if(data == null){
                    mView?.showError("图片上传失败", -1)
                    return
                }
                mView?.uploadImageSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }
}
