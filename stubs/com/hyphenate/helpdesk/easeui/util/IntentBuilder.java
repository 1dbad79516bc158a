// Stand-in for the Easemob EaseUI customer-service kit (com.hyphenate.helpdesk.easeui.util), which no
// registry here serves. Builds the intent that opens the chat screen with an agent account.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {
    public static final String EXTRA_SERVICE_IM_NUMBER = "extra_service_im_number";
    public static final String EXTRA_SHOW_NICK = "extra_show_nick";

    private final Context mContext;
    private Class<?> mTargetClass;
    private String mServiceIMNumber;
    private boolean mShowUserNick;

    public IntentBuilder(Context context) {
        mContext = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        mTargetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        mServiceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        mShowUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        return new Intent(mContext, mTargetClass)
                .putExtra(EXTRA_SERVICE_IM_NUMBER, mServiceIMNumber)
                .putExtra(EXTRA_SHOW_NICK, mShowUserNick);
    }
}
