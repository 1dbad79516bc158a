package com.bramenix.commonmodule.utils;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.Toast;

import com.bramenix.commonmodule.base.BaseApplication;

/**
 * One toast for the whole app: a new text replaces the one on screen instead of queueing behind it.
 */
public class FastToast {
    @SuppressLint("StaticFieldLeak")
    private static Toast sToast;

    public static void show(CharSequence text) {
        toast(text, Gravity.NO_GRAVITY);
    }

    /**
     * code is the error code that came with the message; the message alone is shown.
     */
    public static void show(String text, int code) {
        show(text);
    }

    public static void showCenter(String text) {
        toast(text, Gravity.CENTER);
    }

    private static void toast(CharSequence text, int gravity) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT);
        if (gravity != Gravity.NO_GRAVITY) {
            sToast.setGravity(gravity, 0, 0);
        }
        sToast.show();
    }
}
