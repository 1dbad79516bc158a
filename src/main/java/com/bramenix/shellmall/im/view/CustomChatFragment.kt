package com.bramenix.shellmall.im.view

import com.hyphenate.helpdesk.easeui.ui.ChatFragment

/**
 * The chat with customer service that IMChatActivity shows.
 */
class CustomChatFragment : ChatFragment()
