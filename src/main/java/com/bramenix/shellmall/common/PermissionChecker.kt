/*
 * Wraps permission and location checks around PermissionOperator and LocationManager. It also
 * offers a TipsDialogFragment prompt that sends the user to system settings. The check helpers are
 * extension functions on any receiver and only read state. The alert helpers build the dialog and
 * show it under the tag "fast_permission" on the activity's supportFragmentManager.
 */
package com.bramenix.shellmall.common

import android.Manifest
import android.content.Context
import android.location.LocationManager

import androidx.fragment.app.FragmentActivity

import com.garlero.dontpanicpermission.PermissionOperator
import com.bramenix.commonmodule.dialog.TipsDialogFragment

fun <T> T.checkThisPermission(context: Context,permission:String):Boolean =
    PermissionOperator.isAgree(context,permission)

fun <T> T.isLocationEnable(context: Context):Boolean=
    checkThisPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION)

fun <T> T.isGPSServiceEnable(context: Context):Boolean{
    val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // True if either the GPS or the network provider is on; this tests whether location services
    // are enabled, not whether permission was granted.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ||locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}

fun <T> T.isCameraEnable(context: Context):Boolean=
    checkThisPermission(context,Manifest.permission.CAMERA)

fun <T> T.fastPermissionAlert(activity: FragmentActivity,title:String,text:String,needFinsh:Boolean=false){
    TipsDialogFragment()
        .setTitleText(title)
        .setText(text)
        .setPositiveButton("去设置"){
            // With needFinsh, finish is requested first, and the settings screen is still opened
            // afterwards.
            if(needFinsh) activity.finish()
            PermissionOperator.toSysSetting(activity)
        }
        .setNegativeButton("取消"){
            if(needFinsh) activity.finish()
        }.show(activity.supportFragmentManager,"fast_permission")
}

/**
 * Variant with callbacks instead of the finish flag: p runs before settings open, and n runs on
 * cancel.
 */
fun <T> T.fastPermissionAlert(activity: FragmentActivity,title:String,text:String,p:()->Unit,n:()->Unit){
    TipsDialogFragment()
        .setTitleText(title)
        .setText(text)
        .setPositiveButton("去设置"){
            p()
            PermissionOperator.toSysSetting(activity)
        }
        .setNegativeButton("取消"){
            n()
        }.show(activity.supportFragmentManager,"fast_permission")
}
