package com.bramenix.shellmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.bramenix.shellmall.listener.OnShellMallScrollLiatener;

/**
 * A ScrollView that reports each scroll change to its listener.
 */
public class ShellMallScrollView extends ScrollView {
    private OnShellMallScrollLiatener mListener;

    public ShellMallScrollView(Context context) {
        super(context);
    }

    public ShellMallScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShellMallScrollLiatener(OnShellMallScrollLiatener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onShellMallScrollListener(l, t, oldl, oldt);
        }
    }
}
