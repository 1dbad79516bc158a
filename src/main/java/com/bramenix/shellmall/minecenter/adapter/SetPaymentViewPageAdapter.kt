/*
 * Serves a fixed list of fragments as ViewPager pages through FragmentPagerAdapter; the page count
 * is the list size and each page is looked up by its index.
 */
package com.bramenix.shellmall.minecenter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SetPaymentViewPageAdapter(fm: FragmentManager?, fragments: ArrayList<Fragment>) :
    FragmentPagerAdapter(fm!!) {

    private var fragments: ArrayList<Fragment>? = fragments

    override fun getItem(position: Int): Fragment {
        return fragments?.let { it[position] }!!
    }

    override fun getCount(): Int{
        return if (null!=fragments)fragments!!.size else 0
    }
}
