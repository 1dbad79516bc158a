// Stand-in for the Easemob EaseUI customer-service kit (com.hyphenate.helpdesk.easeui.widget.chatrow),
// which no registry here serves. The base of a message row: a subclass inflates and finds its views when
// the row is made, fills them in onSetUpView, and redraws in onUpdateView when a send it watches ends.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

public abstract class ChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final BaseAdapter adapter;
    protected Message message;
    protected int position;

    public ChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        onInflatView();
        onFindViewById();
        setOnClickListener(v -> onBubbleClick());
    }

    public void setUpView(Message message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }

    protected void setMessageSendCallback() {
        message.setMessageStatusCallback(new Callback() {
            @Override
            public void onSuccess() {
                onUpdateView();
            }

            @Override
            public void onError(int code, String error) {
                onUpdateView();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
