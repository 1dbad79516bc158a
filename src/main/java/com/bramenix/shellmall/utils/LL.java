package com.bramenix.shellmall.utils;

import android.util.Log;

/** Short log calls; the one-argument form logs under the tag "LL". */
public class LL {
    private static final String TAG = "LL";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
