/*
 * Reads one value from the application's manifest meta-data, falling back to an empty string when
 * there is no meta-data or the lookup throws.
 */
package com.bramenix.push.powerpushengine

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

/**
 * 获得配置文件里对应的值
 */
object MetaDataHelper {

    private const val TAG = "@META"

    /**
     *@param key         程序XML属性中事先定义的Key（AndroidManifest.xml）中的
     */
    fun getValue(context: Context, key: String): Any? {
        // Starts as an empty string, so the no-meta-data path and both swallowed exceptions return
        // "" rather than null.
        var value: Any? = ""
        try {
            val appContext: Context = context.applicationContext
            val info = appContext.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            value = if ((info != null) && (info.metaData != null)) {
                // A key missing from the meta-data bundle yields null here, not the empty-string
                // default.
                info.metaData[key].also {
                    Log.d(TAG, "key:$key,value:$it")
                }
            }else{
                Log.d(TAG, "key:$key,value:为空")
                value
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: Exception) {
        }
        return value
    }

}//程序XML的Key（事先定义）Key要与XML（AndroidManifest.xml）中的一样
