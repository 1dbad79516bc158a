package com.bramenix.shellmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout whose drawers may take the whole width. addDrawerListener() starts reporting
 * drawer opening and closing to the OnDrawerStateChangeListener; removeDrawerListener() stops it.
 */
public class FullDrawerLayout extends DrawerLayout {

    public interface OnDrawerStateChangeListener {
        void OnDrawerStateChange(boolean isShow);
    }

    private OnDrawerStateChangeListener mOnDrawerStateChangeListener;

    private final DrawerListener mDrawerListener = new SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            if (mOnDrawerStateChangeListener != null) {
                mOnDrawerStateChangeListener.OnDrawerStateChange(true);
            }
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            if (mOnDrawerStateChangeListener != null) {
                mOnDrawerStateChangeListener.OnDrawerStateChange(false);
            }
        }
    };

    public FullDrawerLayout(@NonNull Context context) {
        super(context);
    }

    public FullDrawerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener() {
        addDrawerListener(mDrawerListener);
    }

    public void removeDrawerListener() {
        removeDrawerListener(mDrawerListener);
    }

    public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
        mOnDrawerStateChangeListener = listener;
    }

    public boolean isMenuOpen(View drawer) {
        return isDrawerOpen(drawer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (i > 0 && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = width;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
