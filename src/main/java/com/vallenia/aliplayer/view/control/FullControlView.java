/*
 * Builds a full-screen playback overlay from a layout: a pause icon and a seek bar that only shows
 * progress, both fed by the player through setters. Position, buffer and media-info setters store
 * their value and then redraw the seek bar from the stored fields, while play-state changes redraw
 * only the pause icon. Taps on the whole layout or on the icon go to one optional listener. init
 * must find the views before it attaches listeners and draws the first time, because both steps
 * use those views.
 */
package com.vallenia.aliplayer.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.vallenia.aliplayer.R;
import com.vallenia.aliplayer.enums.PlayState;

public class FullControlView extends RelativeLayout {
    private static final String TAG = FullControlView.class.getSimpleName();

    public FullControlView(Context context) {
        super(context);
        init();
    }

    public FullControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public FullControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Controls whether the pause icon may appear. It is read only when the icon is redrawn, so
     * changing it alone has no visible effect until the next play-state update.
     */
    private boolean mTitleBarCanShow = false;
    private boolean mControlBarCanShow = true;

    private RelativeLayout fullPlayerLayout;
    private ImageView fullPlayerPause;
    private SeekBar fullPlayerSeekbar;

    private PlayState mPlayState = PlayState.NotPlaying;

    private int mVideoPosition = 0;
    private int mVideoBufferPosition = 0;
    private AliyunMediaInfo mAliyunMediaInfo;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_full_view_control, this, true);
        findAllViews();
        setViewListener();
        updateLargeInfoBar();
    }

    private void findAllViews() {
        fullPlayerLayout = this.findViewById(R.id.rl_full_player);

        fullPlayerPause = this.findViewById(R.id.iv_full_player_pause);

        fullPlayerSeekbar = this.findViewById(R.id.sb_full_player_seekbar);
        // the seek bar only displays progress; swallow all touches
        fullPlayerSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Without media info the max is 0, so the bar shows no progress whatever the stored position
     * is.
     */
    private void updateLargeInfoBar() {
        // set seekBar
        if (mAliyunMediaInfo != null) {
            // The max is set only when the duration changes, so repeated position updates do not
            // reset it.
            if (fullPlayerSeekbar.getMax() != mAliyunMediaInfo.getDuration()) {
                fullPlayerSeekbar.setMax(mAliyunMediaInfo.getDuration());
            }
        } else {
            fullPlayerSeekbar.setMax(0);
        }

        // Buffered progress only grows. For example, a buffer position of 3000 after 5000 is
        // ignored, so the buffered span never shrinks, even after reset.
        if (mVideoBufferPosition > fullPlayerSeekbar.getSecondaryProgress()) {
            fullPlayerSeekbar.setSecondaryProgress(mVideoBufferPosition);
        }
        if (mVideoPosition != fullPlayerSeekbar.getProgress()) {
            fullPlayerSeekbar.setProgress(mVideoPosition);
        }
    }

    public void setMediaInfo(AliyunMediaInfo info) {
        mAliyunMediaInfo = info;
        updateLargeInfoBar();
    }

    private void setViewListener() {

        // The background and the icon report the same event, so a tap anywhere on the overlay
        // reaches the listener.
        fullPlayerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayStateClickListener != null) {
                    mOnPlayStateClickListener.onPlayStateClick();
                }
            }
        });

        fullPlayerPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayStateClickListener != null) {
                    mOnPlayStateClickListener.onPlayStateClick();
                }
            }
        });
    }

    public void setTitleBarCanShow(boolean titleBarCanShow) {
        this.mTitleBarCanShow = titleBarCanShow;
    }

    public void setControlBarCanShow(boolean controlBarCanShow) {
        this.mControlBarCanShow = controlBarCanShow;
    }

    public void setPlayState(PlayState playState) {
        mPlayState = playState;
        updatePlayStateBtn();
    }

    /**
     * The position is used as seek-bar progress against a max equal to the media duration, so it
     * must be in the same units as that duration.
     */
    public void setVideoPosition(int position) {
        mVideoPosition = position;
        updateLargeInfoBar();
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    private OnPlayStateClickListener mOnPlayStateClickListener;
    private void updateAllViews() {
        updatePlayStateBtn();
    }
    /**
     * NotPlaying shows the icon only while mTitleBarCanShow is true, and Playing hides it. Any
     * other case leaves the icon's visibility as it was.
     */
    private void updatePlayStateBtn() {
        if (mPlayState == PlayState.NotPlaying && mTitleBarCanShow) {
            fullPlayerPause.setVisibility(View.VISIBLE);
        } else if (mPlayState == PlayState.Playing) {
            fullPlayerPause.setVisibility(View.GONE);
        }
    }

    public void setVideoBufferPosition(int bufferPosition) {
        mVideoBufferPosition = bufferPosition;
        updateLargeInfoBar();
    }

    /**
     * Only the pause icon is redrawn here. The seek bar keeps its old progress until a later
     * position, buffer or media-info setter redraws it.
     */
    public void reset() {
        mVideoPosition = 0;
        mPlayState = PlayState.NotPlaying;
        updateAllViews();
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        mOnPlayStateClickListener = listener;
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }
}
