/*
 * Gives short aliases for Android manifest permission strings, so callers can pass PMS.CAMERA and
 * similar constants to the permission operator. Each group is represented by one permission, for
 * example READ_SMS for SMS and READ_CALENDAR for the calendar.
 */
package com.garlero.dontpanicpermission

import android.Manifest

interface PMS {
    companion object {
        //存储
        const val STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE

        //定位
        const val LOCATION = Manifest.permission.ACCESS_FINE_LOCATION

        //摄像头
        const val CAMERA = Manifest.permission.CAMERA

        //录音
        const val MICROPHONE = Manifest.permission.RECORD_AUDIO

        //短信
        const val SMS = Manifest.permission.READ_SMS

        //通讯录
        const val CONTACTS = Manifest.permission.READ_CONTACTS

        //电话
        //如何读取设备信息
        const val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE

        //日历
        const val CALENDAR = Manifest.permission.READ_CALENDAR

        //传感器
        const val SENSORS = Manifest.permission.BODY_SENSORS
    }
}
