/*
 * Registers the device with push channels according to a PushConfig. OPPO devices that support
 * OPPO push use the OPPO SDK. Other OPPO devices use Umeng alone, and non-OPPO devices use Umeng
 * plus Xiaomi, with Huawei and Meizu in the main process only. The config and the chosen channel
 * are kept in lateinit fields, so register must run before getPushConfig, getInitializedOS,
 * getRegisterId or getDispatcher, which throw otherwise. Umeng custom-action clicks go to the
 * configured click handler, then to the dispatcher.
 */
package com.bramenix.push.powerpushengine

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.util.Log
import com.coloros.mcssdk.PushManager
import com.coloros.mcssdk.callback.PushAdapter
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.vivo.push.PushClient
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * 推送主类
 */

object PushEngine {

    private lateinit var mConfig: PushConfig

    /**
     * Set by register to OPPO or OTHERS; getRegisterId uses it to pick which SDK to ask for the
     * id.
     */
    private lateinit var initializedOs: OS

    fun register(config: PushConfig) {
        mConfig = config
        // Runs before any channel registration, on both branches.
        if (config.isNeedInitUmeng()) {
            UMConfigure.init(
                config.getContext(),
                config.getUmengAppKey(),
                config.getUmengChannel(),
                UMConfigure.DEVICE_TYPE_PHONE,
                config.getUmengPushSecret()
            )
        }
        when {
            RoomUtil.isOppo() -> {
                if (PushManager.isSupportPush(config.getContext())) {
                    try {
                        // OPPO 通道注册
                        PushManager.getInstance()
                            .register(
                                config.getContext(),
                                config.getOppoAppKey(),
                                config.getOppoAppSecret(),
                                object : PushAdapter() {

                                    override fun onRegister(p0: Int, p1: String?) {
                                        super.onRegister(p0, p1)
                                        // Reports REGISTER_SUCCEED with the registration id
                                        // whatever OPPO's result code is; that code goes into the
                                        // error text, so code 0 becomes "code:0".
                                        config.getPowerPushRegisterCallback()?.also { callback ->
                                            callback.invoke(PushConfig.REGISTER_SUCCEED, p1, "code:$p0")
                                        }.also {
                                            config.getPowerPushRegisterCallback()
                                        }
                                    }
                                }
                            )
                    } catch (e: Exception) {
                        // Only logs, so a failed OPPO registration leaves the register callback
                        // uncalled.
                        Log.d("@PUSH", "oppo 推送注册失败")
                    }
                    // Set even when registration threw above, so getRegisterId still reads OPPO's
                    // id afterwards.
                    initializedOs = OS.OPPO
                } else {
                    // An OPPO device without OPPO push support falls back to Umeng alone, with no
                    // vendor channels.
                    registerUM(config)
                }
            }
            else -> {
                registerUM(config)
                // Xiaomi registers in every process, unlike Huawei and Meizu below.
                MiPushRegistar.register(config.getContext(), config.getXiaomiAppId(), config.getXiaomiAppKey())
                // 华为、魅族通道只在主进程注册
                if (shouldInit(config.getContext())) {
                    // The cast requires the config context to be the Application itself; any other
                    // Context throws ClassCastException.
                    HuaWeiRegister.register(config.getContext() as Application)
                    MeizuRegister.register(
                        config.getContext(),
                        config.getMeizuAppId(),
                        config.getMeizuAppKey()
                    )
                }

            }
        }
    }

    /**
     * Registers with Umeng, routes success and failure to the register callback, installs the
     * click handler, then marks the channel as OTHERS.
     */
    private fun registerUM(config: PushConfig) {
        val umInstance = PushAgent.getInstance(config.getContext())
        umInstance.register(object : IUmengRegisterCallback {
            override fun onFailure(p0: String?, p1: String?) {
                // Failure reports REGISTER_FAIL with an empty id and both error parts joined by a
                // comma, for example "a,b".
                config.getPowerPushRegisterCallback()?.also { callback ->
                    callback.invoke(PushConfig.REGISTER_FAIL, "", "$p0,$p1")
                }
            }

            override fun onSuccess(p0: String?) {
                config.getPowerPushRegisterCallback()?.also { callback ->
                    callback.invoke(PushConfig.REGISTER_SUCCEED, p0, "")
                }
            }

        })
        // Replaces Umeng's click handler, so custom-action clicks reach both the configured
        // handler and the dispatcher.
        umInstance.notificationClickHandler = object :UmengNotificationClickHandler() {
            override fun dealWithCustomAction(p0: Context?, p1: UMessage?) {
                config.getPowerPushNotificationClickHandler()?.also { handler ->
                    handler.invoke(p0, p1?.custom)
                }
                // The dispatcher gets the same custom payload with newTask true and the default
                // empty src.
                getDispatcher()?.also { dispatcher ->
                    dispatcher.disPatch(p0, p1?.custom, true)
                }
                // Umeng's own handling runs last, after both custom hooks.
                super.dealWithCustomAction(p0, p1)
            }
        }
        // Set once registration is requested, not on success, so a later failure still leaves
        // OTHERS.
        initializedOs = OS.OTHERS
    }

    fun getPushConfig(): PushConfig {
        return mConfig
    }

    fun getInitializedOS(): OS {
        return initializedOs
    }

    /**
     * Asks the SDK matching the recorded channel; VIVO and OPPO use their own clients, and every
     * other case uses Umeng's registration id.
     */
    fun getRegisterId(): String {
        val registerId: String
        when {
            getInitializedOS() == OS.VIVO -> {
                val pushClient = PushClient.getInstance(mConfig.getContext())
                registerId = pushClient.regId
            }
            getInitializedOS() == OS.OPPO -> {
                val pushManager = PushManager.getInstance()
                registerId = pushManager.registerID
            }
            else -> {
                registerId = PushAgent.getInstance(mConfig.getContext()).registrationId
            }
        }
        return registerId
    }

    /**
     * Forwards to Umeng's onAppStart for the given context.
     */
    fun umOnAppStart(context: Context) {
        PushAgent.getInstance(context).onAppStart()
    }

    fun getDispatcher() : IPushDispatcher ?{
        return mConfig.getMessageDispatcher()
    }

    /**
     * Returns true only when a running process has this pid and a name equal to the package name,
     * that is, the main process; a missing service, a null list or any other exception gives
     * false.
     */
    private fun shouldInit(context: Context): Boolean {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val processInfos = am!!.runningAppProcesses
            val mainProcessName = context.packageName
            val myPid = Process.myPid()
            for (info in processInfos) {
                if (info.pid == myPid && mainProcessName == info.processName) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }
}
