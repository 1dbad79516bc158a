/*
 * Defines the view and presenter pairing for the category screen. The presenter fetches the
 * top-level categories, or the details of one category by id, and the view receives each result.
 */
package com.bramenix.shellmall.product.sort.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.response.CatsBeanDetailWrap
import com.bramenix.shellmall.bean.response.CatsBeanWrap

interface SortContract {

    interface View: IView<Presenter> {

        fun getCatsDetailSuccess(data: CatsBeanDetailWrap)// 获取分类详情成功

        fun getSortTopCatsSuccess(data: CatsBeanWrap)// 获取最上层分类成功

    }

    abstract class Presenter: BasePresenter<View>() {

        abstract fun getCatsDetail(id: Int)

        abstract fun getSortTopCats()

    }
}
