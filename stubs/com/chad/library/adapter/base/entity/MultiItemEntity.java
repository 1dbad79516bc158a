// Replacement for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library), which no registry here serves:
// the type an item of a BaseMultiItemQuickAdapter reports. Written from the app's callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
