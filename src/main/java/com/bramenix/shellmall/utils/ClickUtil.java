/*
 * Returns true only when 500 ms or more have passed since the previous call; every call records
 * its time, so taps spaced under 500 ms keep returning false.
 */
package com.bramenix.shellmall.utils;

/**
 * 快速点击判断
 */
public class ClickUtil {
    private static long mLastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean doIt = (curClickTime - mLastClickTime) >= MIN_CLICK_DELAY_TIME;
        mLastClickTime = curClickTime;
        return doIt;
    }
}
