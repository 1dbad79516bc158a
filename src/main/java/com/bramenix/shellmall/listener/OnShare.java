/*
 * Callback that hands one NewShareBean to the implementer per call.
 */
package com.bramenix.shellmall.listener;

import com.bramenix.shellmall.bean.transform.NewShareBean;

public interface OnShare {
    void onShare(NewShareBean newShareBean);
}
