package com.bramenix.shellmall.widget;

import com.bramenix.shellmall.R;

/**
 * Load-more footer for lists on a dark background (white text), with the same parts as
 * ShellLoadMoreView.
 */
public class ShellLoadMoreWhiteView extends ShellLoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.shell_load_more_white_view;
    }
}
