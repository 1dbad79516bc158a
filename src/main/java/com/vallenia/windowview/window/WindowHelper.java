package com.vallenia.windowview.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 把控件作为悬浮窗口加入WindowManager：show 加入并显示，hide 只隐藏，close 移除
 */
public class WindowHelper {
    private final WindowManager mWindowManager;
    private final View mView;
    private final WindowManager.LayoutParams mLayoutParams;
    private boolean mAdded;

    public WindowHelper(Context context, View view, FloatWindowParams params) {
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mView = view;
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                params.windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
    }

    /**
     * 窗口左上角位置；未变化时不更新，以免布局循环
     */
    public void updateWindowViewLayout(int x, int y) {
        if (mLayoutParams.x == x && mLayoutParams.y == y) {
            return;
        }
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        if (mAdded) {
            mWindowManager.updateViewLayout(mView, mLayoutParams);
        }
    }

    public void show() {
        if (!mAdded) {
            mWindowManager.addView(mView, mLayoutParams);
            mAdded = true;
        }
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (mAdded) {
            mView.setVisibility(View.GONE);
        }
    }

    public void close() {
        if (mAdded) {
            mWindowManager.removeViewImmediate(mView);
            mAdded = false;
        }
    }

    public boolean isWindowShow() {
        return mAdded && mView.getVisibility() == View.VISIBLE;
    }
}
