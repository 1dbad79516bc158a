/*
 * Tells one registered listener when a touch gesture starts or ends over the app bar, passing 1 on
 * ACTION_DOWN and 0 on ACTION_UP or ACTION_CANCEL, while leaving AppBarLayout's own interception
 * unchanged. Both the intercept and dispatch paths log each action.
 */
package com.bramenix.shellmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.bramenix.shellmall.utils.LogUtil;

public class MallAppBarLayout extends AppBarLayout {

    private ScrollStateChangeListener mStateL;

    public MallAppBarLayout(@NonNull Context context) {
        super(context);
    }

    public MallAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        LogUtil.e("@Bar", "action:" + event.getAction());
        // getAction() keeps the pointer-index bits, so secondary-pointer events match none of the
        // cases and are not reported.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mStateL != null) {
                    mStateL.onStateChange(1);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mStateL != null) {
                    mStateL.onStateChange(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returns the superclass decision, so the listener only observes and never changes which
        // view handles the gesture.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.e("@Bard", "action:" + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnScrollStateChangerListener(ScrollStateChangeListener stateL) {
        mStateL = stateL;
    }

    public interface ScrollStateChangeListener {
        void onStateChange(int status);
    }
}
