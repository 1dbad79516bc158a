/*
 * Adds a public CountDownTimer field to a BaseViewHolder so a row's countdown can be kept with its
 * holder.
 */
package com.bramenix.shellmall.product.productitem;

import android.os.CountDownTimer;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 持有该条目的倒计时
 */
public class SuperTrendyCountDownHolder extends BaseViewHolder {
   public CountDownTimer mCountDownTimer;
    public SuperTrendyCountDownHolder(View view) {
        super(view);

    }
}
