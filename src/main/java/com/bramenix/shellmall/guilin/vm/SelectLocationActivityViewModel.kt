/*
 * Runs an asynchronous AMap POI keyword search and turns the result into rows for an adapter the
 * caller sets beforehand. Each successful search refills that adapter, marks the first POI as
 * selected, stores it in currentLocationData and updates listSize. Failures go to httpErrMsg or a
 * toast, and the optional succ and fail callbacks report the outcome.
 */
package com.bramenix.shellmall.guilin.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.google.gson.Gson
import com.bramenix.shellmall.guilin.adapter.LocationListAdapter
import com.bramenix.shellmall.guilin.bean.LastLocationData
import com.bramenix.shellmall.guilin.bean.LocationListData
import com.bramenix.shellmall.utils.LL
import gg.draberex.library.base.BaseViewModel
import gg.draberex.library.util.toast

class SelectLocationActivityViewModel : BaseViewModel() {

    var adapter = MutableLiveData<LocationListAdapter>()

    var listSize = MutableLiveData<Int>(0)

    var currentLocationData = MutableLiveData<LastLocationData>()

    fun getLocationListByKey(context: Context,keyWord: String,latlng: LatLonPoint?=null,cityCode: String="",
                             succ:((PoiResult)->Unit)?=null, fail:((String)->Unit)?=null) {

        LL.i("location","参数：keyword:$keyWord ,cityCode:$cityCode ,latlng:$latlng ,")

        val poiSearch = PoiSearch.Query(keyWord, "", cityCode)
        //分页
        poiSearch.pageSize = 20
        // Only the first page of up to 20 results is requested.
        poiSearch.pageNum = 1
        poiSearch.extensions = "all"

        val mPoiSearch = PoiSearch(context, poiSearch)
        // Without a point the search has no distance bound; with one it is limited to a
        // 20000-metre radius.
        if(latlng!=null) {
            mPoiSearch.bound = PoiSearch.SearchBound(
                latlng, 20000
            )
        }

        //设置回调数据
        mPoiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, code: Int) {

                LL.i("onPoiSearched "+Gson().toJson(result?.getPois()))
                // Any code other than 1000 counts as failure and is reported with the code
                // appended.
                if (code != 1000) {
                    httpErrMsg.value = "请求失败$code"
                    fail?.invoke( "请求失败$code")
                    return
                }
                if (result == null) {
                    httpErrMsg.value = "数据为空"
                    fail?.invoke( "数据为空")
                    return
                }
                if (result.pois.size == 0) {
                    toast("未搜索到相关数据")
                    fail?.invoke( "数据为空")
                    return
                }

                // If adapter has no value, the mapping never runs, so currentLocationData stays
                // unchanged while listSize and succ still update.
                adapter.value?.setNewData(
                    result.pois.map { p->
                        if(result.pois.indexOf(p)==0) {
                            currentLocationData.value =
                                LastLocationData(
                                    p.latLonPoint.latitude,
                                    p.latLonPoint.longitude,
                                    p.title,
                                    p.adName
                                )

                            LocationListData(p, true)
                        }
                        else
                            LocationListData(p, false)
                    }
                )

                listSize.value = result.pois.size

                succ?.invoke(result)
            }

            override fun onPoiItemSearched(result: PoiItem?, p1: Int) {
                LL.i("onPoiItemSearched "+Gson().toJson(result))

            }
        })
        // The listener fires later, so this returns before any result exists.
        mPoiSearch.searchPOIAsyn()


    }

}
