package com.bramenix.shellmall.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of tab pages below a HeaderScrollView's header.
 */
public class SeaShellViewpager extends ViewPager {

    public SeaShellViewpager(Context context) {
        super(context);
    }

    public SeaShellViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
