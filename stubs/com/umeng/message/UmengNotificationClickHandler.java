// Stand-in for Umeng U-Push (com.umeng.message.UmengNotificationClickHandler), which no registry here
// serves. PushAgent hands a clicked notification's message to it; the default does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
