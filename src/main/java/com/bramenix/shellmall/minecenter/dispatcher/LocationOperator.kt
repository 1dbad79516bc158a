package com.bramenix.shellmall.minecenter.dispatcher

import android.location.Location
import androidx.fragment.app.FragmentActivity
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.common.fastPermissionAlert
import com.bramenix.shellmall.common.isGPSServiceEnable
import com.bramenix.shellmall.common.isLocationEnable
import com.bramenix.shellmall.utils.GaodeLocationLifeCircle

/**
 * 定位权限、定位服务的检查与单次定位
 */
object LocationOperator {

    /**
     * 定位权限与定位服务都可用时返回true，否则提示用户前往设置
     */
    fun checkLocationEnable(activity: FragmentActivity): Boolean {
        if (!isLocationEnable(activity)) {
            fastPermissionAlert(activity, "未获取定位权限", "是否前往打开定位权限?")
            return false
        }
        if (!isGPSServiceEnable(activity)) {
            fastPermissionAlert(activity, "定位服务未开启", "是否前往打开定位服务?")
            return false
        }
        return true
    }

    /**
     * 单次定位，定位成功后回调
     */
    fun requestLocation(activity: FragmentActivity, callback: (Location) -> Unit) {
        val locationLifeCircle = GaodeLocationLifeCircle(activity)
        activity.lifecycle.addObserver(locationLifeCircle)
        locationLifeCircle.startLocation({ callback(it) }, { _, msg ->
            FastToast.show(msg)
            true
        })
    }
}
