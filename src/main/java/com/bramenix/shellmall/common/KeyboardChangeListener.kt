package com.bramenix.shellmall.common

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Reports the soft keyboard opening and closing in an activity, from the height the window's
 * visible frame loses to it.
 */
class KeyboardChangeListener(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private val mContentView: View = activity.window.decorView
    private var mKeyboardListener: KeyBoardListener? = null
    private var mShowing = false

    init {
        mContentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun setKeyBoardListener(listener: KeyBoardListener) {
        mKeyboardListener = listener
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        mContentView.getWindowVisibleDisplayFrame(rect)
        val keyboardHeight = mContentView.rootView.height - rect.bottom
        // Less than a fifth of the screen is a navigation or status bar, not a keyboard.
        val show = keyboardHeight > mContentView.rootView.height / 5
        if (show != mShowing) {
            mShowing = show
            mKeyboardListener?.onKeyboardChange(show, if (show) keyboardHeight else 0)
        }
    }

    interface KeyBoardListener {
        fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int)
    }
}
