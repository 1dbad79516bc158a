/*
 * Hosts a customer-service chat screen. It reads the agent id from the launching intent's extras
 * into toChatUsername and shows a CustomChatFragment inside the container view, reusing any
 * ChatFragment the fragment manager already holds.
 */
package com.bramenix.shellmall.im.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.helpdesk.easeui.ui.ChatFragment
import com.bramenix.shellmall.R

class IMChatActivity : AppCompatActivity() {
    private var chatFragment: ChatFragment? = null

    /**
     * 获取当前承接会话的坐席usernmae
     */
    var toChatUsername: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hd_activity_chat)

        val extras = intent.extras
        extras?.let {
            toChatUsername = it.getString("extra_service_im_number")
        }
        // After recreation the fragment manager restores the earlier fragment, so one is added
        // only when none exists; otherwise duplicates would stack.
        chatFragment = supportFragmentManager.findFragmentById(R.id.container) as? ChatFragment
        if (chatFragment == null){
            chatFragment = CustomChatFragment()
            // All intent extras, the agent id included, become the fragment's arguments.
            chatFragment!!.setArguments(intent.extras)
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, chatFragment!!)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
