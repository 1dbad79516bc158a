/*
 * Stores two app-wide values in the SPUtils2.FILE_NAME preferences file: whether the home intro
 * was seen, and the last location as Gson JSON. Reads go straight to SharedPreferences, while
 * writes go through SPUtils2.put under the same key.
 */
package com.bramenix.shellmall.guilin

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.bramenix.shellmall.guilin.bean.LastLocationData
import com.bramenix.shellmall.login.LoginConfig
import gg.draberex.library.util.SPUtils2

class AppConfig2 {

    companion object {
        /**
         * 是否查看过主页 介绍
         */
        private const val HAS_SEE_INTRODUCE = "HAS_SEE_INTRODUCE" + "adsc21"
        /**
         * 上次定位信息
         */
        private const val LAST_LOCATION = "last_location" + "_" + "22dadsc21"

        /**
         * Gives an empty string when LoginConfig has no uid.
         */
        val uid: String
            get() = LoginConfig.getInstance().uid ?: ""//用户id

        //记录 主页 是否 查看过介绍
        var hasSeeIntroduce: Boolean = false
            get() {
                // 读取存储的值并经 setter 回写
                hasSeeIntroduce = Utils.getApp().getSharedPreferences(SPUtils2.FILE_NAME, Context.MODE_PRIVATE)
                    .getBoolean(
                        HAS_SEE_INTRODUCE,
                        false
                    )
                // Each read reloads the stored flag through the setter, so every get also writes
                // that value back with SPUtils2.put.
                return field
            }
            set(has) {
                field = has
                SPUtils2.put(HAS_SEE_INTRODUCE, field)
            }

        /**
         * 描述：获取上次定位信息
         */
        var lastLocation: LastLocationData? = null
            get():LastLocationData? {
                // Loads only while the cache is empty. A missing key yields an empty string, which
                // Gson turns into null, so the field stays null and the next get reads storage
                // again.
                if (field == null) {
                    lastLocation = Gson().fromJson(
                        Utils.getApp().getSharedPreferences(
                            SPUtils2.FILE_NAME,
                            Context.MODE_PRIVATE
                        )
                            .getString(
                                LAST_LOCATION,
                                ""
                            ) as String, LastLocationData::class.java
                    )
                }
                return field
            }
            set(value) {
                field = value
                // A null value is stored as the JSON text null, which later reads back as null.
                val s = Gson().toJson(field)
                SPUtils2.put(LAST_LOCATION, s)
            }
    }
}
