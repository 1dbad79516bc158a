/*
 * Lets the user pick a place on a 2D map and stores it as the app's last location. On start it
 * gets a location fix, centres the map and asks the view model for nearby places. Map taps,
 * keyword searches and list taps then refresh that list or move the single marker. Changes to the
 * view model's currentLocationData drive the camera and marker through the observer in
 * setListener. `mViewModel` is assigned in getActivityInitConfig, and aMap and the adapter are set
 * in init, so setListener needs both of those to have run first.
 */
package com.bramenix.shellmall.guilin.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.bramenix.shellmall.R
import com.bramenix.shellmall.guilin.AppConfig2
import com.bramenix.shellmall.guilin.adapter.LocationListAdapter
import com.bramenix.shellmall.guilin.bean.LastLocationData
import com.bramenix.shellmall.guilin.vm.SelectLocationActivityViewModel
import com.bramenix.shellmall.utils.GaodeLocationLifeCircle
import com.bramenix.shellmall.utils.GaodeMapLifeCircle
import com.bramenix.shellmall.utils.LL
import gg.draberex.library.base.BaseActivity
import gg.draberex.library.base.others.InitConfigData
import gg.draberex.library.base.others.LoadingViewStatus
import gg.draberex.library.base.others.setBaseViewModelOber
import gg.draberex.library.util.FirstItemVerticalMarginDecoration
import gg.draberex.library.util.hideKeyboard
import gg.draberex.library.util.toast

//选择地址
class SelectLocationActivity : BaseActivity() {

    inner class OnClickProxy {
        fun back() {
            finish()
        }

        /**
         * Writes each selected item (only one after a list tap) into AppConfig2.lastLocation and
         * closes the screen. If no item is selected, nothing is saved and the screen stays open.
         */
        fun submit() {
            checkPermission({

            }, permissions = *arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))

            if (mViewModel.adapter.value == null) {
                "请点击地图，选择您的位置信息".toast()
                return
            }

            mViewModel.adapter.value?.data?.forEach {
                if (it.selected) {
                    //设置位置信息
                    val cityName = if (!it.data.adName.isNullOrEmpty()) it.data.adName else it.data.cityName
                    LL.i("location","cityName:$cityName")
                    AppConfig2.lastLocation = LastLocationData(it.data.latLonPoint.latitude, it.data.latLonPoint.longitude, it.data.title, cityName)
                    finish()
                }
            }
        }
    }

    /**
     * Creates the provider lazily, registers the base observers on the view model and keeps it in
     * the field that the rest of the class reads.
     */
    override fun getActivityInitConfig(): InitConfigData {
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
        }
        val mViewModel = mActivityProvider!!.get(SelectLocationActivityViewModel::class.java)
        setBaseViewModelOber(mViewModel, this, this)
        this.mViewModel = mViewModel
        return InitConfigData(
            layoutId = R.layout.activity_layout_select_location,
            title = "",
            isStartEventBus = false,
            vm = mViewModel,
            onClickProxy = OnClickProxy()
        )
    }

    private lateinit var mViewModel: SelectLocationActivityViewModel

    override fun init(savedInstanceState: Bundle?) {
        // The adapter has to exist here, because setListener attaches the item click listener to
        // this same instance.
        mViewModel.adapter.value = LocationListAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(FirstItemVerticalMarginDecoration(0, 67))
        lifecycle.addObserver(GaodeMapLifeCircle(findViewById(R.id.mapView)))
        aMap = findViewById<MapView>(R.id.mapView).map
        aMap.moveCamera(CameraUpdateFactory.zoomTo(scale))


        // The loading view stays up until the first fix arrives and is hidden inside the callback.
        showLoadingView(LoadingViewStatus(LoadingViewStatus.Type.ROUND_CIRCLE, true, "正在定位..."))
        gaodeLocationLifeCircle = GaodeLocationLifeCircle(mActivity as Activity)
        lifecycle.addObserver(gaodeLocationLifeCircle!!)
        gaodeLocationLifeCircle?.startLocation({
            hideLoadingView()

            // Setting this value fires the observer in setListener, which centres the map and
            // places the marker on the fix.
            mViewModel.currentLocationData.value = LastLocationData(it.latitude, it.longitude, it.aoiName, it.district)
            //定位之后先用地址、城市编码，请求一次
            cityCode = it.cityCode
            mViewModel.getLocationListByKey(mActivity as Context, "", LatLonPoint(it.latitude, it.longitude), cityCode, {
                // The scroll to the first result is posted 300 ms later rather than run straight
                // away.
                post(300) {
                    findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                }
            })
        })
    }

    override fun setListener() {
        // Each new location, whether from the fix or a list tap, recentres the camera at the fixed
        // zoom and replaces the marker.
        mViewModel.currentLocationData.observe(this) {
            val latLng = LatLng(it.lat, it.lng)
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    latLng, scale, 0f, 0f
                )
            )
            aMap.moveCamera(cameraUpdate)//移动地图
            addMarker(latLng)
        }

        // A tap moves only the marker, not the camera, and searches around the tapped point with
        // an empty keyword.
        aMap.setOnMapClickListener {
            addMarker(it)
            mViewModel.getLocationListByKey(
                mActivity as Context, "", LatLonPoint(it.latitude, it.longitude), succ = {
                    post(300) {
                        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                    }
                }
            )
            hideKeyboard(mActivity as Activity)
        }

        findViewById<EditText>(R.id.editText).setOnEditorActionListener { v, actionId, event ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                mViewModel.getLocationListByKey(mActivity as Context, findViewById<EditText>(R.id.editText).text.toString(), cityCode = cityCode, succ = {
                    post(300) {
                        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                    }
                })
                hideKeyboard(mActivity as Activity)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        mViewModel.adapter.value?.apply {
            setOnItemClickListener { adapter, view, position ->
                data.forEach {
                    it.selected = false
                }
                data[position].selected = true
                notifyDataSetChanged()

                val selectData = data[position].data
                // Unlike submit, this passes adName with no city-name fallback.
                mViewModel.currentLocationData.value =
                    LastLocationData(selectData.latLonPoint.latitude, selectData.latLonPoint.longitude, selectData.title, selectData.adName)
            }
        }
    }

    private lateinit var aMap: AMap
    /**
     * Zoom level used both for the first camera move and for every recentre.
     */
    private val scale = 16.5f

    private var gaodeLocationLifeCircle: GaodeLocationLifeCircle? = null

    fun addMarker(latLng: LatLng) {
        // Removing the previous marker keeps at most one marker on the map.
        mClickMarker?.remove()
        val options = MarkerOptions() //设置Marker覆盖物的参数
        options.position(latLng)
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker))
        mClickMarker = aMap.addMarker(options)
    }

    private var mClickMarker: Marker? = null

    /**
     * Stays empty until the first location fix sets it.
     */
    var cityCode = ""

}
