/*
 * Declares two view and presenter pairs for address screens. The first pair lists, fetches,
 * updates, deletes and sets the default receiving address. The second loads a shared address list
 * tagged with a caller-chosen type. Each presenter method starts a request, and the matching view
 * callback reports the result. A view hears back only through these callbacks or the error path it
 * inherits from IView.
 */
package com.bramenix.shellmall.shopcart.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.DefaultAddrBody
import com.bramenix.shellmall.bean.request.DeleteAddressBody
import com.bramenix.shellmall.bean.request.QueryAddrBody
import com.bramenix.shellmall.bean.request.QueryAddrListBody
import com.bramenix.shellmall.bean.request.UpdateAddrBody
import com.bramenix.shellmall.bean.response.AddressListWrapBean
import com.bramenix.shellmall.bean.response.CommonAddrListWrapBean
import com.bramenix.shellmall.bean.response.ReceiveAddressBean

interface AddrContract {
    interface View : IView<Presenter> {
        fun getAddrListSuccess(data: AddressListWrapBean)
        fun deleteSuccess()
        fun querySuccess(data: ReceiveAddressBean)
        fun updateSuccess()
        fun setDefaultSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getAddressList()
        abstract fun deleteAddress(body: DeleteAddressBody)
        abstract fun receiveAddress(addrId: QueryAddrBody)
        abstract fun updateAddr(updateAddrBody: UpdateAddrBody)
        abstract fun setDefault(addrId: DefaultAddrBody)
    }

    interface ComponentView : IView<ComponentPresenter> {
        /**
         * The type given to getCommonAddressList comes back here unchanged, so one view can tell
         * which request a result answers.
         */
        fun getCommnonListSuccess(data: CommonAddrListWrapBean, type: Int)
    }

    abstract class ComponentPresenter : BasePresenter<ComponentView>() {
        abstract fun getCommonAddressList(body: QueryAddrListBody, type: Int)
    }
}
