// Stand-in for the Aliyun VOD player SDK 3.x (com.aliyun.vodplayer.media.AliyunVodPlayer), which no
// registry here serves. A video player: there is no decoder or VOD service here, so it plays no picture
// or sound. It keeps a real playing clock instead: prepareAsync reports prepared (and starts when set
// to auto-play), start/pause/seekTo/replay/stop move the clock, the first start reports the first frame,
// and the end reports completion (or starts again when set to loop), all through the listeners set, on
// the main thread. Every video lasts the length a test's own call set (setStandInDuration), 60 s if none.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static int sDuration = 60_000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mEnd = this::onEnd;
    private PlayerState mState = PlayerState.Idle;
    private AliyunMediaInfo mMediaInfo;
    private boolean mAutoPlay;
    private boolean mCirclePlay;
    private boolean mFirstFrameShown;
    private long mPosition;
    private long mStartedAt;
    private OnPreparedListener mOnPreparedListener;
    private OnFirstFrameStartListener mOnFirstFrameStartListener;
    private OnCompletionListener mOnCompletionListener;

    public AliyunVodPlayer(Context context) {
    }

    /** Sets how long, in milliseconds, every video prepared from now on lasts. */
    public static void setStandInDuration(int durationMs) {
        sDuration = durationMs;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setCirclePlay(boolean circlePlay) {
        mCirclePlay = circlePlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        mOnFirstFrameStartListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void prepareAsync(AliyunVidSts vidSts) {
        prepare(new AliyunMediaInfo(vidSts.getVid(), null, sDuration));
    }

    public void prepareAsync(AliyunLocalSource localSource) {
        prepare(new AliyunMediaInfo(localSource.getTitle(), localSource.getCoverPath(), sDuration));
    }

    private void prepare(final AliyunMediaInfo info) {
        stop();
        mHandler.post(() -> {
            mMediaInfo = info;
            mState = PlayerState.Prepared;
            mFirstFrameShown = false;
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared();
            if (mAutoPlay) start();
        });
    }

    public void start() {
        if (mState != PlayerState.Prepared && mState != PlayerState.Paused) return;
        mState = PlayerState.Started;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.postDelayed(mEnd, mMediaInfo.getDuration() - mPosition);
        if (!mFirstFrameShown) {
            mFirstFrameShown = true;
            if (mOnFirstFrameStartListener != null) mOnFirstFrameStartListener.onFirstFrameStart();
        }
    }

    public void pause() {
        if (mState != PlayerState.Started) return;
        mPosition = getCurrentPosition();
        mState = PlayerState.Paused;
        mHandler.removeCallbacks(mEnd);
    }

    public void seekTo(int position) {
        boolean playing = mState == PlayerState.Started;
        if (playing) pause();
        if (mMediaInfo != null) mPosition = Math.max(0, Math.min(position, mMediaInfo.getDuration()));
        if (playing) start();
    }

    public void replay() {
        if (mMediaInfo == null) return;
        mHandler.removeCallbacks(mEnd);
        mPosition = 0;
        mState = PlayerState.Paused;
        start();
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        mPosition = 0;
        if (mState != PlayerState.Idle) mState = PlayerState.Stopped;
    }

    public void release() {
        stop();
        mState = PlayerState.Idle;
        mMediaInfo = null;
    }

    private void onEnd() {
        mPosition = mMediaInfo.getDuration();
        if (mCirclePlay) {
            replay();
            return;
        }
        mState = PlayerState.Completion;
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion();
    }

    public PlayerState getPlayerState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == PlayerState.Started;
    }

    public AliyunMediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public long getDuration() {
        return mMediaInfo == null ? 0 : mMediaInfo.getDuration();
    }

    public long getCurrentPosition() {
        if (mState != PlayerState.Started) return mPosition;
        return Math.min(mPosition + SystemClock.uptimeMillis() - mStartedAt, mMediaInfo.getDuration());
    }
}
