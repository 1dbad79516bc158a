/*
 * Shows a customer-service screen and manages the user's helpdesk chat session. A backend request
 * supplies a service record; its QR code is loaded through Glide into an ImageView and its WeChat
 * id goes into a text line. The `bitmap` field is shared between the Glide callback that fills it
 * and the save button that reads it. Separately, the user's IM account is registered with the
 * ChatClient SDK and logged in only after registration succeeds. The chat button opens
 * IMChatActivity, logging in first when the SDK reports no earlier login.
 */
package com.bramenix.shellmall.minecenter.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.callback.Callback
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.ContentFactory
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.CustomServiceBean
import com.bramenix.shellmall.im.view.IMChatActivity
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.utils.BitmapUtil
import com.bramenix.shellmall.utils.LogUtil
import kotlinx.android.synthetic.main.activity_contact_us.*

class ContactUsActivity : DefaultActivity() {

    // Stays null until Glide delivers the image, and also stays null if the loaded drawable is not
    // a BitmapDrawable. A save click before then passes null to BitmapUtil.conserveBit.
    private var bitmap: Bitmap? = null

    override fun setTitleText() = "联系客服"

    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(this).inflate(R.layout.activity_contact_us, parentContainer)
    }

    override fun preworkAfterInitView() {
        // The request runs asynchronously. When the body is null the callback returns early, so
        // the layout keeps its default QR image and text. Errors are ignored silently.
        SeashellManager.creatDBService().customService().enqueue(object : RealCallback<CustomServiceBean>() {
            override fun onSuccess(data: CustomServiceBean?, dataIsNull: Boolean) {
                if (data == null) {
                    return
                }
                fetchUI(data)
            }

            override fun onError(error: String, code: Int) {
            }
        })

        tv_save_qrcode.setOnClickListener {
            BitmapUtil.conserveBit(bitmap)
        }

        val userNickName = LoginConfig.getInstance().userNickName
        // 用户自己的客服IM账号和密码，来自用户中心
        val imAccount = LoginConfig.getInstance().imAccount
        val imPassWord = LoginConfig.getInstance().imPassWord
        LogUtil.d("@HX", imAccount)
        // Login is nested inside the registration success callback. If registration fails for any
        // reason, no login happens here, and the chat button's login fallback becomes the only way
        // in.
        ChatClient.getInstance().register(imAccount, imPassWord, object : Callback {
            override fun onSuccess() {
                LogUtil.d("@HX", "注册成功")
                ChatClient.getInstance().login(imAccount, imPassWord, object : Callback {
                    override fun onSuccess() {
                        LogUtil.d("@HX", "登录成功:$imAccount")
                    }

                    override fun onError(code: Int, error: String?) {
                        LogUtil.d("@HX", "登录失败$code,$error")
                    }

                    override fun onProgress(progress: Int, status: String?) {
                    }
                })
            }

            override fun onError(code: Int, error: String?) {
                LogUtil.d("@HX", "注册失败$code,$error")
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })

        tv_im.setOnClickListener {
            // When the SDK reports an earlier login, chat opens at once. Otherwise it logs in and
            // opens chat only from the success callback. A failed login is only logged and the
            // user stays on this screen.
            if (ChatClient.getInstance().isLoggedInBefore) {
                val intent = IntentBuilder(this).setTargetClass(IMChatActivity::class.java)
                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").setShowUserNick(true).build()
                startActivity(intent)
            } else {
                ChatClient.getInstance().login(imAccount, imPassWord, object : Callback {
                    override fun onSuccess() {
                        LogUtil.d("@HX", "登录成功:$imAccount")
                        // `mSelf` is used instead of `this` because, inside the anonymous
                        // Callback, `this` refers to the callback object rather than an Activity.
                        val intent = IntentBuilder(mSelf).setTargetClass(IMChatActivity::class.java)
                            .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").setShowUserNick(true).build()
                        startActivity(intent)
                    }

                    override fun onError(code: Int, error: String?) {
                        LogUtil.d("@HX", "登录失败$code,$error")
                    }

                    override fun onProgress(progress: Int, status: String?) {
                    }
                })
            }
        }

        tv_logout.setOnClickListener {
            // The outcome is only logged. Nothing on screen changes, and a later chat click takes
            // the login path again.
            ChatClient.getInstance().logout(true, object : Callback {
                override fun onSuccess() {
                    LogUtil.d("@HX", "退出成功")
                }

                override fun onError(code: Int, error: String?) {
                    LogUtil.d("@HX", "退出失败$error$code")
                }

                override fun onProgress(progress: Int, status: String?) {
                }
            })
        }
    }

    fun saveOrderTrack() {
        // Builds order-info content and attaches it to a text message addressed to the service
        // number. The title carries the current time in milliseconds, so repeated calls give
        // distinct titles.
        val info = ContentFactory.createOrderInfo(null)
        info.title("订单测试${System.currentTimeMillis()}").orderTitle("订单号：7890")
            .price("￥128").desc("2015早春新款高腰复古牛仔裙")
            .imageUrl("https://cdn.example/item003.jpg")
            .itemUrl("https://www.baidu.com")
        val message = Message.createTxtSendMessage("订单测试", "YOUR_SERVICE_IM_NUMBER")
        message.addContent(info)
        // The message is only stored locally through saveMessage, not sent, so nothing reports
        // success or failure.
        ChatClient.getInstance().chatManager().saveMessage(message)
    }

    fun sendVisistorTrack() {
        val track = ContentFactory.createVisitorTrack(null)
        track.title("轨迹测试${System.currentTimeMillis()}").price("￥235")
            .desc("假两件衬衣+V领毛衣上衣")
            .imageUrl("https://cdn.example/item003.jpg")
            .itemUrl("https://www.baidu.com")
        val message = Message.createTxtSendMessage("轨迹消息", "YOUR_SERVICE_IM_NUMBER")
        message.addContent(track)
        // Unlike saveOrderTrack, this sends the message and reports the result in a toast that
        // includes the error text and code on failure.
        ChatClient.getInstance().chatManager().sendMessage(message, object : Callback {
            override fun onSuccess() {
                FastToast.show("轨迹消息成功")
            }

            override fun onError(code: Int, error: String?) {
                FastToast.show("轨迹消息失败$error$code")
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })
    }

    private fun fetchUI(data: CustomServiceBean) {
        // Glide decodes the image off the main thread and then calls onResourceReady. The bitmap
        // field is set before the image view, so the save button sees the same image that is
        // displayed.
        Glide.with(this).load(data.qrCode).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                bitmap = (resource as? BitmapDrawable)?.bitmap
                iv_qu_code.setImageBitmap(bitmap)
            }
        })
        // The text is set immediately and does not wait for the QR image to load.
        tv_server.text = "微信扫码添加客服微信\n或直接搜索微信号：${data.wxId}"
    }

}
