/*
 * Supplies a FragmentPagerAdapter with a fixed list of BaseTabFragment pages, one page per list
 * entry, in list order.
 */
package com.bramenix.shellmall.product.shelldetail;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bramenix.shellmall.base.BaseTabFragment;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<BaseTabFragment> lists;
    private Context context;

    public FragmentAdapter(FragmentManager fm, Context context, List<BaseTabFragment> lists) {
        super(fm);
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of throwing.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return lists.get(position);
    }
}
