/*
 * A grid layout manager that cannot scroll until setScrollEnable(true) is called. Each scroll
 * check is the flag ANDed with the grid's own answer, so enabling it never allows an axis that the
 * orientation does not already scroll.
 */
package com.bramenix.shellmall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class BanGridLayoutManager extends GridLayoutManager {
    /**
     * Starts false, so a newly built manager blocks scrolling in both directions.
     */
    private boolean mIsScrollEnable = false;

    public BanGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public BanGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public BanGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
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
