/*
 * Callback that delivers four integers, l, t, slidx and slidy, in one call.
 */
package com.bramenix.shellmall.listener;

public interface OnShellMallScrollLiatener {
        void onShellMallScrollListener(int l, int t, int slidx, int slidy);
}
