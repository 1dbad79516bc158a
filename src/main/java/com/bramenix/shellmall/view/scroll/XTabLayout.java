package com.bramenix.shellmall.view.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable row of tabs bound to a ViewPager (setupWithViewPager makes one tab per page, titled
 * by the adapter's page titles; tabs may take a custom view). Tabs share the width when they fit
 * and scroll sideways when they don't. An indicator under the selected tab follows the pager; its
 * colour, height and width (0 = the tab's width) can be set, and setIndicatorSuperTrendy rounds
 * its ends. Listeners hear selection changes, and the scroll listener hears when the pager starts
 * (true) and stops (false) moving.
 */
public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public interface OnXTableScrollListener extends com.bramenix.shellmall.listener.OnXTableScrollListener {
    }

    public final class Tab {
        private final FrameLayout mView;
        private final TextView mTextView;
        private View mCustomView;

        Tab(CharSequence text) {
            mView = new FrameLayout(getContext());
            int padding = dp(12);
            mView.setPadding(padding, 0, padding, 0);
            mTextView = new TextView(getContext());
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTextView.setTextColor(Color.parseColor("#222222"));
            mTextView.setText(text);
            mView.addView(mTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mView.setOnClickListener(v -> select());
        }

        @Nullable
        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(@Nullable View view) {
            mCustomView = view;
            mView.removeAllViews();
            View content = view == null ? mTextView : view;
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            mView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return this;
        }

        public int getPosition() {
            return mTabs.indexOf(this);
        }

        public void select() {
            selectTab(this, true);
        }
    }

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private final LinearLayout mStrip;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorHeight;
    private int mIndicatorWidth;
    private boolean mIndicatorRound;
    private float mIndicatorPosition;
    private int mSelected = -1;
    private int mTextViewId;
    private int mTextViewId1;
    private OnXTableScrollListener mScrollListener;
    private ViewPager mViewPager;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mIndicatorPosition = position + positionOffset;
            mStrip.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < mTabs.size() && position != mSelected) {
                selectTab(mTabs.get(position), false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mScrollListener != null) {
                mScrollListener.onXTableScrollListener(state != ViewPager.SCROLL_STATE_IDLE);
            }
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        mIndicatorPaint.setColor(Color.parseColor("#E6000F"));
    }

    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = -1;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(adapter.getPageTitle(i));
            mTabs.add(tab);
            mStrip.addView(tab.mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (!mTabs.isEmpty()) {
            selectTab(mTabs.get(viewPager.getCurrentItem()), false);
        }
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public int getSelectedTabPosition() {
        return mSelected;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    public void setOnXTableScrollListener(OnXTableScrollListener listener) {
        mScrollListener = listener;
    }

    /** The id of the title TextView inside the tabs' custom views, kept for the tab listeners. */
    public void setTextViewId(int textViewId) {
        mTextViewId = textViewId;
    }

    public int getTextViewId() {
        return mTextViewId;
    }

    public void setTextViewId1(int textViewId) {
        mTextViewId1 = textViewId;
    }

    public int getTextViewId1() {
        return mTextViewId1;
    }

    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        mStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mIndicatorHeight = height;
        mStrip.invalidate();
    }

    public void setSelectedTabIndicatorWidth(int width) {
        mIndicatorWidth = width;
        mStrip.invalidate();
    }

    public void setIndicatorSuperTrendy() {
        mIndicatorRound = true;
        mStrip.invalidate();
    }

    private void selectTab(Tab tab, boolean fromUser) {
        int position = tab.getPosition();
        if (position == mSelected) {
            for (OnTabSelectedListener listener : new ArrayList<>(mSelectedListeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = getTabAt(mSelected);
        mSelected = position;
        mIndicatorPosition = position;
        if (fromUser && mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mSelectedListeners)) {
            if (previous != null) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(tab);
        }
        tab.mView.post(() -> smoothScrollTo(tab.mView.getLeft() - (getWidth() - tab.mView.getWidth()) / 2, 0));
        mStrip.invalidate();
    }

    private void drawIndicator(Canvas canvas) {
        if (mTabs.isEmpty() || mSelected < 0 || mIndicatorHeight <= 0) {
            return;
        }
        int index = (int) Math.floor(mIndicatorPosition);
        float offset = mIndicatorPosition - index;
        View left = mStrip.getChildAt(Math.max(0, Math.min(index, mTabs.size() - 1)));
        View right = mStrip.getChildAt(Math.max(0, Math.min(index + 1, mTabs.size() - 1)));
        float center = (left.getLeft() + left.getRight()) / 2f * (1 - offset) + (right.getLeft() + right.getRight()) / 2f * offset;
        float width = mIndicatorWidth > 0 ? mIndicatorWidth : left.getWidth() * (1 - offset) + right.getWidth() * offset;
        RectF rect = new RectF(center - width / 2, mStrip.getHeight() - mIndicatorHeight, center + width / 2, mStrip.getHeight());
        float radius = mIndicatorRound ? mIndicatorHeight / 2f : 0;
        canvas.drawRoundRect(rect, radius, radius, mIndicatorPaint);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
