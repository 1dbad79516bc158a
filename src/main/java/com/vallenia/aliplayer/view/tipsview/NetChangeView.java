package com.vallenia.aliplayer.view.tipsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenia.aliplayer.R;

/**
 * 切换到移动网络时的提示：继续播放或停止播放
 */
public class NetChangeView extends LinearLayout {
    private OnNetChangeClickListener mOnNetChangeClickListener;

    public NetChangeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.alivc_dialog_netchange, this, true);
        findViewById(R.id.tv_continue_play).setOnClickListener(v -> {
            if (mOnNetChangeClickListener != null) {
                mOnNetChangeClickListener.onContinuePlay();
            }
        });
        findViewById(R.id.tv_stop_play).setOnClickListener(v -> {
            if (mOnNetChangeClickListener != null) {
                mOnNetChangeClickListener.onStopPlay();
            }
        });
    }

    public void setOnNetChangeClickListener(OnNetChangeClickListener listener) {
        mOnNetChangeClickListener = listener;
    }

    public interface OnNetChangeClickListener {
        void onContinuePlay();

        void onStopPlay();
    }
}
