// Stand-in for the Easemob EaseUI customer-service kit (com.hyphenate.helpdesk.easeui.ui), which no
// registry here serves. The chat screen with the agent account of the argument "extra_service_im_number":
// the conversation's messages and a text box whose send goes through the ChatClient stand-in.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

public class ChatFragment extends Fragment {
    protected String toChatUsername;
    protected ListView messageList;
    protected EditText inputText;
    protected MessageAdapter messageAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        toChatUsername = args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new ListView(requireContext());
        messageAdapter = new MessageAdapter(requireContext(), toChatUsername, args.getBoolean(IntentBuilder.EXTRA_SHOW_NICK));
        messageList.setAdapter(messageAdapter);
        root.addView(messageList, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout inputBar = new LinearLayout(requireContext());
        inputText = new EditText(requireContext());
        Button send = new Button(requireContext());
        send.setText("发送");
        send.setOnClickListener(v -> sendTextMessage(inputText.getText().toString()));
        inputBar.addView(inputText, new LinearLayout.LayoutParams(0, -2, 1));
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    protected void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text)) return;
        inputText.setText("");
        ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(text, toChatUsername), new Callback() {
            @Override
            public void onSuccess() {
                messageAdapter.refresh();
            }

            @Override
            public void onError(int code, String error) {
                messageAdapter.refresh();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
