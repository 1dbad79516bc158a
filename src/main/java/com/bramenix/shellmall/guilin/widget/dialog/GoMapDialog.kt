package com.bramenix.shellmall.guilin.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.amap.api.maps2d.model.LatLng
import com.bramenix.shellmall.guilin.util.MyUtil
import gg.draberex.library.util.toast

/**
 * 到店导航：列出手机上已安装的地图 App，选中后以门店坐标（高德坐标系）为终点打开路线规划
 */
class GoMapDialog(private val activity: Activity, private val latLng: LatLng, private val shopName: String?) {

    private class MapApp(val title: String, val packageName: String, val uri: (LatLng, String) -> String)

    fun show() {
        val apps = MAP_APPS.filter { MyUtil.isInstalled(activity, it.packageName) }
        if (apps.isEmpty()) {
            toast("请先安装地图App")
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("选择地图")
            .setItems(apps.map { it.title }.toTypedArray()) { _, which ->
                val app = apps[which]
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.uri(latLng, Uri.encode(shopName.orEmpty()))))
                intent.setPackage(app.packageName)
                activity.startActivity(intent)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    companion object {
        private val MAP_APPS = listOf(
            MapApp("高德地图", "com.autonavi.minimap") { p, name ->
                "amapuri://route/plan/?dlat=${p.latitude}&dlon=${p.longitude}&dname=$name&dev=0&t=0"
            },
            MapApp("百度地图", "com.baidu.BaiduMap") { p, name ->
                "baidumap://map/direction?destination=name:$name|latlng:${p.latitude},${p.longitude}&coord_type=gcj02&mode=driving"
            },
            MapApp("腾讯地图", "com.tencent.map") { p, name ->
                "qqmap://map/routeplan?type=drive&to=$name&tocoord=${p.latitude},${p.longitude}"
            }
        )
    }
}
