// Stand-in for the Easemob EaseUI customer-service kit (com.hyphenate.helpdesk.easeui), which no registry
// here serves. Holds the app's provider of nicknames and avatars for the chat rows.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

public class UIProvider {
    private static final UIProvider sInstance = new UIProvider();

    private UserProfileProvider mUserProfileProvider;

    public static UIProvider getInstance() {
        return sInstance;
    }

    public void setUserProfileProvider(UserProfileProvider provider) {
        mUserProfileProvider = provider;
    }

    public UserProfileProvider getUserProfileProvider() {
        return mUserProfileProvider;
    }

    public interface UserProfileProvider {
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView);
    }
}
