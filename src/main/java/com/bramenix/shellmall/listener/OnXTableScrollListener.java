/*
 * Callback that passes one boolean, isSrcoll, to the implementer each call.
 */
package com.bramenix.shellmall.listener;

public interface OnXTableScrollListener {
    void onXTableScrollListener(boolean isSrcoll);
}
