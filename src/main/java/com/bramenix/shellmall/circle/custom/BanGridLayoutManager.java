/*
 * A GridLayoutManager whose scrolling is off until setScrollEnable(true) is called. Each scroll
 * check needs both that flag and the base manager's own answer for its orientation.
 */
package com.bramenix.shellmall.circle.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可以设置是否允许滚动的GridLayoutManager
 */
public class BanGridLayoutManager extends GridLayoutManager {

    // 是否可以滚动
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

    /**
     * 设置是否可以滚动
     */
    public void setScrollEnable(boolean enable) {
        // This takes effect the next time RecyclerView asks canScroll*, so a grid left at the
        // default false stays fixed.
        mIsScrollEnable = enable;
    }

    /**
     * 未允许滚动时返回false，屏蔽RecyclerView滚动
     */
    @Override
    public boolean canScrollHorizontally() {
        return mIsScrollEnable && super.canScrollHorizontally();
    }

    /**
     * The same rule applies on the vertical axis: a vertical grid scrolls only once it is enabled.
     */
    @Override
    public boolean canScrollVertically() {
        return mIsScrollEnable && super.canScrollVertically();
    }
}
