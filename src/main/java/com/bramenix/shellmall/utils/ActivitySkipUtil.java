/*
 * Starts other activities from an Activity or a Context, optionally copying a HashMap of values
 * into the Intent as extras and optionally finishing the caller, always with
 * FLAG_ACTIVITY_NEW_TASK. setUIProvider is separate: it registers a callback with the helpdesk
 * UIProvider that fills the nickname and round avatar views for chat messages. The constructor
 * throws, so the class is used only through its static methods.
 */
package com.bramenix.shellmall.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.login.LoginConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivitySkipUtil {
    /**
     * Any attempt to construct throws, which keeps callers on the static methods.
     */
    public ActivitySkipUtil() {
        throw new UnsupportedOperationException("ActivitySkipUtil不能实例化");
    }

    /**
     * 跳转页面
     */
    public static void skipAnotherActivity(Activity activity, Class<? extends Activity> activityClass) {
        // A null caller turns the call into a silent no-op instead of a crash.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        // setFlags replaces any flags already on the Intent; NEW_TASK also lets the same launch
        // code work when the caller is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Finishing after startActivity removes the caller from the back stack, so Back from the
        // new screen does not return to it.
        activity.finish();
    }

    /**
     * Same launch as skipAnotherActivity but from any Context, and the caller stays alive.
     */
    public static void skipAnotherActivityNoFinish(Context context, Class<? extends Activity> activityClass) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The map must not be null, because entrySet is called on it directly; keys are cast to
     * String, so a non-String key throws ClassCastException.
     */
    public static void skipAnotherActivity(Context context, Class<? extends Activity> activityClass, HashMap<String,?> map) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entryMap = (Map.Entry) iterator.next();
            String key = (String) entryMap.getKey();
            Object value = entryMap.getValue();
            // Only String, Boolean, Integer, Float, Double and Long values become extras; any
            // other type, and null, is skipped silently. For example {"id"→5, "tags"→a List}
            // yields just the int extra "id". The checks are exclusive, so at most one putExtra
            // runs per entry.
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            }
            if (value instanceof Boolean) {
                intent.putExtra(key, ((Boolean) value).booleanValue());
            }
            if (value instanceof Integer) {
                intent.putExtra(key, ((Integer) value).intValue());
            }
            if (value instanceof Float) {
                intent.putExtra(key, ((Float) value).floatValue());
            }
            if (value instanceof Double) {
                intent.putExtra(key, ((Double) value).doubleValue());
            }
            if (value instanceof Long) {
                intent.putExtra(key, ((Long) value).longValue());
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转页面，并能传输数据
     */
    public static void skipAnotherActivityFinish(Activity activity, Class<? extends Activity> activityClass, HashMap<String,?> map) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entryMap = (Map.Entry) iterator.next();
            String key = (String) entryMap.getKey();
            Object value = entryMap.getValue();
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            }
            if (value instanceof Boolean) {
                intent.putExtra(key, ((Boolean) value).booleanValue());
            }
            if (value instanceof Integer) {
                intent.putExtra(key, ((Integer) value).intValue());
            }
            if (value instanceof Float) {
                intent.putExtra(key, ((Float) value).floatValue());
            }
            if (value instanceof Double) {
                intent.putExtra(key, ((Double) value).doubleValue());
            }
            if (value instanceof Long) {
                intent.putExtra(key, ((Long) value).longValue());
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }



    /**
     * The lambda captures application only to load the default avatar drawable; call this once,
     * since each call replaces the provider.
     */
    public static void setUIProvider(Application application) {
        UIProvider.getInstance().setUserProfileProvider((Context context, Message message, ImageView avatarView, TextView nickView) -> {
                // Received messages take name and avatar from the agent info in the message; sent
                // messages only get the logged-in user's avatar.
                if(message.direct() == Message.Direct.RECEIVE){
                    AgentInfo agentInfo = MessageHelper.getAgentInfo(message);
                    if (nickView != null) {
                        // The sender id is set first as a fallback and is overwritten only when
                        // the agent info has a non-empty nickname.
                        nickView.setText(message.from());
                        if (agentInfo != null) {
                            if (!TextUtils.isEmpty(agentInfo.getNickname())) {
                                nickView.setText(agentInfo.getNickname());
                            }
                        }
                    }
                    if (avatarView != null) {
                        String avatar = null;
                        if (agentInfo != null) {
                            avatar = agentInfo.getAvatar();
                        }
                        // A missing agent info or an empty avatar value falls back to the bundled
                        // im_default image, still cropped to a circle.
                        if (TextUtils.isEmpty(avatar)) {
                            Glide.with(context).load(application.getResources().getDrawable(R.drawable.im_default))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new CircleCrop())
                                    .placeholder(R.drawable.im_default).into(avatarView);
                        } else {
                            //协议头丢失问题，手动加上头
                            if (!avatar.startsWith("http")) {
                                avatar = "http:" + avatar;
                            }
                            Glide.with(context).load(avatar)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new CircleCrop())
                                    .placeholder(R.drawable.im_default).into(avatarView);
                        }
                    }

                }else{
                    if (avatarView != null) {
                        // For sent messages the nickname view is not touched, and a null
                        // userAvatar leaves only the default_user_icon placeholder visible.
                        Glide.with(context).load(LoginConfig.getInstance().userAvatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new CircleCrop())
                                .placeholder(R.drawable.default_user_icon)
                                .into(avatarView);
                    }
                }
        });
    }

}
