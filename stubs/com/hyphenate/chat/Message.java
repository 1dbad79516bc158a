// Stand-in for the Easemob customer-service (Kefu) SDK's message (com.hyphenate.chat), which no registry
// here serves. A text message with string attributes and an optional card (an order or a visitor track).
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class Message {
    public enum Direct {SEND, RECEIVE}

    private final Direct direct;
    private final String text;
    private final String to;
    private final Map<String, String> attributes = new HashMap<>();
    private Object content;
    String from;
    Callback statusCallback;

    private Message(Direct direct, String text, String to) {
        this.direct = direct;
        this.text = text;
        this.to = to;
    }

    public static Message createTxtSendMessage(String text, String to) {
        return new Message(Direct.SEND, text, to);
    }

    public Direct direct() {
        return direct;
    }

    public String from() {
        return from;
    }

    public String to() {
        return to;
    }

    public String getText() {
        return text;
    }

    public void addContent(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public void setMessageStatusCallback(Callback callback) {
        statusCallback = callback;
    }
}
