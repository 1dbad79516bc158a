/*
 * Callback that passes one int position to the implementer each call.
 */
package com.bramenix.shellmall.listener;

public interface OnXTableSelectListener {
    void  onXTableSelectListener(int pos);
}
