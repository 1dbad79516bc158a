// Stand-in for the vivo push SDK (com.vivo.push.sdk.OpenClientPushMessageReceiver), which no
// registry here serves. No vivo push service sends to it here; what it gets is only logged.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("OpenClientPushMessageReceiver", "received " + intent.getAction());
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);
}
