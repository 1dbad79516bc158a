/*
 * A text view that counts down from a given number of milliseconds and shows the time left as
 * mm:ss, wrapped in an optional prefix and suffix. setStartTime cancels any running
 * AutoCountDownTimer and starts a new one. Each tick formats the time, tells the one registered
 * TimeChangeObserver, then sets the text. When the count ends, or when setStartTime gets zero or
 * less, the view shows the timeout text, is disabled and turns grey. Detaching cancels the timer.
 */
package com.bramenix.shellmall.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <p>
 * 文件名：CountdownTextView.java
 * <p>
 * 描述：自动启动定时器
 */
public class CountdownTextView extends AppCompatTextView {

    /**
     * 默认倒计时间隔
     */
    public static final long COUNTDOWN_INTERVAL = 1000;

    /**
     * 倒计时开始时间
     */
    private static long sStartTime;

    /**
     * 倒计时
     */
    private AutoCountDownTimer mTimer;
    /**
     * Prefix and suffix wrap every shown string, including the timeout text. setPrefixAndSuffix
     * only stores them, so they appear from the next setShowText.
     */
    private String mPrefix = "";
    private String mSuffix = "";
    /**
     * Read and written only through its getter and setter; the timer's ticks do not update it.
     */
    private long mMillisUntilFinished;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartTime(long startTime) {
        // Zero or negative means already expired: the view goes straight to the finished state and
        // no new timer is created.
        if (startTime <= 0){
            setShowText("订单已超时");
            setEnabled(false);
            setBackgroundColor(Color.parseColor("#CCCCCC"));
            return;
        }
        sStartTime = startTime;
        // A view that showed the expired state before is live again.
        setEnabled(true);
        setBackground(null);
        // Cancelling first keeps two timers from writing to the same view.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new AutoCountDownTimer(sStartTime, COUNTDOWN_INTERVAL);
        mTimer.start();
    }

    private void setShowText(String showText) {
        setText(mPrefix + showText + mSuffix);
    }

    public CountdownTextView setPrefixAndSuffix(String prefix , String suffix){
        mPrefix = prefix;
        mSuffix = suffix;
        return this;
    }

    public void setMillisUntilFinished(long millisUntilFinished) {
        mMillisUntilFinished = millisUntilFinished;
    }

    public long getMillisUntilFinished() {
        return mMillisUntilFinished;
    }

    /**
     * Only one observer is held; a second call replaces the first.
     */
    private TimeChangeObserver mObserver;

    private void notifyTimeChange(long millisUntilFinished) {
        if (mObserver != null)
            mObserver.onTimeChanged(millisUntilFinished);
    }

    public void observerTimeChanged(TimeChangeObserver observer) {
        mObserver = observer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The observer is dropped on detach. It must be set again if the view is reattached. The timer
        // stops with it, so it no longer holds the view.
        mObserver = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    class AutoCountDownTimer extends CountDownTimer {
        private long mMins = 0L;
        private long mSecs = 0L;

        /**
         * @param millisInFuture    时间
         * @param countDownInterval 间隔
         */
        public AutoCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//倒计时回调
            formaterTime(millisUntilFinished);
            // Pads each part to two digits. Minutes are not wrapped at 60, so 125000 ms shows
            // 02:05 and 3700000 ms shows 61:40.
            String mmString = mMins < 10 ? "0" + mMins : "" + mMins;
            String ssString = mSecs < 10 ? "0" + mSecs : "" + mSecs;
            // The observer gets the raw millisecond value before the text changes.
            notifyTimeChange(millisUntilFinished);
            setShowText(mmString + ":" + ssString);
        }

        @Override
        public void onFinish() {//倒计时结束回调
            setShowText("订单已超时");
            setEnabled(false);
            setBackgroundColor(Color.parseColor("#CCCCCC"));
        }

        private void formaterTime(long timeMillis) {
            // Integer division truncates, so 59999 ms gives 0 min 59 s.
            mMins = timeMillis / 1000 / 60;
            mSecs = timeMillis / 1000 % 60;
        }
    }



    public interface TimeChangeObserver {
        void onTimeChanged(long timeMillis);
    }
}
