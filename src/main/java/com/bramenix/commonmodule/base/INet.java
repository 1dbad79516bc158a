/*
 * Lets a screen supply the provider that pairs its presenter type with its view type.
 */
package com.bramenix.commonmodule.base;

import com.bramenix.commonmodule.mvp.BasePresenter;
import com.bramenix.commonmodule.mvp.IView;
import com.bramenix.commonmodule.mvp.PresenterProvider;

interface INet<P extends BasePresenter, V extends IView> {
    PresenterProvider<P, V> newInstanceProvider();
}
