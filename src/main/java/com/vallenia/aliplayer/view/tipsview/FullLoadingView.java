/*
 * Draws a buffering bar: a horizontal line that grows outward from the view's centre toward both
 * edges and back, driven by a looping ValueAnimator. Each constructor sets the stroke width and
 * then calls init, which starts the animator at once. setVisibility and the attach and detach
 * callbacks restart, end or cancel the animator so it runs while the bar is shown. onMeasure
 * records the centre and builds the paint, and onDraw uses them with the latest animated fraction.
 * FullTipsView places it as a 2 dp strip along its bottom.
 */
package com.vallenia.aliplayer.view.tipsview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.vallenia.aliplayer.R;
import com.bramenix.commonmodule.utils.DpUtil;

/**
 * 缓冲中View
 */
public class FullLoadingView extends View {
    private static final String TAG = FullLoadingView.class.getSimpleName();
    private int measuredWidth;
    private Paint paint;
    /**
     * Stroke width in pixels, 2 dp converted by DpUtil before init runs.
     */
    private int drawSize;
    /**
     * Fraction from 0 to 1 of half the width drawn on each side of the centre; holds the last
     * value the update listener accepted.
     */
    private float animatedValue;
    private ValueAnimator valueAnimator;
    private int centerX;
    private int centerY;
    /**
     * Wall-clock time of the first animator update, in milliseconds; it is set only once and then
     * serves as the reference for the 16 ms gate.
     */
    long lastTimeMillis = 0L;

    public FullLoadingView(Context context) {
        super(context);
        drawSize = DpUtil.dip2px(getContext(), 2);
        init();
    }

    public FullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawSize = DpUtil.dip2px(getContext(), 2);
        init();
    }

    public FullLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawSize = DpUtil.dip2px(getContext(), 2);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.addUpdateListener(animation -> {
            long elapsedRealtime = System.currentTimeMillis();
            if (lastTimeMillis == 0) {
                lastTimeMillis = elapsedRealtime;
            }
            // Drops updates that arrive within 16 ms of the stored time. Because the stored time
            // is only set on the first update, this skips just the opening frames, and every later
            // update passes.
            if (lastTimeMillis >= elapsedRealtime - 16) {
                return;
            }
            animatedValue = (float) animation.getAnimatedValue();
            // The value is still recorded while hidden, but a redraw is requested only when the
            // view is visible.
            if (getVisibility() == View.VISIBLE) {
                invalidate();
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Linear 0 to 1 over 300 ms, then reversed from 1 back to 0, repeated forever. The line
        // therefore grows to full width and shrinks again in a 600 ms cycle.
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(300).start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        switch (visibility) {
            case VISIBLE:
                if (valueAnimator != null) {
                    // Cancelling before starting resets the fraction to 0, so each reveal begins
                    // from an empty line.
                    valueAnimator.cancel();
                    valueAnimator.start();
                }
                break;
            case INVISIBLE:
            case GONE:
                if (valueAnimator != null && valueAnimator.isStarted()) {
                    // end() moves the animator to its final value before cancel() stops further
                    // updates.
                    valueAnimator.end();
                    valueAnimator.cancel();
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes on reattach only if the view is visible and the animator is not already running,
        // since detaching cancelled it.
        if (valueAnimator != null && !valueAnimator.isStarted() && getVisibility() == VISIBLE) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so no more updates or invalidations are issued for a detached view.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // The centre point is the origin of both line segments in onDraw.
        this.centerX = measuredWidth / 2;
        this.centerY = measuredHeight / 2;
        paint = new Paint();
        paint.setColor(Color.parseColor("#FFFF2045"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(drawSize);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, with centerX = 100 and animatedValue = 0.5, the left segment runs from x
        // 100 to 50 and the right from 100 to 150, both on the vertical centre.
        canvas.drawLine(centerX, centerY, centerX - centerX * animatedValue, centerY, paint);
        canvas.drawLine(centerX, centerY, centerX + centerX * animatedValue, centerY, paint);
        Log.i(TAG, "leftPath" + (centerX - centerX * animatedValue));
        Log.i(TAG, "rightPath" + (centerX + centerX * animatedValue));
    }

    /**
     * 隐藏加载布局
     */
    public void setOnlyLoading() {
        findViewById(R.id.loading_layout).setVisibility(GONE);
    }

    public void updateLoadingPercent(int percent) {
    }

}
