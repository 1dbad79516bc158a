package com.bramenix.shellmall.product;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.listener.OnXTableSelectListener;
import com.bramenix.shellmall.view.scroll.XTabLayout;

import java.util.List;

/**
 * Pages the timeline fragments of the home feed; each tab shows the time point's alias over its
 * instruction.
 */
public class ChannelAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private Context context;
    private OnXTableSelectListener mOnXTableSelectListener;

    public ChannelAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
    }

    public View getTabView(int position, String alias, String instruction, XTabLayout tabLayout) {
        View view = LayoutInflater.from(context).inflate(R.layout.timeline_tab, null);
        TextView tvAlias = view.findViewById(R.id.text_des);
        TextView tvInstruction = view.findViewById(R.id.text_instruction);
        tvAlias.setText(alias);
        tvInstruction.setText(instruction);
        tabLayout.setTextViewId(R.id.text_des);
        return view;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFirstIndicatorWidth(String tabText, XTabLayout xTabLayout) {
        Paint paint = new Paint();
        paint.setTextSize(DpUtil.dip2px(context, 13));
        Rect bounds = new Rect();
        paint.getTextBounds(tabText, 0, tabText.length(), bounds);
        xTabLayout.setSelectedTabIndicatorWidth(bounds.width());
    }

    public void setOnXTableSelectListener(OnXTableSelectListener onXTableSelectListener) {
        this.mOnXTableSelectListener = onXTableSelectListener;
    }

    public void addIndicatorWidthListener(XTabLayout xTabLayout, int count) {
        xTabLayout.setOnXTableScrollListener(isScrolling -> {
            if (isScrolling) {
                xTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
                xTabLayout.setSelectedTabIndicatorHeight(4);
            }
        });
        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                try {
                    setTabStyle(tab, xTabLayout, R.color.main_text_color, Typeface.BOLD);
                    if (mOnXTableSelectListener != null) {
                        mOnXTableSelectListener.onXTableSelectListener(tab.getPosition());
                    }
                } catch (Exception ignored) {
                }
                xTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
                xTabLayout.setSelectedTabIndicatorHeight(4);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                try {
                    setTabStyle(tab, xTabLayout, R.color.text_color_222, Typeface.NORMAL);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                try {
                    setTabStyle(tab, xTabLayout, R.color.main_text_color, Typeface.BOLD);
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void setTabStyle(XTabLayout.Tab tab, XTabLayout xTabLayout, int colorRes, int style) {
        TextView alias = tab.getCustomView().findViewById(xTabLayout.getTextViewId());
        TextView instruction = tab.getCustomView().findViewById(R.id.text_instruction);
        int color = ContextCompat.getColor(BaseApplication.getAppContext(), colorRes);
        alias.setTextColor(color);
        alias.setTypeface(Typeface.defaultFromStyle(style));
        instruction.setTextColor(color);
    }
}
