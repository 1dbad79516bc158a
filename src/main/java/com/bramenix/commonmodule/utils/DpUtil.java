package com.bramenix.commonmodule.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DpUtil {

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, Number dp) {
        return (int) (dp.floatValue() * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's height in pixels. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
