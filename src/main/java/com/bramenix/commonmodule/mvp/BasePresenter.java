package com.bramenix.commonmodule.mvp;

/**
 * Holds the view while attached. attachView gives the presenter to the view, so a screen only has
 * to create its presenter and attach itself.
 */
public abstract class BasePresenter<V extends IView> {
    protected V mView;

    @SuppressWarnings("unchecked")
    public void attachView(V view) {
        mView = view;
        view.setPresenter(this);
    }

    public void detachView() {
        mView = null;
    }
}
