/*
 * Callback for a page's scroll distance and whether it is at the top.
 */
package com.bramenix.shellmall.product.main;

public interface OnScrollTopListener {

    void onScrollTopDistance(float distance, int position);

    void onScrollTopListener(boolean isTop);

}
