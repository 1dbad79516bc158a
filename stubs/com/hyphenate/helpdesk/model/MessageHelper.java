// Stand-in for the Easemob customer-service (Kefu) SDK (com.hyphenate.helpdesk.model), which no registry
// here serves. Reads the card and the agent of a message.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class MessageHelper {
    public static OrderInfo getOrderInfo(Message message) {
        return message.getContent() instanceof OrderInfo ? (OrderInfo) message.getContent() : null;
    }

    /** The agent of a received message (attributes "agent_nickname", "agent_avatar"); null for others. */
    public static AgentInfo getAgentInfo(Message message) {
        String nickname = message.getStringAttribute("agent_nickname", null);
        if (message.direct() != Message.Direct.RECEIVE || nickname == null) return null;
        return new AgentInfo(nickname, message.getStringAttribute("agent_avatar", null));
    }
}
