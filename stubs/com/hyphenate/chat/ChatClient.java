// Stand-in for the Easemob customer-service (Kefu) SDK's client (com.hyphenate.chat), which no registry
// here serves. An IM service: there is no server here. Accounts live in memory for the run: register
// answers success for a new name and error 203 for a known one, login success for a known name with its
// password and error 202/204 otherwise, logout success. Answers reach the app's callbacks on the main
// thread, after the call returns.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {
    public static final int INVALID_PASSWORD = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;

    private static final ChatClient sInstance = new ChatClient();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mAccounts = new HashMap<>();
    private final ChatManager mChatManager = new ChatManager();
    private String mCurrentUser;

    public static ChatClient getInstance() {
        return sInstance;
    }

    public ChatManager chatManager() {
        return mChatManager;
    }

    public String currentUserName() {
        return mCurrentUser;
    }

    public boolean isLoggedInBefore() {
        return mCurrentUser != null;
    }

    public void register(String username, String password, Callback callback) {
        if (mAccounts.containsKey(username)) {
            answer(callback, USER_ALREADY_EXIST, "user already exist");
            return;
        }
        mAccounts.put(username, password);
        answer(callback, 0, null);
    }

    public void login(String username, String password, Callback callback) {
        String known = mAccounts.get(username);
        if (known == null) {
            answer(callback, USER_NOT_FOUND, "user not found");
        } else if (!known.equals(password)) {
            answer(callback, INVALID_PASSWORD, "invalid password");
        } else {
            mCurrentUser = username;
            answer(callback, 0, null);
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        mCurrentUser = null;
        answer(callback, 0, null);
    }

    void answer(final Callback callback, final int code, final String error) {
        if (callback == null) return;
        mHandler.post(() -> {
            if (code == 0) callback.onSuccess();
            else callback.onError(code, error);
        });
    }
}
