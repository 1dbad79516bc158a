package com.bramenix.push.powerpushengine

import android.os.Build

/**
 * 手机系统（ROM）判断
 */
object RoomUtil {

    fun isOppo(): Boolean {
        return "OPPO".equals(Build.MANUFACTURER, true)
    }
}
