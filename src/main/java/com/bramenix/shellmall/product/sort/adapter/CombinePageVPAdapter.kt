/*
 * Serves a caller-owned list of fragments to a pager by index, and the page count is the list's
 * size; the list should not change without notifying the pager.
 */
package com.bramenix.shellmall.product.sort.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CombinePageVPAdapter(fm: FragmentManager, private val mFragments: List<Fragment>) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

}
