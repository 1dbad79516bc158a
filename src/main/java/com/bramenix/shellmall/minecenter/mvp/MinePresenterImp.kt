/*
 * Implements the personal-center presenter by sending each request asynchronously through the
 * service from SeashellManager.creatDBService() and passing the callback result on to mView. The
 * methods are independent and share no state beyond mView, so they may be called in any order. The
 * ?. calls drop any result that arrives while mView is null. Server failures go to showError,
 * except for logout, which reports through logoutResult.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.WxUserInfoBody
import com.bramenix.shellmall.bean.response.BindWxBean
import com.bramenix.shellmall.bean.response.BindWxBody
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.bean.response.ImageWrapBean
import com.bramenix.shellmall.bean.response.UploadImgFilesBean
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MinePresenterImp : MineContract.Presenter() {
    override fun uploadAvatar(body: ImageWrapBean) {
        SeashellManager.creatDBService().updateAvatar(body).enqueue(object :RealCallback<EmptyBean>(){
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.updateAvaterSuccess()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    /**
     * Stops before any request when the path does not exist, so no upload callback fires in that
     * case.
     */
    override fun uploadImageFile(path: String) {
        val file = File(path)
        if(!file.exists()){
            FastToast.show("文件不存在!")
            return
        }
        // The part is always typed image/jpg and named after the file: a path ending in
        // /cache/a.png yields one "imgs" part with filename a.png.
        val reqFile = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)
        val formData = MultipartBody.Part.createFormData("imgs", file.name, reqFile)
        val  pathList = ArrayList<MultipartBody.Part>()
        pathList.add(formData)
        SeashellManager.creatDBService().uploadImageFiles(pathList).enqueue(object : RealCallback<UploadImgFilesBean>(){
            override fun onSuccess(data: UploadImgFilesBean?, dataIsNull: Boolean) {
                // A success without a body is turned into an error with code -1, since no server
                // code is available here.
                if (data == null){
                    mView?.showError("上传失败",-1)
                    return
                }
                mView?.uploadImageSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }

    override fun bindWx(body: BindWxBody) {
        SeashellManager.creatDBService().bindWx(body).enqueue(object: RealCallback<BindWxBean>(){
            override fun onSuccess(data: BindWxBean?, dataIsNull: Boolean) {
                // data may be null here; it is passed on unchecked, and dataIsNull is ignored.
                mView?.bindWxSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun logout() {
        SeashellManager.creatDBService().logout().enqueue(object : RealCallback<EmptyBean>(){
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.logoutResult(true,"已退出登录")
            }

            override fun onError(error: String, code: Int) {
                mView?.logoutResult(false,error)
            }

        })
    }

    override fun authApp(weChatInfo: WxUserInfoBody) {
        SeashellManager.creatDBService().authApp(weChatInfo).enqueue(object :RealCallback<EmptyBean>(){
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                // The ids come from the request body, not from the response, which is an
                // EmptyBean.
                mView?.authSuccess(weChatInfo.openId, weChatInfo.unionId)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error,code)
            }

        })
    }
}
