/*
 * Fetches the resource-niche list on the IntentService worker thread and hands the result to
 * ResourceNicheConfig. Each intent sends one request for the ids in types. On success the parsed
 * bean, which may be null, is stored. On failure the error is shown as a toast and null is stored,
 * so code reading the config must handle null.
 */
package com.bramenix.shellmall.resourceniche

import android.app.IntentService
import android.content.Intent

import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.ResourceNicheListBean

/**
 * 资源位 ResourceNicheService
 */
class ResourceNicheService : IntentService("ResourceNicheService") {

    var types = "2,3,4,6,15,16,17,18,22"

    override fun onHandleIntent(intent: Intent?) {
        val call = SeashellManager
                .creatDBService()
                .getResourceNicheList(types)
        call.enqueue(object : RealCallback<ResourceNicheListBean>() {
            override fun onSuccess(data: ResourceNicheListBean?, dataIsNull: Boolean) {
                ResourceNicheConfig.getInstance().setResourceNicheListInfo(data)
            }

            override fun onError(error: String, code: Int) {
                FastToast.show(error)
                ResourceNicheConfig.getInstance().setResourceNicheListInfo(null)
            }
        })
    }
}
