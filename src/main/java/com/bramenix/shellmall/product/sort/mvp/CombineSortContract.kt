/*
 * Defines the view and presenter pairing for a combined sort list. The presenter fetches a first
 * page by URI and sort settings, or further pages by URI, and the view receives each result.
 */
package com.bramenix.shellmall.product.sort.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.response.CombinePageInitBeanWrap
import com.bramenix.shellmall.bean.response.LoadMoreBean

interface CombineSortContract {

    interface View: IView<Presenter> {

        fun getRefreshDataSuccess(data: CombinePageInitBeanWrap)
        fun getMoreDataSuccess(data: LoadMoreBean)
    }

    abstract class Presenter: BasePresenter<View>() {

        abstract fun getProductItem(uri: String, sort: Int, sortType: Int)

        abstract fun getMoreData(uris: String)


    }
}
