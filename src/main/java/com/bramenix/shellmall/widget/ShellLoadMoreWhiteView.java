package com.bramenix.shellmall.widget;

import com.bramenix.shellmall.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more footer for lists on a dark background (white text): a spinner while loading, a retry
 * line on failure and an end line when there is nothing more.
 */
public class ShellLoadMoreWhiteView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.shell_load_more_white_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.ll_end;
    }
}
