package com.bramenix.shellmall.im.component

import android.app.Activity
import com.bramenix.shellmall.im.view.IMChatActivity
import com.bramenix.shellmall.login.LoginConfig
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.callback.Callback
import com.hyphenate.helpdesk.easeui.mall.MallMsgType
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.ContentFactory

/**
 * The customer-service chat: signs the visitor in, opens the chat screen and puts order cards in it.
 */
object IMComponent {
    // The same service number as ContactUsActivity; the visitor is the user's own account from the user centre.
    private const val SERVICE_IM_NUMBER = "YOUR_SERVICE_IM_NUMBER"

    /**
     * Opens the chat once the visitor is signed in, registering the account first when it is new.
     */
    fun go2Chat(activity: Activity, callback: IMCallback) {
        if (ChatClient.getInstance().isLoggedInBefore) {
            openChat(activity, callback)
            return
        }
        ChatClient.getInstance().register(LoginConfig.getInstance().imAccount, LoginConfig.getInstance().imPassWord, object : Callback {
            override fun onSuccess() = login(activity, callback)

            override fun onError(code: Int, error: String?) {
                if (code == ChatClient.USER_ALREADY_EXIST) login(activity, callback) else callback.onError(code, error)
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })
    }

    private fun login(activity: Activity, callback: IMCallback) {
        ChatClient.getInstance().login(LoginConfig.getInstance().imAccount, LoginConfig.getInstance().imPassWord, object : Callback {
            override fun onSuccess() = openChat(activity, callback)

            override fun onError(code: Int, error: String?) = callback.onError(code, error)

            override fun onProgress(progress: Int, status: String?) = callback.onProgress(progress, status)
        })
    }

    private fun openChat(activity: Activity, callback: IMCallback) {
        activity.startActivity(IntentBuilder(activity).setTargetClass(IMChatActivity::class.java)
            .setServiceIMNumber(SERVICE_IM_NUMBER).setShowUserNick(true).build())
        callback.onSuccess()
    }

    /**
     * Puts an order card in the conversation, which the visitor can send to the agent.
     */
    fun showOrderTrack(goodsId: String, orderNumber: String, price: String, title: String, imageUrl: String, itemUrl: String) {
        val info = ContentFactory.createOrderInfo(null)
        info.title(title).orderTitle(orderNumber).price(price).desc(title).imageUrl(imageUrl).itemUrl(itemUrl)
        val message = Message.createTxtSendMessage(title, SERVICE_IM_NUMBER)
        message.addContent(info)
        message.setAttribute(MallMsgType.MALL_MSG_TYPE, MallMsgType.FlOAT_TYPE.toString())
        message.setAttribute("goodsId", goodsId)
        message.setAttribute("orderNumber", orderNumber)
        ChatClient.getInstance().chatManager().saveMessage(message)
    }

    fun logout() {
        ChatClient.getInstance().logout(true, object : Callback {
            override fun onSuccess() {
            }

            override fun onError(code: Int, error: String?) {
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })
    }
}
