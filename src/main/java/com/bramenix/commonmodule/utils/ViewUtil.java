package com.bramenix.commonmodule.utils;

import android.os.SystemClock;

public class ViewUtil {
    private static final long CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * true when this click comes within CLICK_INTERVAL ms of the last accepted one and should be
     * dropped.
     */
    public static boolean clickFilter() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
