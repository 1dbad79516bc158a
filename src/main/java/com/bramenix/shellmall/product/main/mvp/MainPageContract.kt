/*
 * Declares the MVP contract for the main page, where the presenter loads the classification index
 * and the view receives it through one success callback.
 */
package com.bramenix.shellmall.product.main.mvp

import com.bramenix.commonmodule.mvp.BasePresenter
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.bean.response.ClassficationWrapBean

interface MainPageContract {
    interface View:IView<MainPageContract.Presenter>{
        /**
         * 获取到分类数据
         */
        fun getClassificationSuccess(data:ClassficationWrapBean)
    }

    abstract class Presenter: BasePresenter<MainPageContract.View>(){
        /**
         * 取去分类列表
         */
        abstract fun getClassificationIndex()
    }
}
