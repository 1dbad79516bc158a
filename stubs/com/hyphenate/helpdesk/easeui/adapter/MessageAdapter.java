// Stand-in for the Easemob EaseUI customer-service kit (com.hyphenate.helpdesk.easeui.adapter), which no
// registry here serves. Lists the messages of one conversation as text rows, with the nickname and avatar
// the app's UIProvider profile provider gives.
package com.hyphenate.helpdesk.easeui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Message> mMessages;
    private final boolean mShowUserNick;

    public MessageAdapter(Context context, String toChatUsername, boolean showUserNick) {
        mContext = context;
        mMessages = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        mShowUserNick = showUserNick;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Message getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextRow row = convertView instanceof TextRow ? (TextRow) convertView
                : new TextRow(mContext, getItem(position), position, this);
        row.setUpView(getItem(position), position);
        return row;
    }

    private class TextRow extends ChatRow {
        private ImageView avatar;
        private TextView nick;
        private TextView text;

        TextRow(Context context, Message message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflatView() {
            setOrientation(VERTICAL);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            avatar = new ImageView(context);
            nick = new TextView(context);
            text = new TextView(context);
            addView(avatar, new LayoutParams(pad * 5, pad * 5));
            addView(nick);
            addView(text);
        }

        @Override
        protected void onFindViewById() {
        }

        @Override
        protected void onUpdateView() {
            refresh();
        }

        @Override
        protected void onSetUpView() {
            setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
            nick.setVisibility(mShowUserNick ? VISIBLE : GONE);
            nick.setText(message.from());
            text.setText(message.getText());
            UIProvider.UserProfileProvider provider = UIProvider.getInstance().getUserProfileProvider();
            if (provider != null) provider.setNickAndAvatar(context, message, avatar, nick);
        }

        @Override
        protected void onBubbleClick() {
        }
    }
}
