/*
 * Input filter that keeps an inserted chunk only if every character in it is an ASCII letter or
 * digit. Any other chunk, such as a paste of "ab-", is replaced by an empty string, which rejects
 * the whole edit.
 */
package com.bramenix.shellmall.common

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

class LAYInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val p = Pattern.compile("^[a-zA-Z0-9]+$")  //要过滤的内容 字母和数字
        val m = p.matcher(source)
        if (m.matches())
            return source
        return ""
    }

}
