/*
 * A list row holder with a public countdown timer field, so a row's timer stays with its holder.
 */
package com.bramenix.shellmall.myorder.order;

import android.os.CountDownTimer;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class OrderFragmentHoder extends BaseViewHolder {
    public CountDownTimer mCountDownTimer;

    public OrderFragmentHoder(View view) {
        super(view);
    }
}
