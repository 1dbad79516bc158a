package com.bramenix.commonmodule.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ties a presenter to a screen's lifecycle: attached to the view on create, detached on destroy.
 */
public class PresenterProvider<P extends BasePresenter, V extends IView> implements LifecycleEventObserver {
    private final P mPresenter;
    private final V mView;

    public PresenterProvider(P presenter, V view) {
        mPresenter = presenter;
        mView = view;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            mPresenter.attachView(mView);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            mPresenter.detachView();
            source.getLifecycle().removeObserver(this);
        }
    }
}
