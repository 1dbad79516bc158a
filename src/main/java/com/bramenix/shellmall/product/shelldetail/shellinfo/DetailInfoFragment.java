/*
 * Lists product properties as key/value rows in a scrolling tab. onAttach takes the serialized
 * property list and the tab title from the arguments. initView binds the row container and scroll
 * view, then builds one inflated row per property, passing each key through newLine so long names
 * wrap in a narrow column. The scroll view is handed to the tab host and reset to the top whenever
 * the tab becomes visible.
 */
package com.bramenix.shellmall.product.shelldetail.shellinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.base.BaseTabFragment;
import com.bramenix.shellmall.bean.response.PropertyBean;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 商品参数
 */

public class DetailInfoFragment extends BaseTabFragment {

    private LinearLayout mLlInfo;
    private ScrollView mScroll;
    private List<PropertyBean> mPropsInfo;
    private final int MAX_INFO_LEN = 6;
    private String mTabName = "";


    public DetailInfoFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_detail_info;
    }

    @Override
    protected void initView(View rootView) {
        mLlInfo = (LinearLayout) getRootView().findViewById(R.id.ll_info);
        mScroll = (ScrollView) getRootView().findViewById(R.id.scroll);
        initData();
    }

    private void initData() {
        // Clearing first makes a repeated build replace the rows instead of appending duplicates.
        // The list must already be set by onAttach, because its size is read without a check.
        mLlInfo.removeAllViews();
        for (int i = 0; i < mPropsInfo.size(); i++) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_detail_info, null);
            TextView key = (TextView) inflate.findViewById(R.id.key);
            TextView value = (TextView) inflate.findViewById(R.id.value);
            key.setText(newLine(mPropsInfo.get(i).name));
            value.setText(mPropsInfo.get(i).value);
            mLlInfo.addView(inflate);
        }
        getFragmentTitle();
    }

    /**
     * Breaks the string into chunks of MAX_INFO_LEN characters joined by line breaks, recursing on
     * the remainder. A 14-character name becomes lines of 6, 6 and 2 characters, a name of 6 or
     * fewer characters comes back unchanged, and an empty or null one gives null.
     */
    private String newLine(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (str.length() > MAX_INFO_LEN) {
            String substring = str.substring(MAX_INFO_LEN, str.length());
            str = str.substring(0, MAX_INFO_LEN) + "\n" + newLine(substring);
        }
        return str;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        mPropsInfo = (List<PropertyBean>) arguments.getSerializable("propsInfo");
        mTabName = arguments.getString("tab_name");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getFragmentTitle() {
        if(!"".equals(mTabName)){
            return mTabName;
        }
        return "商品参数";
    }

    @Override
    public View getScrollableView() {
        return mScroll;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if(mScroll != null){
                mScroll.scrollTo(0, 0);
            }
        }
    }
}
