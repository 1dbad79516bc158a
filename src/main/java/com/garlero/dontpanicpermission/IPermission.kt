/*
 * Declares the permission operations: checking one permission, requesting several, routing the
 * system's result back, the check-then-request shortcut reporting through
 * PermissionResultCallback, and opening the app's system settings page.
 */
package com.garlero.dontpanicpermission

import android.content.Context

interface IPermission {

    //权限是否同意
    fun isAgree(context: Context, permission: String): Boolean

    //申请权限
    //context 应该是 Activity 子类
    fun request(context: Context, vararg permissions: String)

    //权限请求结果回调
    fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )

    //权限同意的常用套路
    fun doAfterPermissionGranted(
        context: Context,
        permission: String,
        callback: PermissionResultCallback
    )


    //跳转到系统-应用信息界面
    fun toSysSetting(context: Context)

}
