/*
 * Feeds a fixed list of fragments to a ViewPager and styles the tabs of an XTabLayout bound to it.
 * getTabView inflates a custom view for each title and stores its text view id on the tab layout.
 * The listeners from addIndicatorWidthListener look up that id to bold the selected title, restore
 * unselected ones and recolor the indicator. setFirstIndicatorWidth sizes the indicator to a
 * measured title. A listener passed to setOnXTableSelectListener receives the position of each
 * newly selected tab.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SuperTrendyChannerAdapter extends FragmentStatePagerAdapter {
   
    /**
     * Held as given, not copied; getItem indexes it and getCount returns its size, so the page
     * count is the list length.
     */
    private List<Fragment> fragments;
    /**
     * Used to inflate the tab views and, through getContext, to turn the 13 dp measuring size into
     * pixels.
     */
    private Context context;
    public SuperTrendyChannerAdapter(FragmentManager fm,List<Fragment> list,Context context) {
        super(fm);
        this.fragments=list;
        this.context=context;
       
    }


    /**
     * 设置选项卡的原始view文字的布局
     */
    public View getTabView(int position, String title, XTabLayout tabLayout) {
        //获取自定义标签
        View view = LayoutInflater.from(context)
                .inflate(R.layout.super_trendy_tab, null);
        //为匹配的标签的textview设置文本内容
        TextView textView = (TextView) view.findViewById(R.id.text_des);
        textView.setText(title);
        // Every tab built here stores the same id on the tab layout; the selection listeners find
        // the title through that id, so it must match the TextView in super_trendy_tab.
        setTextViewId(R.id.text_des,tabLayout);
        return view;
    }
    
    
    
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only defers to FragmentStatePagerAdapter, which removes the page's fragment when the
        // pager drops it.
        super.destroyItem(container, position, object);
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



    public void setTextViewId(int textViewId, XTabLayout tabLayout) {
        tabLayout.setTextViewId(textViewId);
    }


    public void setFirstIndicatorWidth(String tabTitle, XTabLayout xTabLayout) {
        //规定tab指示器的宽度为tiltle的长度
        //设置画笔大小
        Paint paint=new Paint();
        // The title is measured at 13 dp converted to pixels, so the indicator width follows the
        // text's length at that size rather than the tab's width.
        paint.setTextSize(DpUtil.dip2px(getContext(), 13));
        Rect rect=new Rect();
        //测量tabTitle文字所占的范围
        paint.getTextBounds(tabTitle,0,tabTitle.length(),rect);
    
        xTabLayout.setSelectedTabIndicatorWidth(rect.width());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Null until set; onTabSelected checks it before passing on the new tab's position.
     */
    private OnXTableSelectListener mOnXTableSelectListener;
    public void setOnXTableSelectListener(OnXTableSelectListener onXTableSelectListener){
        this.mOnXTableSelectListener=onXTableSelectListener;
    }

    
    /**
     * 监听滚动与选中，切换指示器颜色和选项卡文字样式
     */
    public void addIndicatorWidthListener(XTabLayout xTabLayout, int width) {
        // While a scroll is reported, the indicator becomes color_ffb970 at height 5; a false
        // report changes nothing, so the selection handler sets the final color.
        xTabLayout.setOnXTableScrollListener(new XTabLayout.OnXTableScrollListener() {
            @Override
            public void onXTableScrollListener(boolean isScrolling) {
                if(isScrolling){
                    xTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(BaseApplication.getAppContext(),R.color.color_ffb970));
                    xTabLayout.setSelectedTabIndicatorHeight(5);
                }
               
            }
        });
        //xTabLayout的tab的选中监听
        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Any exception here, such as a tab without its custom view, is swallowed, so the
                // indicator updates below still run.
                try {
                    TextView textView = (TextView) tab.getCustomView().findViewById(xTabLayout.getTextViewId());
                    textView.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(),R.color.text_color_222));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    if(mOnXTableSelectListener!=null){
                        // Reached only if styling succeeded, with the tab's index as the position.
                        mOnXTableSelectListener.onXTableSelectListener(tab.getPosition());
                    }
                } catch (Exception e) {
                }
                xTabLayout.setSelectedTabIndicatorHeight(5);
                // Tab 0 gets color_ffb970 and every other tab gets color_ffb04b, both at height 5.
                if(tab.getPosition()==0){
                    xTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(BaseApplication.getAppContext(),R.color.color_ffb970));
                }else{
                    xTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(BaseApplication.getAppContext(),R.color.color_ffb04b));
                }
                
            } 

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // There is no try here, so this relies on each tab having the custom view from
                // getTabView; the color stays the same and only the weight goes back to normal.
                TextView textView = (TextView) tab.getCustomView().findViewById(xTabLayout.getTextViewId());
                textView.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(),R.color.text_color_222));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                try {
                    // Reselecting only restores bold text and color; it neither calls the select
                    // listener nor changes the indicator.
                    TextView textView = (TextView) tab.getCustomView().findViewById(xTabLayout.getTextViewId());
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(),R.color.text_color_222));
                } catch (Exception e) {
                }
            }
        });

    }


}
