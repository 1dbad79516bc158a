// Stand-in for the Easemob customer-service (Kefu) SDK's message manager (com.hyphenate.chat), which no
// registry here serves. Messages are kept in memory, one conversation per agent account; a send by a
// logged-in user is stored and answers success (error 201 when nobody is logged in). No agent answers.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {
    public static final int USER_NOT_LOGIN = 201;

    private final Map<String, List<Message>> mConversations = new HashMap<>();

    ChatManager() {
    }

    public List<Message> getConversation(String username) {
        List<Message> messages = mConversations.get(username);
        if (messages == null) {
            messages = new ArrayList<>();
            mConversations.put(username, messages);
        }
        return messages;
    }

    public void saveMessage(Message message) {
        getConversation(message.to()).add(message);
    }

    public void sendMessage(Message message, Callback callback) {
        ChatClient client = ChatClient.getInstance();
        if (!client.isLoggedInBefore()) {
            client.answer(callback, USER_NOT_LOGIN, "not logged in");
            client.answer(message.statusCallback, USER_NOT_LOGIN, "not logged in");
            return;
        }
        message.from = client.currentUserName();
        saveMessage(message);
        client.answer(callback, 0, null);
        client.answer(message.statusCallback, 0, null);
    }
}
