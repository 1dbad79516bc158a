package com.vallenia.aliplayer.view.tipsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenia.aliplayer.R;

/**
 * 播放完成后的重播按钮
 */
public class ReplayView extends LinearLayout {
    private OnReplayClickListener mOnReplayClickListener;

    public ReplayView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.alivc_dialog_replay, this, true);
        findViewById(R.id.tv_replay).setOnClickListener(v -> {
            if (mOnReplayClickListener != null) {
                mOnReplayClickListener.onReplay();
            }
        });
    }

    public void setOnReplayClickListener(OnReplayClickListener listener) {
        mOnReplayClickListener = listener;
    }

    public interface OnReplayClickListener {
        void onReplay();
    }
}
