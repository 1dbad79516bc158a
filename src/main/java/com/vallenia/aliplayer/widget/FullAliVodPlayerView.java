package com.vallenia.aliplayer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.bumptech.glide.Glide;
import com.vallenia.aliplayer.R;
import com.vallenia.aliplayer.enums.PlayState;
import com.vallenia.aliplayer.view.control.FullControlView;
import com.vallenia.aliplayer.view.tipsview.FullTipsView;

/**
 * 全屏视频播放器：封面、点击暂停/播放、底部进度条，加载条和重播等提示
 */
public class FullAliVodPlayerView extends RelativeLayout implements LifecycleObserver {
    private static final int PROGRESS_INTERVAL = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            mControlView.setVideoPosition((int) mPlayer.getCurrentPosition());
            if (mPlayer.isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };
    private MyAliyunVodPlayer mPlayer;
    private ImageView mCoverView;
    private FullControlView mControlView;
    private FullTipsView mTipsView;
    private AliyunLocalSource mLocalSource;
    private boolean mPausedByLifecycle;

    public FullAliVodPlayerView(Context context) {
        super(context);
        init();
    }

    public FullAliVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullAliVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_full_player, this, true);
        SurfaceView surfaceView = findViewById(R.id.alivc_surface);
        mCoverView = findViewById(R.id.alivc_cover);
        mControlView = findViewById(R.id.alivc_full_control);
        mTipsView = findViewById(R.id.alivc_full_tips);

        mPlayer = new MyAliyunVodPlayer(getContext());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        mPlayer.setOnPreparedListener(() -> {
            mTipsView.hideBufferLoadingTipView();
            mControlView.setMediaInfo(mPlayer.getMediaInfo());
        });
        mPlayer.setOnFirstFrameStartListener(() -> {
            mCoverView.setVisibility(GONE);
            onPlayStarted();
        });
        mPlayer.setOnCompletionListener(() -> {
            mHandler.removeCallbacks(mProgressUpdater);
            mControlView.setVideoPosition((int) mPlayer.getDuration());
            mControlView.setPlayState(PlayState.NotPlaying);
            mTipsView.showReplayTipView();
        });

        mControlView.setTitleBarCanShow(true);
        mControlView.setOnPlayStateClickListener(() -> {
            if (mPlayer.isPlaying()) {
                pause();
            } else {
                mPlayer.start();
                onPlayStarted();
            }
        });
        mTipsView.setOnTipClickListener(new FullTipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                mTipsView.hideNetChangeTipView();
                mPlayer.start();
                onPlayStarted();
            }

            @Override
            public void onStopPlay() {
                mTipsView.hideNetChangeTipView();
                pause();
            }

            @Override
            public void onRetryPlay() {
                mTipsView.hideErrorTipView();
                prepare();
            }

            @Override
            public void onReplay() {
                mTipsView.hideReplayTipView();
                mPlayer.replay();
                onPlayStarted();
            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        mPlayer.setAutoPlay(autoPlay);
    }

    /**
     * 循环播放：播放完成后从头再播，不显示重播
     */
    public void setCirclePlay(boolean circlePlay) {
        mPlayer.setCirclePlay(circlePlay);
    }

    public void setCoverUri(Context context, String uri) {
        Glide.with(context).load(uri).into(mCoverView);
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        mLocalSource = localSource;
        prepare();
    }

    private void prepare() {
        mControlView.reset();
        mTipsView.showBufferLoadingTipView();
        mPlayer.prepareAsync(mLocalSource);
    }

    private void pause() {
        mPlayer.pause();
        mHandler.removeCallbacks(mProgressUpdater);
        mControlView.setPlayState(PlayState.NotPlaying);
    }

    private void onPlayStarted() {
        mControlView.setPlayState(PlayState.Playing);
        mHandler.removeCallbacks(mProgressUpdater);
        mHandler.post(mProgressUpdater);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (mPausedByLifecycle) {
            mPausedByLifecycle = false;
            mPlayer.start();
            onPlayStarted();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (mPlayer.isPlaying()) {
            mPausedByLifecycle = true;
            pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mHandler.removeCallbacks(mProgressUpdater);
        mPlayer.release();
    }
}
