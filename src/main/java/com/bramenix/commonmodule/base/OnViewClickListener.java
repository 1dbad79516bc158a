/*
 * Positive and negative button callbacks; DrawerBaseDialogFragment's listener type must extend
 * this interface.
 */
package com.bramenix.commonmodule.base;

/**
 * 此接口为dialog类的回调
 */
public interface OnViewClickListener {
    void onNagetiveClick();

    void onPositiveClick();
}
