/*
 * Lays out a horizontal row of text tabs from a list of titles, styling one as selected (bold,
 * optional selected size) and the rest as normal. The expected order is setChildTab, then
 * optionally setSelectTab and setTabTextSize, then build. A click records the tapped index and
 * notifies the listener but does not restyle anything. The caller then calls update, which moves
 * the styling from the previously styled tab to the newly selected one. Each tab view's tag holds
 * its index, and both onClick and update read it back.
 */
package com.bramenix.shellmall.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.shellmall.R;

import java.util.ArrayList;

public class MaterialTitleView extends LinearLayout implements View.OnClickListener {

    private ArrayList<String> childTab = new ArrayList<>();
    Context mContext;
    private static int DEFAULT_SIZE = 14;
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int p);
    }

    public MaterialTitleView(Context context) {
        this(context, null);
    }

    public MaterialTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initSetting(attrs);
    }

    private void initSetting(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
    }

    /**
     * selectTab is the requested selection and oldSelectedTab is the tab currently styled as
     * selected; update reconciles the two.
     */
    private int selectTab = 0;
    private int oldSelectedTab = 0;
    /**
     * A size of 0 means the size from the inflated layout is kept.
     */
    private float nomalTextSize = 0;
    private float selectTextSize = 0;

    /**
     * Both values are applied in sp units by build and update.
     */
    public void setTabTextSize(float nomalSize, float selectSize) {
        nomalTextSize = nomalSize;
        selectTextSize = selectSize;
    }

    /**
     * Each call appends one view per title to the existing children without removing any, and
     * marks selectTab as the styled tab.
     */
    public void build() {
        oldSelectedTab = selectTab;
        int index = 0;
        for (; index < childTab.size(); index++) {
            // The inflated root is cast to TextView, so the item layout's root must be a TextView
            // or this throws ClassCastException.
            View title = LayoutInflater.from(mContext).inflate(R.layout.view_material_item, null);
            ((TextView) title).setText(childTab.get(index));
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            // 15dp on each side gives 30dp between adjacent tabs.
            lp.leftMargin = DpUtil.dip2px(mContext, 15);
            lp.rightMargin = DpUtil.dip2px(mContext, 15);
            title.setLayoutParams(lp);
            // The index stored as the tag is how click handling and update map a view back to its
            // tab.
            title.setTag(index);
            if (index == selectTab) {
                title.setSelected(true);
                ((TextView) title).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (selectTextSize != 0) {
                    ((TextView) title).setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
                }
            } else {
                title.setSelected(false);
                ((TextView) title).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (nomalTextSize != 0) {
                    ((TextView) title).setTextSize(TypedValue.COMPLEX_UNIT_SP, nomalTextSize);
                }
            }
            title.setOnClickListener(this);
            addView(title);
        }
    }

    @Override
    public void onClick(View v) {
        int p = -1;
        try {
            // A missing tag casts to a null Integer, and unboxing it throws; the catch turns this
            // into -1 so the click is ignored.
            p = (Integer) v.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            p = -1;
        }
        if (p != -1) {
            // Only the requested selection changes here; the visible styling waits for update.
            selectTab = p;

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(p);
            }
        }
    }

    public void update() {
        // Skips the loop when the styled tab already matches the requested one, including repeated
        // clicks on the same tab.
        if (selectTab == oldSelectedTab) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) getChildAt(i);
            int tab = -1;
            try {
                tab = (Integer) child.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                tab = -1;
            }

            if (tab != -1) {
                // Only two children are touched: with old 0 and new 2, child 0 returns to normal
                // and child 2 becomes bold, and every other tab keeps its current style.
                if (tab == oldSelectedTab) {
                    child.setSelected(false);
                    child.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (nomalTextSize != 0) {
                        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, nomalTextSize);
                    }
                } else if (tab == selectTab) {
                    child.setSelected(true);
                    child.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    if (selectTextSize != 0) {
                        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
                    }
                }
            }
        }
        // Records the newly styled tab so the next update clears the right one.
        oldSelectedTab = selectTab;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setChildTab(ArrayList<String> childTab) {
        // Stores the caller's list by reference; its contents are read only when build runs.
        this.childTab = childTab;
    }

    public void setSelectTab(int selectTab) {
        // Does not restyle anything; the new value takes effect on the next build or update.
        this.selectTab = selectTab;
    }
}
