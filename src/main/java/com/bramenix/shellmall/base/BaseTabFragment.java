/*
 * Abstract tab fragment with layout resource 0 and an empty initView. Subclasses must supply a
 * title and the scrollable-container hook for HeaderScrollHelper.
 */
package com.bramenix.shellmall.base;

import android.view.View;

import com.bramenix.commonmodule.base.BaseFragment;
import com.bramenix.shellmall.view.HeaderScrollHelper;

public abstract class BaseTabFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    public abstract String getFragmentTitle();

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }
}
