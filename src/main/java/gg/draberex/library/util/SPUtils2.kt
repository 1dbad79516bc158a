package gg.draberex.library.util

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The library's own settings file; the type of the value picks how it is stored.
 */
object SPUtils2 {
    const val FILE_NAME = "gg_library_sp"

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }
}
