package com.bramenix.commonmodule.mvp;

import androidx.lifecycle.LifecycleObserver;

/**
 * Holds the view while attached. attachView gives the presenter to the view, so a screen only has
 * to create its presenter and attach itself. A screen may observe its lifecycle with it.
 */
public abstract class BasePresenter<V extends IView> implements LifecycleObserver {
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
