/*
 * Bridges the vivo push SDK callbacks into PushEngine's configured register callback, click
 * handler and dispatcher.
 */
package com.bramenix.push.powerpushengine

import android.content.Context
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoPushMessageReceiverImpl: OpenClientPushMessageReceiver() {

    override fun onReceiveRegId(context: Context?, regId: String?) {
        val handler = PushEngine.getPushConfig().getPowerPushRegisterCallback()
        // Passes the fixed code 1, the reg id, which may be null, and an empty string.
        handler?.invoke(1, regId, "")
    }

    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
        val handler = PushEngine.getPushConfig().getPowerPushNotificationClickHandler()
        handler?.invoke(context, message?.skipContent)
        // skipContent may be null. The third argument is true here, while PushWakeActivity's calls
        // omit it.
        PushEngine.getDispatcher()?.disPatch(context, message?.skipContent, true)
    }

}
