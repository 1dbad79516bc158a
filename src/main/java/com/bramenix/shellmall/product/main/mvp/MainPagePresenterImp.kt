/*
 * Loads the classification index for the main page asynchronously and passes a non-null result to
 * the attached view, if any.
 */
package com.bramenix.shellmall.product.main.mvp

import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.api.SeashellService
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.ClassficationWrapBean

class MainPagePresenterImp : MainPageContract.Presenter() {
    override fun getClassificationIndex() {
        val service: SeashellService =  SeashellManager.creatDBService()
        service.getClassificationIndex().enqueue(object :RealCallback<ClassficationWrapBean>(){
            override fun onSuccess(data: ClassficationWrapBean?, dataIsNull: Boolean) {
                // A null body goes to showError with an empty message and code -1, so
                // getClassificationSuccess never receives null.
                if (data == null){
                    mView?.showError("",-1)
                    return
                }
                mView?.getClassificationSuccess(data)
            }
            // Request failures are passed on to the view through showError.
            override fun onError(error: String, code: Int) {
                mView?.showError(error, code)
            }
        })
    }
}
