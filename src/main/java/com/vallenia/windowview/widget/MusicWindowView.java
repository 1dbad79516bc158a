/*
 * Shows a compact music player in a floating system window: a cover image that spins while
 * playing, title and duration text, a round play/progress button and a close button. The
 * constructor first inflates and wires the content, then wraps this view in a WindowHelper. Each
 * layout pass moves that window so it is centred horizontally and sits just above the bottom of
 * the screen. Callers push player state through setPlayState, setProgress, setMediaInfo, reset and
 * completed, which drive the cover rotation, the close button's width animation and the inner
 * PlayerAndProgressView. show only acts while playerType is 1, and placement relies on
 * setWindowHeight having supplied the screen height.
 */
package com.vallenia.windowview.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.vallenia.aliplayer.R;
import com.vallenia.aliplayer.enums.PlayState;
import com.vallenia.aliplayer.utils.TimeFormater;
import com.vallenia.windowview.window.FloatWindowParams;
import com.vallenia.windowview.window.WindowHelper;

public class MusicWindowView extends LinearLayout implements PlayerAndProgressView.OnPlayerClickListener {
    /**
     * Created once in the constructor; show, hide, close and isWindowShow all go through it and
     * treat null as no window.
     */
    private WindowHelper mWindowHelper;

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    private int playerType;//1 悬浮窗口模式
    private int widthPixels;//屏幕宽度
    private int heightPixels;//屏幕高度
    /**
     * Refreshed from the measured size on every onLayout and used only to place the window.
     */
    private int width;//控件宽度
    private int height;//控件高度
    PlayerAndProgressView.OnPlayerClickListener onPlayerClickListener;
    private PlayerAndProgressView papv;
    /**
     * Built lazily by getCoverAnimators and reused afterwards; stopAnimation does nothing while it
     * is still null.
     */
    ObjectAnimator rotateAnimation;
    private FrameLayout musicViewLayout;
    private ImageView close;
    private ImageView cover;
    private TextView title;
    private TextView body;
    /**
     * Last state given to setPlayState, reset or completed; it starts null, so the first Playing
     * or NotPlaying call always counts as a change.
     */
    PlayState playState;
    private LinearLayout textLayout;
    /**
     * The close button's own params object; its width is animated between 0 (hidden) and the
     * button height, and OnPlayerClick relays nothing while it is null.
     */
    private ViewGroup.LayoutParams layoutParams;
    private AliyunMediaInfo mAliyunMediaInfo;
    /**
     * Appended to the duration text only when updateLargeInfoBar runs, so it must be set before
     * setMediaInfo to show up.
     */
    String playerDescribe;
    private OnTextClickListener onTextClickListener;

    public MusicWindowView(Context context) {
        this(context, null);
    }

    public MusicWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // The content is inflated before the helper wraps this view.
        initWidowHelper();
    }

    /**
     * Description: 控件加入到WindowManager监听
     */
    private void initWidowHelper() {
        // Screen width for horizontal centring; the height is not read here and comes only from
        // setWindowHeight.
        widthPixels = getResources().getDisplayMetrics().widthPixels;

        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 on, and TYPE_PHONE is used on
        // older versions.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;

        mWindowHelper = new WindowHelper(getContext(), this,
                new FloatWindowParams()
                        .setWindowType(windowType));
    }

    /**
     * Description: 获取控件的宽度和高度
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Example: screen 1080 wide, view 600 wide gives x = 240; height 1920, view 200 high and
        // toBottom on gives y = 1920 - 200 - 24 = 1696.
        if (mWindowHelper != null)
            mWindowHelper.updateWindowViewLayout((int) ((widthPixels - width) / 2.0f)
                    , getHeightPixels() - height - getBottomBarHeight());
    }




    /**
     * Bottom offset used only when toBottom is false.
     */
    int bottomBarHeight = 0;

    private int getBottomBarHeight() {
        // With toBottom on, which is the default, the fixed margin of 24 replaces bottomBarHeight.
        if (toBottom)
            return bottomMargin;
        return bottomBarHeight;
    }

    public void setBottomBarHeight(int bottomBarHeight) {
        this.bottomBarHeight = bottomBarHeight;
    }

    int bottomMargin = 24;


    private int getHeightPixels() {
        return heightPixels;
    }

    /**
     * Must be set before layout places the window; while it is 0 the computed y is negative.
     */
    public void setWindowHeight(int heightPixels) {
        this.heightPixels = heightPixels;
    }
