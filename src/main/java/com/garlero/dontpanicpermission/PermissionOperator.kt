/*
 * Implements the permission flow as one shared object. doAfterPermissionGranted stores the
 * callback and the permission name, then either reports agreed at once or asks the system with
 * request code PERMISSION_REQ. The host must forward its own onRequestPermissionsResult here, and
 * that method maps the system's answer to agreed, deny or denyAndNeverMind on the stored callback.
 * Because the callback and permission live in object-wide fields, only the latest request is
 * tracked; a second call before the first result arrives replaces the first callback.
 */
package com.garlero.dontpanicpermission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

object PermissionOperator : IPermission {

    //权限回调，保存起来，最后要用
    private var mResultCallback: PermissionResultCallback? = null

    //当前请求哪些权限
    private var mRequestPermission: String = ""

    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult, so a host
     * can forward every result here.
     */
    const val PERMISSION_REQ = 5555

    /**
     * On API 23 and above the check is made on the context cast to Activity; below that
     * ActivityCompat performs it. Either branch returns true only for PERMISSION_GRANTED.
     */
    override fun isAgree(context: Context, permission: String): Boolean {
        //采用系统方法检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android6 以上 ， 使用checkSelfPermission 判断
            val result = (context as Activity).checkSelfPermission(permission)
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        } else {
            val result = ActivityCompat.checkSelfPermission(context!!, permission)
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }

    override fun request(context: Context, vararg permissions: String) {
        // All permissions go into one system request tagged with PERMISSION_REQ, and the answer
        // arrives later in the host's result callback.
        ActivityCompat.requestPermissions(context as Activity, permissions, PERMISSION_REQ)
    }

    override fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Foreign request codes and empty arrays return early, and in those cases no callback
        // fires.
        if (requestCode != PERMISSION_REQ) {
            return
        }

        if (permissions.isEmpty()) {
            return
        }

        if (grantResults.isEmpty()) {
            return
        }

        //非空判断完成，可以处理结果回调
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //允许了，回调告知外界
            mResultCallback?.agreed()
        } else {
            //没有允许， 6.0以上，拒绝了且不再提示 还要走一步
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first grant result is examined, matching the single permission that
                // doAfterPermissionGranted requests. On a denial, the rationale check on
                // mRequestPermission separates a plain refusal (true, reported as deny) from one
                // where asking again is suppressed (false, reported as denyAndNeverMind).
                if (context is Activity) {
                    // 有None的风险
                    if (context.shouldShowRequestPermissionRationale(mRequestPermission)) {
                        // TRUE. 因为是拒绝，而不是不在提醒，所以这个地方为TRUE，然后点了不在提醒后，下次重新请求这个方法就会返回FALSE
                        mResultCallback?.deny()
                    } else {
                        mResultCallback?.denyAndNeverMind()
                        // FALSE. 因为这次是Deny Never，所以下次请求的时候应该是还返回FALSE
                    }
                } else if (context is Fragment) {
                    if (context.shouldShowRequestPermissionRationale(mRequestPermission)) {
                        mResultCallback?.deny()
                    } else {
                        mResultCallback?.denyAndNeverMind()
                    }
                }
            } else {
                // Below API 23 there is no rationale check, so every denial is reported as a plain
                // deny.
                mResultCallback?.deny()
            }

        }

    }

    override fun doAfterPermissionGranted(
        context: Context,
        permission: String,
        callback: PermissionResultCallback
    ) {

        // Stored before the check so the result handler can reach it later; it stays set after
        // delivery until the next call replaces it.
        mResultCallback = callback

        //老子要的就是这个
        mRequestPermission = permission

        //如果同意过了
        if (isAgree(context, permission)) {

            //允许了，回调告知外界
            callback.agreed()

        } else {

            // 5.向Activity/Fragment请求授权（这里是这种用法）
            request(context, permission)

        }

    }

    /**
     * Opens the system app-details screen for this package through a package URI. NEW_TASK lets a
     * non-Activity context start it, and any exception is swallowed without a callback.
     */
    override fun toSysSetting(context: Context) {
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri = Uri.fromParts("package", context!!.packageName, null)
            intent.data = uri
            context?.startActivity(intent)
        } catch (e: Exception) {
            //ignore
        }
    }

}
