/*
 * Reports touches over the first child to one listener: each ACTION_MOVE sends 1 and ACTION_UP or
 * ACTION_CANCEL sends 0, and only when the event's raw screen point lies inside that child's
 * on-screen rectangle. ACTION_DOWN sends nothing. Every event then continues through normal
 * CoordinatorLayout dispatch, so the listener cannot block or consume touches.
 */
package com.bramenix.shellmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bramenix.shellmall.utils.LogUtil;

public class MallCoordinatorLayout extends CoordinatorLayout {

    private ScrollStateChangeListener mStateL;

    public MallCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public MallCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.e("@Cood", "action:" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mStateL != null && isTouchPointView(ev.getRawX(), ev.getRawY())) {
                    mStateL.onStateChange(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Fires on every move event inside the child, so the listener receives 1 many
                // times per drag, not once.
                if (mStateL != null && isTouchPointView(ev.getRawX(), ev.getRawY())) {
                    mStateL.onStateChange(1);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares raw screen coordinates with the child's screen position plus its measured size,
     * with edges inclusive. For example, a child at screen (0, 200) measuring 1080x600 matches y
     * from 200 to 800.
     */
    private boolean isTouchPointView(float x, float y) {
        try {
            View v = getChildAt(0);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getMeasuredWidth();
            int bottom = top + v.getMeasuredHeight();
            return y >= top && y <= bottom && x >= left
                    && x <= right;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Replaces any earlier listener; null disables the reports.
     */
    public void setOnScrollStateChangerListener(ScrollStateChangeListener stateL) {
        mStateL = stateL;
    }

    public interface ScrollStateChangeListener {
        void onStateChange(int status);
    }
}
