/*
 * A decimal input field for money amounts. Each constructor installs the same InputFilter and
 * TextWatcher. The filter limits typing to one character per insert, turns a leading dot into
 * "0.", stops digits after a lone leading zero, and stops input once two digits follow the dot.
 * The watcher clamps any parsed value above mMax by calling resetText. resetText raises mIsReset
 * so its multi-character text passes the filter. mMax starts at 0.0, so until setMax is called any
 * positive entry is replaced by "0.0".
 */
package com.bramenix.shellmall.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class MoneyEditTextView : AppCompatEditText {

    constructor(context: Context?) : super(context!!) {
        // Disabling long click removes the usual long-press actions, paste among them.
        this.isLongClickable = false
        // The signed flag lets keyboards offer a minus sign, which the filter below does not
        // reject.
        this.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        this.filters = arrayOf<InputFilter>(
                object : InputFilter {
                    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                        // Multi-character inserts are refused unless resetText is running. A
                        // deletion has an empty source, and returning an empty string matches what
                        // a deletion inserts, so none of these rules block backspace.
                        if (source.toString().length > 1 && !mIsReset) {
                            return ""
                        }
                        // Example: typing "." into an empty field inserts "0." instead.
                        if ("." == source.toString() && TextUtils.isEmpty(dest.toString())) {
                            return "0."
                        }
                        // Example: with "0" in the field, "5" is refused but "." is allowed,
                        // giving "0.".
                        if (dest.toString().startsWith("0") && !dest.toString().contains(".") && "." != source.toString()) {
                            return ""
                        }
                        val index = dest.toString().indexOf(".")
                        // The check uses dest's length, not dstart. With "1.23", index 1 and
                        // length 4 > 3, so every further insert is refused wherever the cursor is.
                        return if (index != -1 && dest.toString().length > index + 2) {
                            ""
                        } else null
                    }
                })

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text is skipped. A value that fails to parse, such as a lone "-", is
                // swallowed by the catch and left as is.
                if (TextUtils.isEmpty(s.toString())) return
                try {
                    // Example: mMax 100.0 and typed "1000" gives "100.0". The reset text equals
                    // mMax, so the re-entered callback does not reset again.
                    if (s.toString().toDouble() > mMax) {
                        resetText(mMax.toString())
                    }
                } catch (e: Exception) {
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Upper bound for the watcher. It is 0.0 until setMax.
     */
    private var mMax = 0.0

    /**
     * Installs the same filter and watcher as the one-argument constructor. A change to one copy
     * has to be repeated in all three.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        this.isLongClickable = false
        this.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        this.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                // 重置文本，不判断
                if (source.toString().length > 1 && !mIsReset) {
                    return ""
                }
                if ("." == source.toString() && TextUtils.isEmpty(dest.toString())) {
                    return "0."
                }
                if (dest.toString().startsWith("0") && !dest.toString().contains(".") && "." != source.toString()) {
                    return ""
                }
                val index = dest.toString().indexOf(".")
                return if (index != -1 && dest.toString().length > index + 2) {
                    ""
                } else null
            }
        })

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (TextUtils.isEmpty(s.toString())) return
                try {
                    if (s.toString().toDouble() > mMax) {
                        resetText(mMax.toString())
                    }
                } catch (e: Exception) {
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Third copy of the same setup, for inflation with a default style attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        this.isLongClickable = false
        this.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        this.filters = arrayOf<InputFilter>(
                object : InputFilter {
                    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                        if (source.toString().length > 1 && !mIsReset) {
                            return ""
                        }
                        if ("." == source.toString() && TextUtils.isEmpty(dest.toString())) {
                            return "0."
                        }
                        if (dest.toString().startsWith("0") && !dest.toString().contains(".") && "." != source.toString()) {
                            return ""
                        }
                        val index = dest.toString().indexOf(".")
                        return if (index != -1 && dest.toString().length > index + 2) {
                            ""
                        } else null
                    }
                })

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (TextUtils.isEmpty(s.toString())) return
                try {
                    if (s.toString().toDouble() > mMax) {
                        resetText(mMax.toString())
                    }
                } catch (e: Exception) {
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Only affects later edits. Text already in the field is not re-checked.
     */
    fun setMax(max: Double) {
        mMax = max
    }

    /**
     * True only during resetText's setText, letting the filter accept the whole replacement
     * string.
     */
    private var mIsReset: Boolean = false
    /**
     * 重新设置新的文本
     *
     * @param s
     */
    fun resetText(s: String) {
        // An empty string is ignored, so resetText cannot clear the field.
        if (TextUtils.isEmpty(s)) return
        mIsReset = true
        setText(s)
        // Cleared right after setText, so normal typing is filtered again before any further
        // input.
        mIsReset = false
        //设置EditText的光标于文字末尾
        setSelection(s.length)
    }
}