boolean toBottom=true;
    public void setToBottom(boolean b) {
        toBottom=b;
    }

    /**
     * 悬浮窗口模式下且未显示时才显示
     */
    public void show() {
        // playerType must be exactly 1; once the close button sets it to -1, show does nothing
        // until setPlayerType(1) is called again.
        if (mWindowHelper != null && playerType == 1 && !isWindowShow()) {
            mWindowHelper.show();

        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (mWindowHelper != null && isWindowShow()) {
            mWindowHelper.hide();

        }
    }

    /**
     * 移除
     */
    public void close() {
        if (mWindowHelper != null)
            mWindowHelper.close();
    }

    private void init() {

        // Inflated without a parent and added as this layout's single child at the end of init.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_music_window, null, false);
        musicViewLayout = (FrameLayout) view.findViewById(R.id.music_view_fl);
        papv = (PlayerAndProgressView) view.findViewById(R.id.music_papv);
        close = (ImageView) view.findViewById(R.id.music_close);
        cover = (ImageView) view.findViewById(R.id.music_cover);
        title = (TextView) view.findViewById(R.id.music_title);
        body = (TextView) view.findViewById(R.id.music_body);
        textLayout = (LinearLayout) view.findViewById(R.id.music_text_ll);
        // Held so that both width animations and the close handler change the same params object.
        layoutParams = close.getLayoutParams();

        // Taps on the round button arrive at OnPlayerClick here, which relays them to the outside
        // listener.
        papv.setOnPlayerClickListener(this);
//        解除悬浮窗口
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWindowHelper.isWindowShow()) {
                    // Setting -1 leaves floating mode, so later show calls are ignored.
                    playerType = -1;
                    // Zero width hides the close button until toPauseStyle widens it again.
                    layoutParams.width = 0;
                    close.setLayoutParams(layoutParams);
                    mWindowHelper.close();
                    // Stops the cover spin, since the window is gone.
                    stopAnimation();
                }
            }
        });
        textLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTextClickListener != null)
                    onTextClickListener.onClick();
            }
        });

        // Added only after all listeners are wired.
        addView(view);

    }

    public void setOnPlayerClickListener(PlayerAndProgressView.OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    public void setProgress(int current) {
        if (papv != null)
            papv.setProgressCurrent(current);
    }

    @Override
    public void OnPlayerClick() {

        // Guards relaying until init has stored the close params.
        if (layoutParams == null) return;
        if (onPlayerClickListener != null) {
            onPlayerClickListener.OnPlayerClick();
        }
    }

    private void toPauseStyle() {
        // Grows the close button from width 0 to its own height over 500 ms, making it square;
        // with height 48 the width is 24 at fraction 0.5.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float f = (Float) valueAnimator.getAnimatedValue();
                layoutParams.width = (int) (close.getHeight() * f);
                close.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(500).start();
        // Enabled right away, while the width is still growing.
        close.setEnabled(true);
    }


    private void toPlayerStyle() {
        // Reverse of toPauseStyle: shrinks the close button to width 0 so only the player parts
        // remain visible.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float f = (Float) valueAnimator.getAnimatedValue();

                layoutParams.width = (int) (close.getHeight() * f);
                close.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(500).start();
        // Disabled at once, so the close button cannot be tapped while it shrinks.
        close.setEnabled(false);

    }

    public void setTitleText(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    public void setPlayState(PlayState playState) {

        // Animations run only on a real change to NotPlaying or Playing; repeated calls with the
        // same state, or any other state, only store and forward it.
        if (this.playState != playState && playState == PlayState.NotPlaying) {
            toPauseStyle();
            stopAnimation();
        } else if (this.playState != playState && playState == PlayState.Playing) {
            toPlayerStyle();
            startAnimation();
        }
        // Stored after the comparisons so that they see the previous state.
        this.playState = playState;
        // Forwarded on every call, even when the state has not changed.
        if(papv!=null)
         papv.setPlayState(playState);
    }

    private ObjectAnimator getCoverAnimators() {
        if (rotateAnimation == null) {
            // Turns 360 degrees every 25 seconds at constant speed and restarts from 0 without
            // end.
            rotateAnimation = ObjectAnimator.ofFloat(cover, "rotation", 0f, 360f).setDuration(25000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimation.setRepeatMode(ValueAnimator.RESTART);
        }

        return rotateAnimation;
    }

    private void stopAnimation() {
        Log.d("@ANIM", "当前线程:" + Thread.currentThread().getName());
        if (rotateAnimation != null) {
            // Both calls run so the rotation halts whatever its current state.
            rotateAnimation.end();
            rotateAnimation.cancel();
        }
    }

    private void startAnimation() {
        if (rotateAnimation == null)
            rotateAnimation = getCoverAnimators();
        // Cancel then start restarts the spin from 0 degrees even if it was already running.
        rotateAnimation.cancel();
        rotateAnimation.start();
    }

    /**
     * Same as completed except that the round button also clears its progress to 0; the close
     * button is widened only if it was not already in the NotPlaying style.
     */
    public void reset() {
        if (papv != null) {
            papv.reset();
        }
        //如果不是暂停状态，播放完后，直接变为播放图标
        if (playState != PlayState.NotPlaying)
            toPauseStyle();
        playState = PlayState.NotPlaying;
        stopAnimation();
    }

    public void completed() {
        // Unlike reset, the progress ring keeps its current value.
        if (papv != null)
            papv.completed();
        if (playState != PlayState.NotPlaying)
            toPauseStyle();
        playState = PlayState.NotPlaying;
        stopAnimation();
    }

    /**
     * Refreshes cover, texts and progress maximum at once from the new info.
     */
    public void setMediaInfo(AliyunMediaInfo mAliyunMediaInfo) {
        this.mAliyunMediaInfo = mAliyunMediaInfo;
        updateLargeInfoBar();
    }

    public FrameLayout getMusicViewLayout() {
        return musicViewLayout;
    }

    private void updateLargeInfoBar() {
        if (mAliyunMediaInfo != null) {
            RequestOptions options = new RequestOptions();
            options.transform(new CircleCrop());
            // Loads the poster circle-cropped into the cover, showing a 0.1-scale thumbnail first.
            Glide.with(this)
                    .load(mAliyunMediaInfo.getPostUrl())
                    .thumbnail(0.1f)
                    .apply(options)
                    .into(cover);
            title.setText(mAliyunMediaInfo.getTitle());
            body.setText(TimeFormater.formatMs(mAliyunMediaInfo.getDuration()) + " " + playerDescribe);
            // Given the duration; the round button divides it by 1000 to match its progress scale.
            papv.setProgress_max(mAliyunMediaInfo.getDuration());
        } else {
            // With no media info the cover shows a plain colour, the title is cleared and the
            // progress maximum drops to 0.
            cover.setImageResource(R.color.alivc_blue);
            title.setText("");
            body.setText(" " + playerDescribe);
            papv.setProgress_max(0);
        }
    }

    public boolean isWindowShow() {
        // False when there is no helper.
        return mWindowHelper != null ?
                mWindowHelper.isWindowShow()
                : false;
    }

    public void setPlayerDescribe(String playerDescribe) {
        this.playerDescribe = playerDescribe;
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    public interface OnTextClickListener {
        void onClick();
    }
}
