/*
 * Finishes the notification-tap flow. It takes a payload string from one of two sources: the
 * launch intent's "protocolKey" extra, used only when PushEngine reports OPPO, or the JSON "body"
 * extra that Umeng hands to onMessage. Both paths wait one second on a main-thread Handler. They
 * then pass the string first to the configured click handler, then to the dispatcher, and then
 * close the activity.
 */
package com.bramenix.push.powerpushengine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.umeng.message.UmengNotifyClickActivity
import org.json.JSONObject

class PushWakeActivity : UmengNotifyClickActivity() {

    private val TAG = "@PUSH"

    /**
     * Bound to the main looper so the delayed runnables, and the finish() calls inside them, run
     * on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.power_push_wake_activity)
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                // This check runs after the one-second delay, not at creation, so the launch
                // extras are only read for OPPO.
                if(PushEngine.getInitializedOS() == OS.OPPO) {
                    try {
                        val bundle = intent.extras
                        // With no extras nothing is dispatched and finish() is not reached in this
                        // path.
                        if (bundle != null) {
                            //处理点击事件
                            Log.d(TAG, "oppo,bundle==>" + bundle.get("protocolKey") + bundle.toString())
                            val handler = PushEngine.getPushConfig().getPowerPushNotificationClickHandler()
                            // A missing "protocolKey" still gives a string: Kotlin's nullable
                            // toString() turns null into "null", which both receivers then get.
                            handler?.invoke(
                                this@PushWakeActivity, bundle.get("protocolKey").toString()
                            )
                            PushEngine.getDispatcher()?.disPatch(this@PushWakeActivity, bundle.get("protocolKey").toString())
                            finish()
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, "解析错误")
                    }
                }
            }
        }, 1000)
    }

    override fun onMessage(intent: Intent?) {
        super.onMessage(intent)
        // "body" is expected to hold a JSON string, not an object extra.
        val message = intent?.getStringExtra("body")
        Log.d(TAG, "PushWakeActivity:onMessage==>" + message)
        // A null or empty body returns before anything is scheduled.
        if(TextUtils.isEmpty(message)) {
            return
        }
        val extraMsg = message
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    // Expects a shape such as {"body":{"custom":"abc"}}, which yields "abc". A
                    // missing key or bad JSON throws and lands in the catch.
                    val custom = JSONObject(extraMsg).getJSONObject("body").getString("custom")
                    // An empty custom value skips dispatch and finish().
                    if(!TextUtils.isEmpty(custom)) {
                        val handler = PushEngine.getPushConfig().getPowerPushNotificationClickHandler()
                        handler?.invoke(this@PushWakeActivity, custom)
                        PushEngine.getDispatcher()?.disPatch(this@PushWakeActivity, custom)
                        finish()
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "解析错误:" + e.message)
                }
            }
        }, 1000)

    }
}
