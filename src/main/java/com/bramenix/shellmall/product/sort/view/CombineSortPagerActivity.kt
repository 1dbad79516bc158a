/*
 * Shows a combined product list split into sort tabs, each backed by its own
 * CombineSortPagerFragment inside a ViewPager. Startup reads the list URI from the intent, selects
 * the first tab, builds the fragments and attaches the adapter. Every tab click goes through
 * setCurrentTab. That method highlights the label and switches the page. For the price tab, it
 * also flips the order and makes that fragment reload.
 */
package com.bramenix.shellmall.product.sort.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.common.setOnClickWithFilter
import com.bramenix.shellmall.product.sort.adapter.CombinePageVPAdapter
import com.bramenix.shellmall.search.SearchActivity
import com.bramenix.shellmall.utils.ActivitySkipUtil
import com.bramenix.shellmall.utils.SkipUtil
import kotlinx.android.synthetic.main.activity_combine_sort_page.*

/**
 * 组合分类列表页面
 */
class CombineSortPagerActivity : DefaultActivity(){

    private var mNowIndex = -1// 当前的页面的索引

    private var mCombineURI = ""// 当前组合的URI

    private var mCombineTitle = ""// 组合列表的标题

    private var mPriceState = 0// 价格点击计数：奇数为降序（high2low），偶数为升序（low2high）

    private var mFragments : ArrayList<CombineSortPagerFragment> = arrayListOf()// 分类列表集合

    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(this).inflate(R.layout.activity_combine_sort_page, parentContainer)
    }

    override fun preworkAfterInitView() {
        mCombineURI = intent.getStringExtra("combine_uri")

        // This runs before mFragments is filled, which works because index 0 never reads the list.
        // The call also sets mPriceState to 1.
        setCurrentTab(0)

        // all
        tv_all.setOnClickListener {setCurrentTab(0)}

        // price
        ll_price.setOnClickWithFilter{setCurrentTab(1)}

        // volume
        tv_volume.setOnClickListener {setCurrentTab(2)}

        // 初始化分类页面片段
        for (i in 0..3) {
            val combinePageFragment = CombineSortPagerFragment()
                .apply {
                    setQuaryUri(mCombineURI)
                    setOrderBy(1)

                    // Each fragment's position maps to its sort tab index: 0→1, 1→3, 2→2, and the
                    // fourth fragment (i = 3) also gets 1.
                    setSortTabIndex(when (i) {
                        0 -> 1
                        1 -> 3
                        2 -> 2
                        else -> 1
                    })
                }

            mFragments.add(combinePageFragment)
        }

        // 设置页面适配器
        view_pager.adapter = CombinePageVPAdapter(supportFragmentManager, mFragments)
    }

    private fun setCurrentTab(index: Int) {
        // all
        tv_all.isSelected = index == 0

        // price
        tv_price.isSelected = index == 1

        // volume
        tv_volume.isSelected = index == 2

        if (index == 1) {

            // The count is incremented before the parity test. Leaving the tab resets it to 1, so
            // the first price click makes it 2 (ascending, order 0) and a second click makes it 3
            // (descending, order 1).
            if (++mPriceState % 2 == 0) {
                iv_price.setImageResource(R.mipmap.low2high)
                mFragments[1].setOrderBy(0)
                mFragments[1].refreshData(false)
            }
            else {
                iv_price.setImageResource(R.mipmap.high2low)
                mFragments[1].setOrderBy(1)
                mFragments[1].refreshData(false)
            }
        }
        else {
            // Resetting to 1 rather than 0 is what makes the next price click start ascending.
            mPriceState = 1
            iv_price.setImageResource(R.mipmap.nosort)
        }

        // 切换页面
        view_pager.currentItem = index
        // Keeps two pages on each side of the current one alive, so moving among the first three
        // pages does not recreate their fragments.
        view_pager.offscreenPageLimit = 2
        SkipUtil("", "")
    }

    override fun setTitleRightView(): View? {
        val search = ImageView(this)
        search.setImageResource(R.drawable.title_search)
        search.setPadding(DpUtil.dip2px(mSelf, 18f), 0, DpUtil.dip2px(mSelf, 18f), 0)
        search.setOnClickListener { ActivitySkipUtil.skipAnotherActivityNoFinish(mSelf, SearchActivity::class.java)}
        return search
    }

    override fun setTitleText(): String {
        return " "
    }
}
