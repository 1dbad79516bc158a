package com.bramenix.shellmall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

/**
 * A vertical layout whose first child is a header that scrolls away before the tab pages below it
 * scroll. Dragging up scrolls the header off (up to the bottom of the title bar given to setStatus);
 * dragging down brings it back once the current page (setCurrentScrollableContainer) is at its top.
 * The pages are sized to the space left under the title bar.
 * <p>
 * While the header scrolls, the title bar given to setStatus fades in. In the detail form the back
 * and share icons fade from the light pair to the dark pair over the banner's height, and the
 * alpha listener hears the same values: titleAlpha 0..255, and the icon alpha, positive for the
 * light pair and negative for the dark one.
 */
public class HeaderScrollView extends LinearLayout {

    public interface OnScrollListener {
        /** currentY: how far the header is scrolled; maxY: how far it can be. */
        void onScroll(int currentY, int maxY);
    }

    public interface OnScrollAlphaListener {
        void onScrollAlpha(int materialAlpha, int titleAlpha);
    }

    private final HeaderScrollHelper mHelper = new HeaderScrollHelper();
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private int mMaxY;

    private OnScrollListener mOnScrollListener;
    private OnScrollAlphaListener mOnScrollAlphaListener;

    private ImageView mBack;
    private ImageView mBackBlack;
    private View mTitleView;
    private ImageView mShare;
    private ImageView mShareBlack;
    private RelativeLayout mTitleBar;
    private View mBanner;

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        mHelper.setCurrentScrollableContainer(scrollableContainer);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOnScrollAlphaListener(OnScrollAlphaListener onScrollAlphaListener) {
        mOnScrollAlphaListener = onScrollAlphaListener;
    }

    public void setStatus(ImageView back, ImageView backBlack, View titleView, ImageView share, ImageView shareBlack,
                          RelativeLayout titleBar, BannerShell banner, SeaShellViewpager viewPager) {
        mBack = back;
        mBackBlack = backBlack;
        mTitleView = titleView;
        mShare = share;
        mShareBlack = shareBlack;
        mBanner = banner;
        setStatus(titleBar, viewPager);
    }

    public void setStatus(RelativeLayout titleBar, SeaShellViewpager viewPager) {
        mTitleBar = titleBar;
        requestLayout();
        updateStatus();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        int sticky = mTitleBar == null ? 0 : mTitleBar.getMeasuredHeight();
        mMaxY = Math.max(0, head.getMeasuredHeight() - sticky);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean headerUp = dy < 0 && getScrollY() < mMaxY;
                    boolean headerDown = dy > 0 && getScrollY() > 0 && mHelper.isTop();
                    if (headerUp || headerDown) {
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!mDragging && Math.abs(y - mLastY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy(0, (int) (mLastY - y));
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) -mVelocityTracker.getYVelocity();
                if (mDragging && Math.abs(velocityY) > mMinimumVelocity) {
                    mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mMaxY);
                    postInvalidateOnAnimation();
                }
                recycleVelocityTracker();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t, mMaxY);
        }
        updateStatus();
    }

    private void updateStatus() {
        int distance = mMaxY;
        if (mBanner != null && mBanner.getHeight() > 0) {
            distance = mBanner.getHeight() - (mTitleBar == null ? 0 : mTitleBar.getHeight());
        }
        float fraction = distance <= 0 ? 0f : Math.min(1f, getScrollY() / (float) distance);
        int titleAlpha = Math.round(255 * fraction);
        int iconAlpha = fraction < 0.5f ? Math.round(255 * (1 - 2 * fraction)) : -Math.round(255 * (2 * fraction - 1));
        if (mTitleBar != null && mBanner != null) {
            Drawable background = mTitleBar.getBackground();
            if (background != null) {
                background.mutate().setAlpha(titleAlpha);
            }
        }
        if (mTitleView != null) {
            mTitleView.setAlpha(titleAlpha / 255f);
        }
        if (mBack != null && mBackBlack != null) {
            mBack.setVisibility(iconAlpha >= 0 ? VISIBLE : GONE);
            mBackBlack.setVisibility(iconAlpha >= 0 ? GONE : VISIBLE);
            mBack.setImageAlpha(Math.abs(iconAlpha));
            mBackBlack.setImageAlpha(Math.abs(iconAlpha));
        }
        // The light share icon stays hidden, as the detail page's title bar keeps it; the black one
        // shows once the icons turn dark.
        if (mShare != null && mShareBlack != null) {
            mShare.setVisibility(GONE);
            mShareBlack.setVisibility(iconAlpha >= 0 ? GONE : VISIBLE);
        }
        if (mShare != null) {
            mShare.setImageAlpha(Math.abs(iconAlpha));
        }
        if (mShareBlack != null) {
            mShareBlack.setImageAlpha(Math.abs(iconAlpha));
        }
        if (mOnScrollAlphaListener != null) {
            mOnScrollAlphaListener.onScrollAlpha(iconAlpha, titleAlpha);
        }
    }
}
