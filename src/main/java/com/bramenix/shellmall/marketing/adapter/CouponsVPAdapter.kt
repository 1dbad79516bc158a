/*
 * Feeds a fixed list of fragments and tab titles to a state-saving view pager; getCount follows
 * the fragment list, and each position takes its title from the tab list at the same index.
 */
package com.bramenix.shellmall.marketing.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bramenix.commonmodule.base.BaseFragment

class CouponsVPAdapter (fm: FragmentManager, fragments: MutableList<BaseFragment>, tabs: ArrayList<String>): FragmentStatePagerAdapter(fm) {

    private var mPages: MutableList<BaseFragment>? = null
    private var mTabs: ArrayList<String>? = null

    /**
     * Every index below getCount is asked for a title, so tabs needs at least as many entries as
     * fragments.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTabs?.get(position)
    }

    override fun getItem(position: Int): Fragment {
        return mPages?.get(position)!!
    }

    override fun getCount(): Int {
        return mPages?.size ?: 0
    }

    init {
        this.mTabs = tabs
        this.mPages = fragments
    }
}
