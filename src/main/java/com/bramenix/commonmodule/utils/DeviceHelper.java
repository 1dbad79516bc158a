package com.bramenix.commonmodule.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bramenix.commonmodule.base.BaseApplication;

public class DeviceHelper {

    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The text on the clipboard, or null when it holds none. */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void clearClipboardText(Context context) {
        copyTextToClipboard(context, "");
    }

    public static int dip2px(Context context, float dp) {
        return DpUtil.dip2px(context, dp);
    }

    /** The screen's height divided by its width. */
    public static float getDevice() {
        Context context = BaseApplication.getAppContext();
        DisplayMetrics dm = context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return (float) dm.heightPixels / dm.widthPixels;
    }
}
