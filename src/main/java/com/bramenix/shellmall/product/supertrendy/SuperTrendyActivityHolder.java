/*
 * Row holder that keeps the row's current countdown timer so the next bind can cancel it.
 */
package com.bramenix.shellmall.product.supertrendy;

import android.os.CountDownTimer;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class SuperTrendyActivityHolder extends BaseViewHolder {
    public CountDownTimer mCountDownTimer;

    public SuperTrendyActivityHolder(View view) {
        super(view);
    }
}
