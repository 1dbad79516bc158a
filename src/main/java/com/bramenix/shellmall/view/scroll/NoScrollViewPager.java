package com.bramenix.shellmall.view.scroll;

import android.content.Context;
import android.util.AttributeSet;

import com.bramenix.shellmall.widget.DisableScrollViewPager;

/**
 * A ViewPager the user cannot swipe, under the name the scroll package's callers use.
 */
public class NoScrollViewPager extends DisableScrollViewPager {
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
