/*
 * Forwards the host's create, resume, pause and destroy lifecycle events to the AMap 2D MapView,
 * passing no saved state on create. After destroy it clears the view reference, so any later event
 * reaches no view.
 */
package com.bramenix.shellmall.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.amap.api.maps2d.MapView

/**
 * @param mapView 高德mapView
 */
class GaodeMapLifeCircle(var mapView: MapView?) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        mapView?.onCreate(null)
        LL.i("高德地图mapView onCreate")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mapView?.onResume()
        LL.i("高德地图mapView onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mapView?.onPause()
        LL.i("高德地图mapView onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapView?.onDestroy()
        mapView = null
        LL.i("高德地图mapView onDestroy")
    }
}
