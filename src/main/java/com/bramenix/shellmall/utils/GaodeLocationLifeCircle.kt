/*
 * Requests fine-location permission through whichever of two base activity types the page is, then
 * starts a single AMap location request. The listener stores the first successful fix in
 * AppConfig2.lastLocation and passes each result to the optional succ callback, or the error code
 * and text to fail. A permission denial reaches fail with code -99991. If the activity is neither
 * type, or is null, nothing is requested and neither callback runs. Registered as a lifecycle
 * observer, onDestroy unregisters the listener and drops the client and the activity, so a later
 * startLocation does nothing.
 */
package com.bramenix.shellmall.utils

import android.Manifest
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.base.OnCheckPermissionListener
import com.bramenix.shellmall.guilin.AppConfig2
import com.bramenix.shellmall.guilin.bean.LastLocationData
import gg.draberex.library.Constants
import gg.draberex.library.util.toast

/**
 * @param activity 用于申请定位权限的页面
 */
class GaodeLocationLifeCircle(var activity: Activity?) : LifecycleObserver {
    /**
     * The tag takes GaodeMapLifeCircle's simple name, so these logs appear under that class name.
     */
    val tag = GaodeMapLifeCircle::class.java.simpleName
    var mLocationClient: AMapLocationClient? = null
    var mLocationListener: AMapLocationListener? = null

    fun startLocation(
        succ: ((AMapLocation) -> Unit)? = null,
        fail: ((Int, String) -> Boolean)? = null
    ) {
        // Runs only after permission is granted. An existing client is reused, but each call
        // installs a new listener that captures that call's succ and fail.
        fun op1() {
            LL.i(tag, "开始初始化高德地图")
            //初始化定位
            if (mLocationClient == null) {
                mLocationClient = AMapLocationClient(BaseApplication.getAppContext())
            }

            //设置定位回调监听
            mLocationListener = AMapLocationListener { amapLocation ->
                if (null != amapLocation) {
                    //解析定位结果
                    if (amapLocation.errorCode == 0) {
                        // Only the first successful fix is stored, and later fixes never overwrite
                        // it.
                        if (AppConfig2.lastLocation == null) {
                            AppConfig2.lastLocation = LastLocationData(
                                amapLocation.latitude,
                                amapLocation.longitude,
                                amapLocation.aoiName,
                                amapLocation.district
                            )
                        }
                        LL.i(tag, "定位结果:${Gson().toJson(amapLocation)}")
                        succ?.let {
                            it(amapLocation)
                        }
                    } else {
                        LL.i(
                            tag,
                            "location Error, ErrCode:"
                                    + amapLocation.errorCode + "  , errInfo:"
                                    + amapLocation.errorInfo
                        )
                        fail?.let { it(amapLocation.errorCode, amapLocation.errorInfo) }
                    }
                }
            }

            mLocationClient?.setLocationListener(mLocationListener)
            //初始化定位参数
            val option = AMapLocationClientOption()
            // These options ask the client for a single fix rather than continuous updates.
            option.isOnceLocation = true
            option.isOnceLocationLatest = true
            mLocationClient?.let {
                LL.i(tag, "发送定位...")
                it.setLocationOption(option)
                it.startLocation()
            }
        }

        LL.i(tag, "开始初始化高德地图1")
        // The two branches cover two unrelated BaseActivity types that have different
        // checkPermission signatures.
        if (activity is BaseActivity) {
            (activity as BaseActivity).checkPermission(object : OnCheckPermissionListener {
                override fun success() {
                    op1()
                }

                // Returns true only when a fail callback was supplied and has been called with
                // -99991.
                override fun fail(): Boolean {
                    if (fail != null) {
                        fail(-99991, "获取权限失败")
                        return true
                    }
                    return false
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION)
        } else if (activity is gg.draberex.library.base.BaseActivity) {
            (activity as gg.draberex.library.base.BaseActivity).checkPermission({
                // When fail is null the deny handler passed is null; otherwise it wraps fail with
                // code -99991.
                op1()
            }, fail?.let { { fail!!(-99991, "获取权限失败") } },
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (mLocationClient != null) {
            //高德销毁
            mLocationClient!!.unRegisterLocationListener(mLocationListener)
            mLocationClient = null
        }
        activity = null
        // This toast appears only when Constants.isDevelop is set.
        if (Constants.isDevelop)
            toast("高德onDestroy，仅debug可见")
        LL.i(tag, "高德onDestroy")
    }
}
