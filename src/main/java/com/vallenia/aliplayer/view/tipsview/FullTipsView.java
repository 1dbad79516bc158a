/*
 * Hosts the player's overlay tips: a network-change prompt, an error view, a replay view and a
 * bottom buffering bar. Each child is created and added the first time it is shown, and only its
 * visibility changes afterwards. Clicks from the children are relayed through the single
 * OnTipClickListener set by the owner and are dropped while none is set. An error takes priority
 * over the network-change prompt: showing an error hides the prompt, and the prompt is not made
 * visible while an error is showing. Hiding sets children INVISIBLE rather than removing them, so
 * each is added to the layout at most once.
 */
package com.vallenia.aliplayer.view.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.bramenix.commonmodule.utils.DpUtil;

public class FullTipsView extends RelativeLayout {

    private static final String TAG = FullTipsView.class.getSimpleName();

    private ErrorView mErrorView = null;
    private ReplayView mReplayView = null;
    private NetChangeView mNetChangeView = null;
    private FullLoadingView mBufferLoadingView = null;
    /**
     * Single receiver for every child click; it may be null, in which case the relaying listeners
     * do nothing.
     */
    private OnTipClickListener mOnTipClickListener = null;
    /**
     * Error code from the last showErrorTipView call; hideNetErrorTipView compares it with the
     * loading-timeout code.
     */
    private int mErrorCode;

    public FullTipsView(Context context) {
        super(context);
    }

    public FullTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Relays the prompt's two buttons to the owner, checking for null on each click so the
     * listener can be set or replaced at any time.
     */
    private NetChangeView.OnNetChangeClickListener onNetChangeClickListener = new NetChangeView.OnNetChangeClickListener() {

        @Override
        public void onContinuePlay() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onContinuePlay();
            }
        }

        @Override
        public void onStopPlay() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onStopPlay();
            }
        }
    };

    /**
     * 显示网络切换提示框
     */
    public void showNetChangeTipView() {
        if (mNetChangeView == null) {
            mNetChangeView = new NetChangeView(getContext());
            mNetChangeView.setOnNetChangeClickListener(onNetChangeClickListener);
            addSubView(mNetChangeView);
        }
        // While the error view is visible the prompt is created and added but left hidden, so the
        // error stays in front.
        if (mErrorView == null || mErrorView.getVisibility() != View.VISIBLE) {
            mNetChangeView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示播放出错tipview
     */
    public void showErrorTipView(int errorCode, int videoErrorCode,String errorMsg) {
        if (mErrorView == null) {
            mErrorView = new ErrorView(getContext());
            mErrorView.setOnRetryClickListener(onRetryClickListener);
            addSubView(mErrorView);
        }
        // The prompt is hidden first so it never shows alongside the error.
        hideNetChangeTipView();
        mErrorCode = errorCode;
        // The tips are updated before the view is made visible, so the error appears with its new
        // text already in place.
        mErrorView.updateTips(errorCode,videoErrorCode,errorMsg);
        mErrorView.setVisibility(View.VISIBLE);
        Log.d(TAG, " errorCode = " + mErrorCode);
    }

    private ErrorView.OnRetryClickListener onRetryClickListener = new ErrorView.OnRetryClickListener() {

        @Override
        public void onRetryClick() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onRetryPlay();
            }
        }
    };

    /**
     * 展示重播view
     */
    public void showReplayTipView() {
        if (mReplayView == null) {
            mReplayView = new ReplayView(getContext());
            mReplayView.setOnReplayClickListener(onReplayClickListener);
            addSubView(mReplayView);
        }
        if (mReplayView.getVisibility() != View.VISIBLE) {
            mReplayView.setVisibility(View.VISIBLE);
        }

    }

    private ReplayView.OnReplayClickListener onReplayClickListener = new ReplayView.OnReplayClickListener() {

        @Override
        public void onReplay() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onReplay();
            }
        }
    };

    public void showBufferLoadingTipView() {
        if (mBufferLoadingView == null) {
            mBufferLoadingView = new FullLoadingView(getContext());
            // Full width and 2 dp tall, pinned to the bottom edge, unlike the other tips, which
            // addSubView centres.
            RelativeLayout.LayoutParams bufferLoadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(getContext(), 2));
            bufferLoadingParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            if (mBufferLoadingView != null) {
                addView(mBufferLoadingView,bufferLoadingParams);
            }
        }
        if (mBufferLoadingView != null && mBufferLoadingView.getVisibility() != View.VISIBLE) {
            mBufferLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void updateLoadingPercent(int percent) {
        // Makes sure the bar exists and is visible before passing the percentage on.
        showBufferLoadingTipView();
        if (mBufferLoadingView != null) {
            mBufferLoadingView.updateLoadingPercent(percent);
        }
    }

    /**
     * 展示网络信息差提示view
     */
    public void showNetLoadingTipView() {
        // Network loading reuses the buffering bar, so showing or hiding either one affects the
        // same view.
        showBufferLoadingTipView();
    }

    private void addSubView(View subView) {
        // Centred at its own wrapped size; used for the prompt, error and replay views.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(subView, params);
    }

    /**
     * hideNetLoadingTipView repeats hideBufferLoadingTipView, and the second call finds the bar
     * already hidden and does nothing.
     */
    public void hideAll() {
        hideNetChangeTipView();
        hideErrorTipView();
        hideReplayTipView();
        hideBufferLoadingTipView();
        hideNetLoadingTipView();
    }

    /**
     * 隐藏缓冲圈
     */
    public void hideBufferLoadingTipView() {
        if (mBufferLoadingView != null && mBufferLoadingView.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the instance for reuse, and FullLoadingView.setVisibility ends its
            // animator on this change.
            mBufferLoadingView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 隐藏不稳定圈
     */
    public void hideNetLoadingTipView() {
        hideBufferLoadingTipView();
    }

    /**
     * 隐藏重播tip
     */
    public void hideReplayTipView() {
        if (mReplayView != null && mReplayView.getVisibility() == View.VISIBLE) {
            mReplayView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 隐藏网络切换提示view
     */
    public void hideNetChangeTipView() {
        if (mNetChangeView != null && mNetChangeView.getVisibility() == View.VISIBLE) {
            mNetChangeView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 隐藏播放出错view
     */
    public void hideErrorTipView() {
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            mErrorView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 播放失败的界面是否显示
     */
    public boolean isErrorShow() {
        // False when the error view was never created, because no error has been shown yet.
        return mErrorView != null && mErrorView.getVisibility() == View.VISIBLE;
    }

    /**
     * 加载超时出错时隐藏播放出错view
     */
    public void hideNetErrorTipView() {
        VcPlayerLog.d(TAG, " hideNetErrorTipView errorCode = " + mErrorCode);
        // Hides the error only when the last reported code is the loading timeout; any other error
        // stays on screen.
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE && mErrorCode == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode()) {
            mErrorView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 绑定控件内部监听事件
     */
    public void setOnTipClickListener(OnTipClickListener listener) {
        // Replaces any earlier listener, and takes effect for clicks on children already created
        // as well as later ones.
        mOnTipClickListener = listener;
    }

    /**
     * 所有控件点击的统一回调
     */
    public interface OnTipClickListener {

        /**
         * 继续播放按钮点击事件
         */
        void onContinuePlay();

        /**
         * 停止播放按钮点击事件
         */
        void onStopPlay();

        /**
         * 播放出错重试事件
         */
        void onRetryPlay();

        /**
         * 重播事件
         */
        void onReplay();
    }


}
