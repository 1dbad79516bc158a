/*
 * Scroller whose animations can be made instant: while noDuration is true, each startScroll call
 * is forwarded with a duration of zero, otherwise with the requested duration.
 */
package com.bramenix.shellmall.product.sort.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class LAYScroller extends Scroller {
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public LAYScroller(Context context) {
        super(context);
    }

    public LAYScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public LAYScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setNoDuration(boolean noDuration) {
        this.noDuration = noDuration;
    }

    /**
     * Public, and nothing in this class resets it, so later scrolls stay instant until
     * setNoDuration(false) is called.
     */
    public boolean noDuration;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (noDuration) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }

    }
}
