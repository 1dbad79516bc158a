/*
 * Handles the outcome of push registration and uploads the registration id. invoke receives a
 * state, an id and a message; state 1 logs success and posts a sticky Event 1006 with the id, so
 * subscribers that register later still get it, while any other state is only logged. commitRegId
 * sends the id to the server, tagged with a platform code taken from PushEngine's initialized OS.
 */
package com.bramenix.shellmall.push

import com.bramenix.commonmodule.base.Event
import com.bramenix.push.powerpushengine.OS
import com.bramenix.push.powerpushengine.PushEngine
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.EmptyBean
import com.bramenix.shellmall.utils.LogUtil
import de.greenrobot.event.EventBus
import kotlin.jvm.functions.Function3

class RegisterCallback : Function3<Int,String,String,Unit> {
    override fun invoke(state: Int, regId: String, errorMsg: String) {
        if (state == 1) {
            LogUtil.d("@PUSH", "push register success,regId:" + regId + ",otherInfo:" + errorMsg)
            EventBus.getDefault().postSticky(Event<Any>(1006, regId))
        } else {
            LogUtil.d("@PUSH", "push register fail:" + errorMsg)
        }
    }

    fun commitRegId(regId:String){
        // OPPO maps to 4, VIVO to 3 and every other OS to 1.
        SeashellManager.creatDBService().pushRegId(when (PushEngine.getInitializedOS()) {
            OS.OPPO -> 4
            OS.VIVO -> 3
            else -> 1
        }, regId,0)
                .enqueue(object : RealCallback<EmptyBean?>() {
                    // Both outcomes are only logged, and a failed upload is not retried.
                    override fun onSuccess(data: EmptyBean?, dataIsNull: Boolean) {
                        LogUtil.d("@PUSH", "上传推送id成功")
                    }

                    override fun onError(error: String, code: Int) {
                        LogUtil.d("@PUSH", "上传推送id失败")
                    }
                })
    }
}
