/*
 * Holds shop detail data, an image URL and two top margins converted from 267 and 393 dp to pixels
 * at construction.
 */
package com.bramenix.shellmall.guilin.vm

import androidx.lifecycle.MutableLiveData
import com.bramenix.shellmall.guilin.bean.ShopDetailData
import gg.draberex.library.base.BaseViewModel
import gg.draberex.library.util.AutoSizeTool

class ShopDetailActivityViewModel:BaseViewModel() {

    var marginTop = MutableLiveData<Int>(AutoSizeTool.dp2px(267))

    var locationMarginTop = MutableLiveData<Int>(AutoSizeTool.dp2px(393))

    var data = MutableLiveData<ShopDetailData>()

    var imgUrl = MutableLiveData<String>()
}
