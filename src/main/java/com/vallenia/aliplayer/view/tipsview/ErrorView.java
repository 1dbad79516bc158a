package com.vallenia.aliplayer.view.tipsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenia.aliplayer.R;

/**
 * 播放出错提示：错误信息和重试按钮
 */
public class ErrorView extends LinearLayout {
    private final TextView mMsgView;
    private OnRetryClickListener mOnRetryClickListener;

    public ErrorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.alivc_dialog_error, this, true);
        mMsgView = findViewById(R.id.tv_error_msg);
        findViewById(R.id.tv_retry).setOnClickListener(v -> {
            if (mOnRetryClickListener != null) {
                mOnRetryClickListener.onRetryClick();
            }
        });
    }

    public void updateTips(int errorCode, int videoErrorCode, String errorMsg) {
        mMsgView.setText(errorMsg + "(" + errorCode + "," + videoErrorCode + ")");
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mOnRetryClickListener = listener;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
