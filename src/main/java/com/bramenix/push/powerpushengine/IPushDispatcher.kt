/*
 * Declares the callback that receives a push payload and routes it for handling.
 */
package com.bramenix.push.powerpushengine

import android.content.Context

interface IPushDispatcher {
    fun disPatch(context: Context?, protocol : String?, newTask : Boolean = false, src : String = "")
}
