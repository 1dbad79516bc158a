/*
 * Pairs the after-sale list view with its presenter. The presenter fetches a page described by a
 * CursorBody, and the view receives the wrapped list along with the refresh flag the caller passed
 * in.
 */
package com.bramenix.shellmall.aftersale.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.request.CursorBody
import com.bramenix.shellmall.bean.response.AfterSaleListWrap

interface AfterSaleContract {
    interface View: IView<Presenter> {
        fun getAfterSaleListSuccess(data: AfterSaleListWrap, refresh: Boolean)
    }

    abstract class Presenter: BasePresenter<View>() {
        abstract fun getAfterSaleList(body: CursorBody, refresh: Boolean)
    }
}
