/*
 * Groups helpers shared across the app. They set number and countdown text on a TextView, format
 * timestamps in the Asia/Shanghai zone, check lists and phone strings, and filter clicks. They
 * also build a file Uri and pick a text label by integer type.
 */
package com.bramenix.shellmall.common

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView

import androidx.core.content.FileProvider

import com.bramenix.commonmodule.utils.ViewUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.utils.DateTimeUtil

import java.io.File
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

// Values of 10000 and above are shown in units of ten thousand
fun TextView.setFormatText(intText: String, suffix: String) {
    // Text that is not an integer makes toInt() throw; the exception is swallowed and the TextView
    // keeps its old text.
    try {
        val number = intText.toInt()
        if (number < 10000) {
            text = "$number$suffix"
        }
        if (number >= 10000) {
            // Integer division drops the remainder, so 25999 shows as 2 followed by the suffix.
            text = "${number / 10000}$suffix"
        }
    } catch (e: Exception) {
    }
}

fun TextView.defaultTimeCountDownFomatter(timeUntilFinish: Long) {
    // Zero or negative remaining time shows the finished text and returns before any hour
    // calculation.
    if (timeUntilFinish <= 0L) {
        text = "已结束 00:00:00.0"
        // a View stored in the tag is shown once the countdown has ended
        if (tag is View) {
            (tag as View).visibility = View.VISIBLE
        }
        return
    }
    // 3600000 ms make one hour, so 5400000 ms gives hours 1, padded to "01". Hours are not capped
    // at 24.
    val hours = timeUntilFinish / 3600000
    text = "距结束 " + (if (hours < 10) "0$hours" else hours.toString()) + ":" +
        DateTimeUtil.formatDataMMSSff(timeUntilFinish)
}

fun <T> T.timeFormatterY2S(timeStamp: Long): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    // The fixed zone makes the output the same whatever the device time zone is.
    format.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    return format.format(Date(timeStamp))
}

fun <T> T.timeFormatterY2D(timeStamp: Long): String {
    val format = SimpleDateFormat("yyyy-MM-dd")
    format.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    return format.format(Date(timeStamp))
}

fun <T> T.timeFormatter(timeStamp: Long, pattern: String = "yyyy-MM-dd"): String {
    val format = SimpleDateFormat(pattern)
    format.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    return format.format(Date(timeStamp))
}

fun <T> T.anyTimeStampToInt(timeStamp: Long): Int {
    val format = SimpleDateFormat("yyyyMMdd")
    format.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    // "yyyyMMdd" gives eight digits, so the Int is year*10000 + month*100 + day, and later days
    // compare as larger numbers.
    val timeDay = format.format(Date(timeStamp))
    return timeDay.toInt()
}

fun toBigDecimal(value: String): BigDecimal {
    // Throws NumberFormatException if value is not a valid decimal string.
    return BigDecimal(value)
}

fun isPhoneValid(phone: String): Boolean {
    // Accepts any 11-character string that starts with '1'.
    return phone.length == 11 && phone.startsWith("1")
}

// block runs only when ViewUtil.clickFilter() does not filter the click
fun <T : View> T.setOnClickWithFilter(block: (T) -> Unit) {
    setOnClickListener {
        if (!ViewUtil.clickFilter()) {
            block(this)
        }
    }
}

fun <T> T.isListValid(list: List<Any>?): Boolean {
    // Null and empty lists both count as invalid.
    return list != null && !list.isEmpty()
}

fun <T> T.isListInValid(list: List<Any>?): Boolean {
    return !isListValid(list)
}

fun Context.getUriFormFile(file: File): Uri {
    return if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
        FileProvider.getUriForFile(this,getString(R.string.file_path), file)}
    else{
        Uri.fromFile(file)
    }
}

fun <T> T.getSummaryTip(type:Int): String {
    // Any type outside 0 to 11 returns an empty string.
    return when(type){
        0 -> "运费:"
        1 -> "进口税:"
        2 -> "小计金额:"
        3 -> "商品总计:"
        4 -> "实付金额:"
        5 -> "运费合计:"
        6 -> "进口税合计:"
        7 -> "平台券"
        8 -> "平台促销"
        9 -> "商家券"
        10 -> "优惠合计:"
        11 -> "余额支付:"
        else->""

    }
}
