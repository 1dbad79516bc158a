/*
 * A linear layout manager with scrolling off by default. setScrollEnable sets a flag that both
 * scroll checks AND with the parent's result, so only the axis of the set orientation can scroll,
 * and only while the flag is true.
 */
package com.bramenix.shellmall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class BanLinearLayoutManager extends LinearLayoutManager {
    private boolean mIsScrollEnable = false;

    public BanLinearLayoutManager(Context context) {
        super(context);
    }

    public BanLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public BanLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Takes effect at the next scroll check; no relayout is requested.
     */
    public void setScrollEnable(boolean enable) {
        mIsScrollEnable = enable;
    }
    @Override
    public boolean canScrollHorizontally() {
        return mIsScrollEnable && super.canScrollHorizontally();
    }
    @Override
    public boolean canScrollVertically() {
        return mIsScrollEnable && super.canScrollVertically();
    }
}
