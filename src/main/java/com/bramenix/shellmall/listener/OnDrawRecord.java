/*
 * Callback that receives a position and an integer type in one call.
 */
package com.bramenix.shellmall.listener;

public interface OnDrawRecord {
    void onDrawRecord(int pos,int type);
}
