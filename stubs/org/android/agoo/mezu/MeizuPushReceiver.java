// Stand-in for Umeng's Meizu push receiver (org.android.agoo.mezu.MeizuPushReceiver), which no
// registry here serves. No Meizu push service sends to it here; what it gets is only logged.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MeizuPushReceiver", "received " + intent.getAction());
    }
}
