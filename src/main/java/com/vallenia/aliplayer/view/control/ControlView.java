package com.vallenia.aliplayer.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.vallenia.aliplayer.R;
import com.vallenia.aliplayer.enums.PlayState;
import com.vallenia.aliplayer.utils.TimeFormater;
import com.vallenia.aliplayer.widget.AliyunScreenMode;

/**
 * 课程播放器的控制栏：播放/暂停、当前位置、进度条、总时长、全屏切换
 */
public class ControlView extends RelativeLayout {
    private ImageView mPlayStateBtn;
    private TextView mPositionText;
    private SeekBar mSeekBar;
    private TextView mDurationText;
    private ImageView mScreenModeBtn;

    private PlayState mPlayState = PlayState.NotPlaying;
    private boolean mSeeking;
    private OnPlayStateClickListener mOnPlayStateClickListener;
    private OnSeekListener mOnSeekListener;
    private OnScreenModeClickListener mOnScreenModeClickListener;

    public ControlView(Context context) {
        super(context);
        init();
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_view_control, this, true);
        mPlayStateBtn = findViewById(R.id.alivc_player_state);
        mPositionText = findViewById(R.id.alivc_info_position);
        mSeekBar = findViewById(R.id.alivc_info_seekbar);
        mDurationText = findViewById(R.id.alivc_info_duration);
        mScreenModeBtn = findViewById(R.id.alivc_screen_mode);

        mPlayStateBtn.setOnClickListener(v -> {
            if (mOnPlayStateClickListener != null) {
                mOnPlayStateClickListener.onPlayStateClick();
            }
        });
        mScreenModeBtn.setOnClickListener(v -> {
            if (mOnScreenModeClickListener != null) {
                mOnScreenModeClickListener.onClick();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mPositionText.setText(TimeFormater.formatMs(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeeking = false;
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekEnd(seekBar.getProgress());
                }
            }
        });
        updatePlayStateBtn();
    }

    public void setMediaInfo(AliyunMediaInfo info) {
        int duration = info == null ? 0 : info.getDuration();
        mSeekBar.setMax(duration);
        mDurationText.setText(TimeFormater.formatMs(duration));
    }

    /**
     * 拖动进度条时不跟随播放位置
     */
    public void setVideoPosition(int position) {
        if (mSeeking) {
            return;
        }
        mSeekBar.setProgress(position);
        mPositionText.setText(TimeFormater.formatMs(position));
    }

    public void setPlayState(PlayState playState) {
        mPlayState = playState;
        updatePlayStateBtn();
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        mScreenModeBtn.setSelected(mode == AliyunScreenMode.Full);
    }

    private void updatePlayStateBtn() {
        mPlayStateBtn.setImageResource(mPlayState == PlayState.Playing ? R.drawable.alivc_music_pause : R.drawable.alivc_music_play);
    }

    public void reset() {
        setVideoPosition(0);
        setPlayState(PlayState.NotPlaying);
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        mOnPlayStateClickListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mOnSeekListener = listener;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener listener) {
        mOnScreenModeClickListener = listener;
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public interface OnSeekListener {
        void onSeekEnd(int position);
    }

    public interface OnScreenModeClickListener {
        void onClick();
    }
}
