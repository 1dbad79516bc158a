/*
 * Single-method callback with no arguments, for one notification event.
 */
package com.bramenix.shellmall.listener;

public interface OnBigPicClickListener {
    void OnBigPicClickListener();
}
