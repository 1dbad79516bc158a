/*
 * Activity base that obtains a presenter provider from the subclass and ties it to the activity
 * lifecycle.
 */
package com.bramenix.commonmodule.base;

import android.os.Bundle;

import com.bramenix.commonmodule.mvp.BasePresenter;
import com.bramenix.commonmodule.mvp.IView;
import com.bramenix.commonmodule.mvp.PresenterProvider;

abstract public class NetBaseActivity<P extends BasePresenter, V extends IView> extends BaseActivity implements INet<P, V> {
    protected PresenterProvider<P, V> mProvider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The provider is created and registered before super.onCreate. If the subclass returns
        // null, no observer is added and mProvider stays null.
        mProvider = newInstanceProvider();
        if (mProvider != null) {
            getLifecycle().addObserver(mProvider);
        }
        super.onCreate(savedInstanceState);
    }
}
