/*
 * A RecyclerView that disables nested scrolling in each of its three constructors, so its
 * scrolling is not passed to a nested-scrolling parent for coordination.
 */
package com.bramenix.shellmall.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class NestScrollRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        isNestedScrollingEnabled = false
    }
}
