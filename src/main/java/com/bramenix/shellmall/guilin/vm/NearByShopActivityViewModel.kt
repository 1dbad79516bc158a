/*
 * Builds a paged nearby-shop request from the user id, last known location and chosen sort. It
 * then publishes the returned items or the error message to LiveData inherited from BaseViewModel.
 */
package com.bramenix.shellmall.guilin.vm

import androidx.lifecycle.MutableLiveData
import com.bramenix.shellmall.guilin.AppConfig2
import com.bramenix.shellmall.guilin.bean.LastLocationData
import com.bramenix.shellmall.guilin.bean.ShopListData
import com.bramenix.shellmall.guilin.util.sendWithout
import gg.draberex.library.base.BaseViewModel

class NearByShopActivityViewModel:BaseViewModel() {

    // 排序方式，作为 sortKey 传给附近门店接口
    var sort = MutableLiveData<Int>(1)

    var showSort = MutableLiveData<Boolean>(false)

    //是否获取高德位置失败了
    var getLocationFail = MutableLiveData<Boolean>(false)

    var location = MutableLiveData<LastLocationData>()

    fun sendHttp(pageIndex: Int, pageSize: Int) {

        val map = HashMap<String,Any?>()
        map["userId"]=AppConfig2.uid
        map["pageSize"]=pageSize
        map["pageNum"]=pageIndex
        // Coordinates are added only when a last location exists; otherwise the request carries no
        // longitude or latitude.
        AppConfig2.lastLocation?.let {
            map["longitude"]=it.lng
            map["latitude"]=it.lat
        }
        map["distance"]= 100000
        // The assertion holds because sort starts at 1; setting it to null would throw here.
        map["sortKey"]=sort.value!!

        sendWithout<ShopListData>(
            callFun = {it.getNearbyBusinesses(map)},
            succ = {
                httpNewList.value=it.items
            }, fail = { _, msg, _ ->
                httpErrMsg.value = msg

                toastErrMessage.value = msg
            })
    }

}
