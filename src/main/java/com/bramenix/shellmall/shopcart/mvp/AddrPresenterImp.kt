/*
 * Implements the address presenter by sending each request through the service that
 * SeashellManager.creatDBService returns, enqueued with a RealCallback. Results reach the attached
 * view through mView, which is null-checked in every callback, so a reply that arrives with no
 * view attached is dropped. Server errors go to showError. On three of the five success paths, a
 * null body is also turned into an error with code -1.
 */
package com.bramenix.shellmall.shopcart.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.request.DefaultAddrBody
import com.bramenix.shellmall.bean.request.DeleteAddressBody
import com.bramenix.shellmall.bean.request.QueryAddrBody
import com.bramenix.shellmall.bean.request.UpdateAddrBody
import com.bramenix.shellmall.bean.response.AddressListWrapBean
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.bean.response.ReceiveAddressBean

class AddrPresenterImp : AddrContract.Presenter() {
    override fun setDefault(addrId: DefaultAddrBody) {
       // Success ignores both the body and dataIsNull, so any successful reply is reported as the
       // default being set.
       SeashellManager.creatDBService().setDefaultAddress(addrId).enqueue(object : RealCallback<EmptyBean>() {
           override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.setDefaultSuccess()
           }

           override fun onError(error: String, code: Int) {
               mView?.showError(error, code)
           }

       })
    }

    override fun updateAddr(updateAddrBody: UpdateAddrBody) {
        // As in setDefault, success is reported without looking at the body.
        SeashellManager.creatDBService().updateAddress(updateAddrBody).enqueue(object : RealCallback<EmptyBean>() {
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                mView?.updateSuccess()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun receiveAddress(addrId: QueryAddrBody) {
        SeashellManager.creatDBService().queryAddress(addrId).enqueue(object : RealCallback<ReceiveAddressBean>() {
            override fun onSuccess(data: ReceiveAddressBean?, dataIsNull: Boolean) {
                // querySuccess takes a non-null bean, so a missing body is reported as an error
                // with code -1 instead.
                if(data == null){
                    mView?.showError("数据为空", -1)
                    return
                }
                mView?.querySuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

    override fun deleteAddress(body: DeleteAddressBody) {
        SeashellManager.creatDBService().deleteAddress(body).enqueue(object : RealCallback<EmptyBean>() {
            override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                // A successful call that returns no body is reported as an error, not as a
                // deletion.
                if (data == null) {
                    mView?.showError("数据为空", -1)
                    return
                }
                mView?.deleteSuccess()
            }

            override fun onError(error: String, code: Int) {
                mView?.showError("数据为空", -1)
            }

        })
    }

    override fun getAddressList() {
        // A service is obtained anew on each call, and this list request sends no body.
        val service = SeashellManager.creatDBService()
        service.getReceiveAddress().enqueue(object : RealCallback<AddressListWrapBean>() {
            override fun onSuccess(data: AddressListWrapBean?, dataIsNull: Boolean) {
                if (data == null) {
                    mView?.showError("数据为空", -1)
                    return
                }
                mView?.getAddrListSuccess(data)
            }

            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }

        })
    }

}
