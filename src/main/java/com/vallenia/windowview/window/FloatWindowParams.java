package com.vallenia.windowview.window;

import android.view.WindowManager;

/**
 * 悬浮窗口参数
 */
public class FloatWindowParams {
    int windowType = WindowManager.LayoutParams.TYPE_APPLICATION;

    public FloatWindowParams setWindowType(int windowType) {
        this.windowType = windowType;
        return this;
    }
}
