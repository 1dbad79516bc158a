package com.bramenix.shellmall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width text tabs with a bar under the selected one. Tabs are added with
 * newTab/addTab (the first one added is selected) or made from a pager's page titles by
 * setupWithViewPager, which then keeps tabs and pages in step.
 */
public class CustomTabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab {
        private final TextView mView;

        Tab() {
            mView = new TextView(getContext());
            mView.setGravity(Gravity.CENTER);
            mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mView.setOnClickListener(v -> select());
        }

        public Tab setText(@Nullable CharSequence text) {
            mView.setText(text);
            return this;
        }

        public int getPosition() {
            return mTabs.indexOf(this);
        }

        public void select() {
            selectTab(this);
        }
    }

    private static final int COLOR_SELECTED = Color.parseColor("#E6000F");
    private static final int COLOR_NORMAL = Color.parseColor("#222222");

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Tab mSelected;
    private ViewPager mViewPager;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        mTabs.add(tab);
        addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (mSelected == null) {
            selectTab(tab);
        } else {
            style(tab, false);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        mViewPager = viewPager;
        mTabs.clear();
        removeAllViews();
        mSelected = null;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        mViewPager = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        mViewPager = viewPager;
        if (viewPager.getCurrentItem() < mTabs.size()) {
            selectTab(mTabs.get(viewPager.getCurrentItem()));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == mViewPager && position < mTabs.size() && mTabs.get(position) != mSelected) {
                    selectTab(mTabs.get(position));
                }
            }
        });
    }

    private void selectTab(Tab tab) {
        if (tab == mSelected) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = mSelected;
        mSelected = tab;
        if (previous != null) {
            style(previous, false);
        }
        style(tab, true);
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.getPosition()) {
            mViewPager.setCurrentItem(tab.getPosition());
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (previous != null) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(tab);
        }
        invalidate();
    }

    private void style(Tab tab, boolean selected) {
        tab.mView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        tab.mView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelected == null) {
            return;
        }
        View view = mSelected.mView;
        float density = getResources().getDisplayMetrics().density;
        float halfWidth = 12 * density;
        float center = (view.getLeft() + view.getRight()) / 2f;
        canvas.drawRect(center - halfWidth, getHeight() - 2 * density, center + halfWidth, getHeight(), mIndicatorPaint);
    }
}
