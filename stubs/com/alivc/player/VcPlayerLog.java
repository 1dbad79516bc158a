// Stand-in for the Aliyun player core (com.alivc.player), which no registry here serves.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
