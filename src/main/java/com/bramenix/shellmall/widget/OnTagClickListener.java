package com.bramenix.shellmall.widget;

import android.view.View;

/**
 * Gets the clicked tag view and its index within the FlowTagLayout.
 */
public interface OnTagClickListener {
    /**
     * @param parent   FlowTagLayout
     * @param view     点击的tag item
     * @param position 点击的tag item位置索引
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
