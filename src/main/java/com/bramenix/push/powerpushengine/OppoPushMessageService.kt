/*
 * Receives OPPO push SDK callbacks, handing each to the base service first and logging command and
 * SptData messages.
 */
package com.bramenix.push.powerpushengine

import android.content.Context
import android.util.Log
import com.coloros.mcssdk.PushService
import com.coloros.mcssdk.mode.AppMessage
import com.coloros.mcssdk.mode.CommandMessage
import com.coloros.mcssdk.mode.SptDataMessage

class OppoPushMessageService : PushService() {

    private val TAG = "@OPPO_PUSH"

    /**
     * Unlike the other overloads, this one takes a non-null message, whose text is logged after
     * base handling.
     */
    override fun processMessage(context: Context?, commandMessage: CommandMessage) {
        super.processMessage(context, commandMessage)
        Log.d(TAG, commandMessage.toString())
    }

    override fun processMessage(context: Context?, appMessage: AppMessage?) {
        super.processMessage(context, appMessage)
        appMessage!!.content
    }

    override fun processMessage(context: Context?, sptDataMessage: SptDataMessage?) {
        // Passes on the application context instead of the given one; a null context or message
        // throws here.
        super.processMessage(context!!.applicationContext, sptDataMessage)
        Log.d(TAG, sptDataMessage!!.toString())
        sptDataMessage.content
    }
}
