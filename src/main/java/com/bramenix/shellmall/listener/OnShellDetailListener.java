/*
 * Two-method callback: one receives a string, the other a long id with a position.
 */
package com.bramenix.shellmall.listener;

public interface OnShellDetailListener {
    void onShellDetailListener(String desString);
    void  onCancleListener(long id,int pos);
}
