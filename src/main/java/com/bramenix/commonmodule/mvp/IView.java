package com.bramenix.commonmodule.mvp;

/**
 * A screen driven by a presenter P; the presenter hands itself over through setPresenter.
 */
public interface IView<P> {
    void setPresenter(P presenter);

    void showLoading();

    void hideLoading();

    void showError(String msg, int code);
}
