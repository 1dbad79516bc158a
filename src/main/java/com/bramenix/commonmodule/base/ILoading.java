/*
 * Contract for showing and hiding a loading indicator, implemented by BaseFragment.
 */
package com.bramenix.commonmodule.base;

public interface ILoading {
    void hideLoading();

    void showLoading();
}
