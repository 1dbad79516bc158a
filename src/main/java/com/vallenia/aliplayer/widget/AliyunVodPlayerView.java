package com.vallenia.aliplayer.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.vallenia.aliplayer.R;
import com.vallenia.aliplayer.enums.PlayState;
import com.vallenia.aliplayer.view.control.ControlView;
import com.vallenia.windowview.widget.MusicWindowView;

import java.lang.ref.WeakReference;

/**
 * 课程播放器（音频、视频）。播放器和悬浮音乐窗口是静态的：离开课程页后，播放可以在悬浮窗口中继续，
 * 点击悬浮窗口回到课程页（clickMusicWindow）时接着用同一个播放器。
 */
public class AliyunVodPlayerView extends RelativeLayout implements LifecycleObserver {
    public static final int REQUEST_CODE_OVERLAY = 0x6d75;
    private static final int PROGRESS_INTERVAL = 500;

    private static MyAliyunVodPlayer sPlayer;
    private static AliyunVidSts sVidSts;
    private static MusicWindowView sMusicWindowView;
    /** 当前跟随播放器的课程页播放器控件 */
    private static WeakReference<AliyunVodPlayerView> sAttachedView = new WeakReference<>(null);
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Runnable sProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (sPlayer != null && sPlayer.isPlaying()) {
                sHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final boolean mClickMusicWindow;
    private final ImageView mCoverView;
    private final ControlView mControlView;
    private String mPlayerTitle;
    private String mPlayerPostUrl;
    private String mPlayerDescribe;
    private int mBottomBarHeight;
    private int mWindowHeight;
    private MusicWindowView.OnTextClickListener mOnTextClickListener;
    private IAliyunVodPlayer.OnCompletionListener mOnCompletionListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener mOnFirstFrameStartListener;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    private int mSmallHeight;
    private boolean mPausedByLifecycle;

    public static MusicWindowView getsMusicWindowView() {
        return sMusicWindowView;
    }

    public AliyunVodPlayerView(Context context, boolean clickMusicWindow) {
        super(context);
        mClickMusicWindow = clickMusicWindow;
        LayoutInflater.from(context).inflate(R.layout.alivc_lesson_player, this, true);
        mCoverView = findViewById(R.id.alivc_cover);
        mControlView = findViewById(R.id.alivc_control);
        SurfaceView surfaceView = findViewById(R.id.alivc_surface);

        if (!clickMusicWindow || sPlayer == null) {
            releasePlayer();
            sPlayer = new MyAliyunVodPlayer(context.getApplicationContext());
            sPlayer.setOnPreparedListener(AliyunVodPlayerView::onPrepared);
            sPlayer.setOnFirstFrameStartListener(AliyunVodPlayerView::onFirstFrameStart);
            sPlayer.setOnCompletionListener(AliyunVodPlayerView::onCompletion);
        }
        sPlayer.setControlView(mControlView);
        sAttachedView = new WeakReference<>(this);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (sAttachedView.get() == AliyunVodPlayerView.this) {
                    sPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        mControlView.setOnPlayStateClickListener(AliyunVodPlayerView::switchPlayState);
        mControlView.setOnSeekListener(position -> sPlayer.seekTo(position));
        mControlView.setOnScreenModeClickListener(() -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).setRequestedOrientation(mScreenMode == AliyunScreenMode.Small
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        if (sPlayer.getMediaInfo() != null) {
            mControlView.setMediaInfo(sPlayer.getMediaInfo());
            mCoverView.setVisibility(GONE);
        }
        syncPlayState();
    }

    public void setPlayerTitle(String title) {
        mPlayerTitle = title;
    }

    public void setPlayerPostUrl(String postUrl) {
        mPlayerPostUrl = postUrl;
    }

    public void setPlayerDescribe(String describe) {
        mPlayerDescribe = describe;
    }

    public void setBottomBarHeight(int bottomBarHeight) {
        mBottomBarHeight = bottomBarHeight;
    }

    public void setWindowHeight(int windowHeight) {
        mWindowHeight = windowHeight;
    }

    public void setOnTextClickListener(MusicWindowView.OnTextClickListener listener) {
        mOnTextClickListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        mOnFirstFrameStartListener = listener;
    }

    public void setCoverUri(Context context, String uri) {
        Glide.with(context).load(uri).into(mCoverView);
    }

    /**
     * 设置播放源。从悬浮窗口回来且是同一个视频时，接着播放，不重新准备
     */
    public void setVidSts(AliyunVidSts vidSts, boolean autoPlay, Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mClickMusicWindow && sVidSts != null && TextUtils.equals(sVidSts.getVid(), vidSts.getVid())
                && sPlayer.getMediaInfo() != null) {
            return;
        }
        sVidSts = vidSts;
        mControlView.reset();
        sPlayer.setAutoPlay(autoPlay);
        sPlayer.prepareAsync(vidSts);
    }

    public void startLessonPlayer() {
        IAliyunVodPlayer.PlayerState state = sPlayer.getPlayerState();
        if (state == IAliyunVodPlayer.PlayerState.Prepared || state == IAliyunVodPlayer.PlayerState.Paused) {
            sPlayer.start();
        } else if (state == IAliyunVodPlayer.PlayerState.Completion) {
            sPlayer.replay();
        } else if (state != IAliyunVodPlayer.PlayerState.Started && sVidSts != null) {
            sPlayer.setAutoPlay(true);
            sPlayer.prepareAsync(sVidSts);
        }
        onPlayStarted();
    }

    public void rePlay() {
        sPlayer.replay();
        onPlayStarted();
    }

    public boolean isPlaying() {
        return sPlayer.isPlaying();
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return sPlayer.getPlayerState();
    }

    /**
     * 悬浮窗口需要"显示在其他应用上层"权限，没有时打开系统设置页
     */
    public void checkPermission(Application application, Activity activity) {
        if (!canDrawOverlays(application)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + application.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE_OVERLAY);
        }
    }

    public void onActivityResult(Application application, Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_OVERLAY && !canDrawOverlays(application)) {
            Toast.makeText(activity, "未开启悬浮窗权限，离开页面后无法继续播放", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * 显示悬浮音乐窗口，没有悬浮窗权限时不显示
     */
    public void showWindowView(Application application, Activity activity) {
        if (!canDrawOverlays(application)) {
            return;
        }
        if (sMusicWindowView == null) {
            sMusicWindowView = new MusicWindowView(application);
            sMusicWindowView.setOnPlayerClickListener(AliyunVodPlayerView::switchPlayState);
        }
        sMusicWindowView.setPlayerDescribe(mPlayerDescribe);
        sMusicWindowView.setBottomBarHeight(mBottomBarHeight);
        sMusicWindowView.setWindowHeight(mWindowHeight);
        sMusicWindowView.setOnTextClickListener(mOnTextClickListener);
        updateWindowMediaInfo();
        sMusicWindowView.setPlayState(toPlayState());
        sMusicWindowView.setProgress((int) sPlayer.getCurrentPosition());
        sMusicWindowView.setPlayerType(1);
        sMusicWindowView.show();
    }

    public void hideWindowView() {
        if (sMusicWindowView != null) {
            sMusicWindowView.hide();
        }
    }

    /**
     * 全屏时返回键退出全屏并返回false（已处理）
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mScreenMode == AliyunScreenMode.Full && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return true;
    }

    /**
     * 横屏时播放器铺满屏幕，竖屏时恢复原高度
     */
    public void updatePlayerViewMode(Activity activity, View container) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mScreenMode == AliyunScreenMode.Small) {
                mSmallHeight = params.height;
            }
            mScreenMode = AliyunScreenMode.Full;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if (mScreenMode == AliyunScreenMode.Full) {
                params.height = mSmallHeight;
            }
            mScreenMode = AliyunScreenMode.Small;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        container.setLayoutParams(params);
        mControlView.setScreenModeStatus(mScreenMode);
    }

    /**
     * 离开页面时暂停，除非播放交给了悬浮窗口
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (sAttachedView.get() == this && sPlayer.isPlaying() && !isWindowCarrying()) {
            sPlayer.pause();
            mPausedByLifecycle = true;
            syncPlayState();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (mPausedByLifecycle && sAttachedView.get() == this) {
            mPausedByLifecycle = false;
            sPlayer.start();
            onPlayStarted();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (sAttachedView.get() != this) {
            return;
        }
        sAttachedView = new WeakReference<>(null);
        sPlayer.setControlView(null);
        if (!isWindowCarrying()) {
            releasePlayer();
        }
    }

    private static boolean isWindowCarrying() {
        return sMusicWindowView != null && sMusicWindowView.isWindowShow();
    }

    private static void releasePlayer() {
        sHandler.removeCallbacks(sProgressUpdater);
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        sVidSts = null;
        if (sMusicWindowView != null) {
            sMusicWindowView.close();
            sMusicWindowView = null;
        }
    }

    private static PlayState toPlayState() {
        return sPlayer != null && sPlayer.isPlaying() ? PlayState.Playing : PlayState.NotPlaying;
    }

    private static void switchPlayState() {
        if (sPlayer.isPlaying()) {
            sPlayer.pause();
            syncPlayState();
        } else {
            if (sPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Completion) {
                sPlayer.replay();
            } else {
                sPlayer.start();
            }
            onPlayStarted();
        }
    }

    private static void onPlayStarted() {
        syncPlayState();
        sHandler.removeCallbacks(sProgressUpdater);
        sHandler.post(sProgressUpdater);
    }

    private static void syncPlayState() {
        PlayState state = toPlayState();
        if (sPlayer.getControlView() != null) {
            sPlayer.getControlView().setPlayState(state);
        }
        if (sMusicWindowView != null) {
            sMusicWindowView.setPlayState(state);
        }
    }

    private static void updateProgress() {
        if (sPlayer == null) {
            return;
        }
        int position = (int) sPlayer.getCurrentPosition();
        if (sPlayer.getControlView() != null) {
            sPlayer.getControlView().setVideoPosition(position);
        }
        if (sMusicWindowView != null) {
            sMusicWindowView.setProgress(position);
        }
    }

    /**
     * 窗口上显示课程标题和封面
     */
    private void updateWindowMediaInfo() {
        AliyunMediaInfo info = sPlayer.getMediaInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(mPlayerTitle)) {
                info.setTitle(mPlayerTitle);
            }
            if (TextUtils.isEmpty(info.getPostUrl())) {
                info.setPostUrl(mPlayerPostUrl);
            }
        }
        sMusicWindowView.setMediaInfo(info);
    }

    private static void onPrepared() {
        AliyunVodPlayerView view = sAttachedView.get();
        if (sPlayer.getControlView() != null) {
            sPlayer.getControlView().setMediaInfo(sPlayer.getMediaInfo());
        }
        if (view != null && sMusicWindowView != null) {
            view.updateWindowMediaInfo();
        }
    }

    private static void onFirstFrameStart() {
        onPlayStarted();
        AliyunVodPlayerView view = sAttachedView.get();
        if (view != null) {
            view.mCoverView.setVisibility(GONE);
            if (view.mOnFirstFrameStartListener != null) {
                view.mOnFirstFrameStartListener.onFirstFrameStart();
            }
        }
    }

    private static void onCompletion() {
        sHandler.removeCallbacks(sProgressUpdater);
        updateProgress();
        syncPlayState();
        if (sMusicWindowView != null) {
            sMusicWindowView.completed();
        }
        AliyunVodPlayerView view = sAttachedView.get();
        if (view != null && view.mOnCompletionListener != null) {
            view.mOnCompletionListener.onCompletion();
        }
    }
}
