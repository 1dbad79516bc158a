/*
 * Callback that reports an item position together with a string type.
 */
package com.bramenix.shellmall.listener;

public interface OnItemCheckListener {
    public void onItemCheckListener(int position, String type);
}
