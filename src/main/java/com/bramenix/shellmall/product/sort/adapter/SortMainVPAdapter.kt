/*
 * Serves a caller-owned list of fragments to a pager by index, with the count taken from the
 * list's size, in the same way as CombinePageVPAdapter.
 */
package com.bramenix.shellmall.product.sort.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SortMainVPAdapter(fm: FragmentManager, private val mFragments: List<Fragment>) :
            FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

    }
