package com.bramenix.shellmall.widget;

/**
 * Asked for each position during initialisation; returning true preselects that tag.
 */
public interface OnInitSelectedPosition {
    /**
     * 是否在初始化时默认选择position位置的tag
     *
     * @param position tag位置索引
     * @return result true选择position位置的tag false反之
     */
    boolean isSelectedPosition(int position);
}
