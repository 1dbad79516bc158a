/*
 * Supplies a ViewPager with fragments from a prebuilt list and provides helpers that style an
 * XTabLayout bound to that pager. getTabView inflates activity_ship_tab with the title in text_des
 * and registers that id on the tab layout, so the selection listeners can later find each tab's
 * label. addIndicatorWidthListener installs those listeners: they recolor labels and the indicator
 * and forward the selected position to the OnXTableSelectListener set earlier. getTabView and
 * setFirstIndicatorWidth need the context-taking constructor, because the other constructor leaves
 * context null.
 */
package com.bramenix.shellmall.myorder.shipment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class ShipChannelAdapter extends FragmentStatePagerAdapter {

    private final String TAG = getClass().getSimpleName();
    private int mCount = 0;
    private List<String> mTitle;
    private List<Fragment> fragments;
    /**
     * Set only by the three-argument constructor; getTabView and getContext depend on it.
     */
    private Context context;
    /**
     * May be null; onTabSelected checks it before forwarding the tab position.
     */
    private OnXTableSelectListener mOnXTableSelectListener;

    public ShipChannelAdapter(FragmentManager fm, List<String> mTitle, List<Fragment> fragments) {
        super(fm);
        this.mTitle=mTitle;
        this.fragments = fragments;
    }
    public ShipChannelAdapter(FragmentManager fm,List<Fragment> fragments,Context context) {
        super(fm);
        this.fragments = fragments;
        this.context=context;
    }
    public View getTabView(int position,String  title,XTabLayout xTabLayout) {
        // Inflated with no parent; the tab layout sizes the view when it becomes the tab's custom
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_ship_tab, null);
        TextView textView = view.findViewById(R.id.text_des);
        textView.setText(title);
        // Called once per tab with the same id; onTabSelected and onTabUnselected read it back
        // through getTextViewId to find the label.
        setTextViewId(R.id.text_des,xTabLayout);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance, so a page that FragmentStatePagerAdapter destroys and
        // requests again gets the same Fragment object.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The tab count produced by setupWithViewPager follows this size, so it must match the
        // title list used in getTabView.
        return fragments.size();


    }
    private void settingMargin(ViewGroup.MarginLayoutParams params, int startMargin, int endMargin) {
        // setMarginStart and setMarginEnd exist only from API 17, so older devices get just left
        // and right margins; newer ones get both forms.
        if (Build.VERSION.SDK_INT >= 17) {
            params.setMarginStart(startMargin);
            params.setMarginEnd(endMargin);
            params.leftMargin =startMargin;
            params.rightMargin =endMargin;
        } else {
            params.leftMargin = startMargin;
            params.rightMargin = endMargin;
        }
    }

    public void setTextViewId(int textViewId,XTabLayout  xTabLayout){
        xTabLayout.setTextViewId(textViewId);
    }

    public void setTextViewId1(int textViewId,XTabLayout  xTabLayout){
        // The second registered id is read only by onTabReselected through getTextViewId1.
        xTabLayout.setTextViewId1(textViewId);
    }

    /**
     * 设置长度
     */
    public void setFirstIndicatorWidth(String tabText,XTabLayout  xTabLayout) {

        Paint paint = new Paint();
        // The text is measured at 17dp, and the indicator width becomes the pixel width of the
        // text's tight bounding box, so the indicator spans the glyphs rather than the whole tab.
        paint.setTextSize(DpUtil.dip2px(getContext(), 17f));
        Rect bounds = new Rect();
        paint.getTextBounds(tabText, 0, tabText.length(), bounds);
        xTabLayout.setSelectedTabIndicatorWidth(bounds.width());

    }


    public Context getContext() {
        return this.context;
    }

    public void setOnXTableSelectListener(OnXTableSelectListener onXTableSelectListener){
this.mOnXTableSelectListener=onXTableSelectListener;
    }
    public void addIndicatorWidthListener(XTabLayout xTabLayout,final int tabSize){
        // On scroll the indicator color and a height of 4 are reapplied.
        xTabLayout.setOnXTableScrollListener(scroll->{
            if (scroll){
                xTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
                xTabLayout.setSelectedTabIndicatorHeight(4);
            }
        });
        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Any failure while finding the label, such as a tab with no custom view, is
                // swallowed, and the listener call inside the try is skipped with it; the package
                // detail then does not switch.
                try {
                    TextView textView = tab.getCustomView().findViewById(xTabLayout.getTextViewId());
                    textView.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
                    if(mOnXTableSelectListener!=null){
                        mOnXTableSelectListener.onXTableSelectListener(tab.getPosition());
                    }
                } catch (Exception ignored) {
                }
                // Indicator styling sits outside the try, so it applies even when the label lookup
                // fails.
                xTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
                xTabLayout.setSelectedTabIndicatorHeight(4);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Unlike the other two callbacks, this one has no try, so a tab without a custom
                // view throws here.
                TextView textView = tab.getCustomView().findViewById(xTabLayout.getTextViewId());
                textView.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_222));
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                try {
                    TextView textView1 = tab.getCustomView().findViewById(xTabLayout.getTextViewId());
                    TextView textView2 = tab.getCustomView().findViewById(xTabLayout.getTextViewId1());
                    textView1.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
                    // If the second label is missing, textView1 has already been recolored before
                    // the exception is swallowed.
                    textView2.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
                } catch (Exception ignored) {

                }
            }
        });
    }

    public int sp2px(Context context, float spValue) {
        // Converts sp to pixels with the display metrics and truncates the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public String getSelectText(XTabLayout xTabLayout){

        // Returns "" when no tab is selected or the selected tab has no custom view.
        XTabLayout.Tab tab=xTabLayout.getTabAt(xTabLayout.getSelectedTabPosition());
        if(tab!=null){
            if(tab.getCustomView()!=null){
                TextView textView=tab.getCustomView().findViewById(R.id.text_des);
                return textView.getText().toString();
            }
        }
        return "";
    }
}
