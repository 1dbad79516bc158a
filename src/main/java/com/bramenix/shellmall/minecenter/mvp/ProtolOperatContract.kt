/*
 * Groups the presenter and view for binding a city partner and fetching city partner info; the
 * class only serves as a namespace for the two nested types, and errors go through IView.
 */
package com.bramenix.shellmall.minecenter.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.BindCityPartnerBody
import com.bramenix.shellmall.bean.request.CityPartnerInfoBody
import com.bramenix.shellmall.bean.response.CityPartnerInfoBean

class ProtolOperatContract {
    abstract class Presenter:BasePresenter<View>() {
        abstract fun bindCityPartner(body:BindCityPartnerBody)

        abstract fun getCityPartner(body:CityPartnerInfoBody)
    }
    interface View:IView<Presenter>{
        fun bindSucceed()
        fun getPartnerInfoSuccess(data:CityPartnerInfoBean)
    }
}
