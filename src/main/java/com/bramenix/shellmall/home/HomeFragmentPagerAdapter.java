package com.bramenix.shellmall.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bramenix.commonmodule.base.BaseFragment;

import java.util.List;

/**
 * The home screen's tab pages, one fragment each; the tabs load when setUserVisibleHint shows them.
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> mFragments;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
