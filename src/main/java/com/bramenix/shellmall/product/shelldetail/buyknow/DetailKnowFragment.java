/*
 * Shows a purchase-notes web page inside a detail tab. onAttach reads the page address and tab
 * title from the fragment arguments, and initView, which relies on those fields already being set,
 * binds the web view and scroll view and loads the address unless it is empty. The scroll view is
 * what the tab host receives as the scrollable view, and it is reset to the top whenever the tab
 * becomes visible.
 */
package com.bramenix.shellmall.product.shelldetail.buyknow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.base.BaseTabFragment;

/**
 * Tab showing the purchase notes page of the notesLink argument; the scroll view backs
 * getScrollableView.
 */
public class DetailKnowFragment extends BaseTabFragment {

    private WebView mWebView;
    private ScrollView mScroll;
    private String mDetailKnowFragment;
    private String mTabName = "";

    public DetailKnowFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_detail_know;
    }

    @Override
    protected void initView(View rootView) {
        mWebView = rootView.findViewById(R.id.webView);
        mScroll = rootView.findViewById(com.rentador.shellmall.R.id.scroll_view);
        // A missing argument reads as the empty string because of the default given in onAttach,
        // so an absent address leaves the web view blank instead of loading it.
        if("".equals(mDetailKnowFragment)){
            return;
        }
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        mDetailKnowFragment = arguments.getString("mDetailKnowFragment", "");
        mTabName = arguments.getString("tab_name");
    }


    private void initData() {
        mWebView.loadUrl(mDetailKnowFragment);
    }

    @Override
    public String getFragmentTitle() {
        // The tab_name argument is used unless it is exactly the empty string; only then does the
        // built-in default title apply.
        if(!"".equals(mTabName)){
            return mTabName;
        }
        return "购买须知";
    }

    @Override
    public View getScrollableView() {
        return mScroll;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers the hint arriving before initView has bound the scroll view.
        if (isVisibleToUser) {
            if (mScroll != null) {
                mScroll.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView = null;
        }
    }
}
