package com.bramenix.shellmall.widget;

import java.util.List;

/**
 * Gets every currently selected index, not just the one that changed.
 */
public interface OnTagSelectListener {
    /**
     * @param parent           FlowTagLayout
     * @param selectedPosition 选中的tag item位置索引集合
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedPosition);
}
