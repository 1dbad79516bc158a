package com.bramenix.shellmall.constant;

import com.bramenix.shellmall.R;

/**
 * Titles of the order list tabs; the index is the tab id sent with the request.
 */
public class ItemCons {

    public static final int[] title = {
            R.string.order_tab_all,
            R.string.order_tab_wait_pay,
            R.string.order_tab_wait_receive,
            R.string.order_tab_done,
            R.string.order_tab_pickup
    };
}
