/*
 * Holds every push setting gathered through a fluent Builder: vendor keys, the Umeng init flag and
 * channel, and callbacks for registration, notification clicks, vivo turn-on and message dispatch.
 * Each Builder setter stores its values and returns the Builder so calls chain, and build() wraps
 * that Builder in a PushConfig. The getters read fields straight from the Builder, so setters
 * called after build() still change the built config. PushEngine.register takes the result and
 * reads it throughout registration and click handling.
 */
package com.bramenix.push.powerpushengine

import android.content.Context
import com.vivo.push.IPushActionListener

class PushConfig private constructor(private val mBuilder: Builder) {

    companion object {
        const val TAG = "@PUSH"
        /**
         * Sent as the code argument of the register callback; OPPO's onRegister sends this
         * whatever result code OPPO reports.
         */
        const val REGISTER_SUCCEED = 1
        /**
         * Sent only from Umeng's onFailure, with an empty registration id.
         */
        const val REGISTER_FAIL = 0
    }

    class Builder(context: Context) {
        internal var mContext: Context = context
        /**
         * When true, PushEngine.register runs UMConfigure.init before registering any channel.
         */
        internal var mNeedInitUmeng = false
        internal var mUmengChannel: String? = ""

        /**
         * Vendor keys default to empty strings and are passed to the SDKs unchanged if never set.
         */
        internal var uAppKey = ""
        internal var uPushSecret = ""


        internal var miAppId = ""
        internal var miAppKey = ""


        internal var mzAppId = ""
        internal var mzAppKey = ""


        internal var oppoAppKey = ""
        internal var oppoAppSecret = ""
        /**
         * Called with a result code, the registration id and error text.
         */
        internal var powerPushRegisterCallback: ((code: Int, msg: String?, err: String) -> Unit)? =
            null

        /**
         * Receives the Umeng custom payload on a custom-action notification click, before the
         * dispatcher does.
         */
        internal var powerPushNotificationClickHandler: ((ctx: Context?, protocol: String?) -> Unit)? =
            null

        internal var vivoTurnOnPushCallback: IPushActionListener? = null


        /**
         * Optional; when set, PushEngine forwards click payloads to it with newTask set to true.
         */
        internal var dispatcher : IPushDispatcher? = null
        fun setNeedInitUmeng(need: Boolean, channel: String?): Builder {
            this.mNeedInitUmeng = need
            this.mUmengChannel = channel
            return this
        }

        fun setUmengParam(uAppKey: String, uPushSecret: String): Builder {
            this.uAppKey = uAppKey
            this.uPushSecret = uPushSecret
            return this
        }

        fun setXiaoMiParam(miAppId: String, miAppKey: String): Builder {
            this.miAppId = miAppId
            this.miAppKey = miAppKey
            return this
        }

        fun setMeiZuParam(mzAppId: String, mzAppKey: String): Builder {
            this.mzAppId = mzAppId
            this.mzAppKey = mzAppKey
            return this
        }

        fun setOppoParm(
            oppoAppKey: String,
            oppoAppSecret: String
        ): Builder {
            this.oppoAppKey = oppoAppKey
            this.oppoAppSecret = oppoAppSecret
            return this
        }

        fun setPowerPushRegisterCallback(powerPushRegisterCallback: ((code: Int, msg: String?, err: String) -> Unit)?): Builder {
            this.powerPushRegisterCallback = powerPushRegisterCallback
            return this
        }

        fun setPowerPushNotificationHandler(powerPushNotificationClickHandler: ((ctx: Context?, protocol: String?) -> Unit)?) : Builder {
            this.powerPushNotificationClickHandler = powerPushNotificationClickHandler
            return this
        }

        fun setVivoTurnOnPushCallback(vivoTurnOnPushCallback: IPushActionListener?): Builder {
            this.vivoTurnOnPushCallback = vivoTurnOnPushCallback
            return this
        }

        fun setDispatcher(dispatcher: IPushDispatcher) : Builder {
            this.dispatcher = dispatcher
            return this
        }

        /**
         * Lazy, so repeated build() calls return the same PushConfig instance rather than new
         * ones.
         */
        private val config: PushConfig by lazy {
            PushConfig(this)
        }

        fun build(): PushConfig {
            return config
        }

    }

    /**
     * Returns the live Builder, so changes made through it show up in every getter of this config.
     */
    fun getConfigBuilder(): Builder {
        return mBuilder
    }

    fun getContext(): Context {
        return mBuilder.mContext
    }

    fun isNeedInitUmeng(): Boolean {
        return mBuilder.mNeedInitUmeng
    }

    fun getUmengChannel(): String? {
        return mBuilder.mUmengChannel
    }

    fun getUmengAppKey(): String {
        return mBuilder.uAppKey
    }

    fun getUmengPushSecret(): String {
        return mBuilder.uPushSecret
    }

    fun getXiaomiAppId(): String {
        return mBuilder.miAppId
    }

    fun getXiaomiAppKey(): String {
        return mBuilder.miAppKey
    }


    fun getMeizuAppId(): String {
        return mBuilder.mzAppId
    }

    fun getMeizuAppKey(): String {
        return mBuilder.mzAppKey
    }

    fun getOppoAppKey(): String {
        return mBuilder.oppoAppKey
    }

    fun getOppoAppSecret(): String {
        return mBuilder.oppoAppSecret
    }

    fun getVivoTurnOnPushCallback(): IPushActionListener? {
        return mBuilder.vivoTurnOnPushCallback
    }
    
    fun getMessageDispatcher() : IPushDispatcher? {
        return  mBuilder.dispatcher
    }

    fun getPowerPushRegisterCallback(): ((code: Int, msg: String?, err:String) -> Unit)? {
        return mBuilder.powerPushRegisterCallback
    }

    fun getPowerPushNotificationClickHandler(): ((ctx: Context?, protocol: String?) -> Unit)? {
        return mBuilder.powerPushNotificationClickHandler
    }
}
