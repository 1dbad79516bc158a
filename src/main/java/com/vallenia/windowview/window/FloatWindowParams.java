package com.vallenia.windowview.window;

import android.os.Build;
import android.view.WindowManager;

/**
 * 悬浮窗口参数
 */
public class FloatWindowParams {
    // WindowHelper adds through the application's window manager, which takes only an overlay window.
    int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

    public FloatWindowParams setWindowType(int windowType) {
        this.windowType = windowType;
        return this;
    }
}
