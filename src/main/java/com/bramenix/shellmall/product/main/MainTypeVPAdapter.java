/*
 * Supplies a fixed list of fragments to a view pager and styles the matching XTabLayout tab titles
 * as the selection changes. getTabView inflates each tab's view and registers its title id with
 * the tab layout. addIndicatorWidthListener attaches one shared selection listener that looks up
 * that title on every event. A selected title grows and turns bold, while the previously selected
 * one shrinks back and turns normal.
 */
package com.bramenix.shellmall.product.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.constant.DetailCons;
import com.bramenix.shellmall.listener.OnXTableSelectListener;
import com.bramenix.shellmall.view.scroll.XTabLayout;

import java.util.List;

public class MainTypeVPAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private Context context;
    private final String TAG = getClass().getSimpleName();
    /**
     * Both animators are shared by every tab, so each callback rebinds the update listener to the
     * current tab's TextView before starting.
     */
    private ValueAnimator mMaxValueAnimator, mMixValueAnimator;
    private OnXTableSelectListener mOnXTableSelectListener;
    /**
     * Holds the position of the last tab styled as selected. It is -1 until the first selection or
     * reselection.
     */
    private int mSelectPosition = -1;
    /**
     * This must be set through addIndicatorWidthListener before tab events arrive, because every
     * callback reads the title view id from it.
     */
    private XTabLayout mXTabLayout;
    /**
     * When true, both selected and unselected titles use the white color. Otherwise selected
     * titles use text_color_1946 and unselected ones use text_color_222.
     */
    private boolean mIsTop;

    private XTabLayout.OnTabSelectedListener mOnSelect = new XTabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(XTabLayout.Tab tab) {
            try {
                final TextView textView = tab.getCustomView().findViewById(mXTabLayout.getTextViewId());
                if (null != mMaxValueAnimator) {
                    // Drops the listener left from the previous selection, so the animator stops
                    // resizing the old tab's title.
                    mMaxValueAnimator.removeAllUpdateListeners();
                }
                textView.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), mIsTop ? R.color.text_color_white : R.color.text_color_1946));
                mMaxValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fl = (float) animation.getAnimatedValue();
                        textView.setTextSize(fl);
                    }
                });
                // Recorded so that onTabUnselected later shrinks only this tab.
                mSelectPosition = tab.getPosition();
                mMaxValueAnimator.start();
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // DetailCons.sSelectIndex is static, so the outside listener hears only real
                // changes. Selecting tab 2 while the index already holds 2 restyles the tab but
                // sends no callback.
                if (null != mOnXTableSelectListener && DetailCons.sSelectIndex != tab.getPosition()) {
                    DetailCons.sSelectIndex = tab.getPosition();
                    mOnXTableSelectListener.onXTableSelectListener(tab.getPosition());
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onTabUnselected(XTabLayout.Tab tab) {
            // A tab that was never recorded as selected keeps its styling.
            if (mSelectPosition == tab.getPosition()) {
                final TextView textView = tab.getCustomView().findViewById(mXTabLayout.getTextViewId());
                textView.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), mIsTop ? R.color.text_color_white : R.color.text_color_222));
                if (null != mMixValueAnimator) {
                    mMixValueAnimator.removeAllUpdateListeners();
                }
                mMixValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fl = (float) animation.getAnimatedValue();
                        textView.setTextSize(fl);
                    }
                });
                mMixValueAnimator.start();
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        @Override
        public void onTabReselected(XTabLayout.Tab tab) {
            try {
                final TextView textView = tab.getCustomView().findViewById(mXTabLayout.getTextViewId());
                textView.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), mIsTop ? R.color.text_color_white : R.color.text_color_1946));
                mSelectPosition = tab.getPosition();
                // Reselecting skips the animation and sets the final size of 17 directly.
                textView.setTextSize(17);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } catch (Exception e) {

            }
        }
    };


    public MainTypeVPAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
        // Selection animates 13 to 17 and unselection 17 to 13, each over 220 ms. setTextSize
        // reads these values as scaled pixels.
        mMaxValueAnimator = ValueAnimator.ofFloat(13, 17);
        mMaxValueAnimator.setDuration(220);
        mMixValueAnimator = ValueAnimator.ofFloat(17, 13);
        mMixValueAnimator.setDuration(220);
    }

    public View getTabView(XTabLayout tabLayout, String tabTitle) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_type_tab, null);
        TextView tv_title = (TextView) view.findViewById(R.id.text_des);
        tv_title.setText(tabTitle);
        // Lets the selection callbacks find this TextView inside each tab's custom view.
        setTextViewId(R.id.text_des, tabLayout);
        return view;
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setTextViewId(int textViewId, XTabLayout mXTabLayout) {
        mXTabLayout.setTextViewId(textViewId);
    }


    public Context getContext() {
        return context;
    }

    public void setOnXTableSelectListener(OnXTableSelectListener mOnXTableSelectListener) {
        this.mOnXTableSelectListener = mOnXTableSelectListener;
    }

    public void addIndicatorWidthListener(XTabLayout mXTabLayout, int position) {
        this.mXTabLayout = mXTabLayout;
        // Removing the listener first keeps repeated calls from registering it twice, which would
        // run each animation twice per event.
        mXTabLayout.removeOnTabSelectedListener(mOnSelect);
        mXTabLayout.addOnTabSelectedListener(mOnSelect);
    }

    /**
     * Takes effect only at the next tab event. Titles that are already styled keep their current
     * color.
     */
    public void setNeedChangeColor(boolean isTop) {
        mIsTop = isTop;
    }
}
