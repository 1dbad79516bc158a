/*
 * Shows a category screen with a list of top-level categories on the left and a ViewPager holding
 * one detail fragment per category, and keeps the two in step. preworkAfterInitView wires the
 * adapters and listeners, then asks the presenter for the top categories. getSortTopCatsSuccess
 * fills the list, builds the fragments and opens the page whose category id came in the
 * "sort_mapping_id" extra. Tapping a row moves the pager, and a page change highlights the
 * matching row. mLeftData, mFragments and mMappingIds share positions, so index i means the same
 * category in all three.
 */
package com.bramenix.shellmall.product.sort.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.CatsBean
import com.bramenix.shellmall.bean.response.CatsBeanDetailWrap
import com.bramenix.shellmall.bean.response.CatsBeanWrap
import com.bramenix.shellmall.product.sort.adapter.SortLeftRVAdapter
import com.bramenix.shellmall.product.sort.adapter.SortMainVPAdapter
import com.bramenix.shellmall.product.sort.mvp.SortContract
import com.bramenix.shellmall.product.sort.mvp.SortPresenterImp
import com.bramenix.shellmall.search.SearchActivity
import com.bramenix.shellmall.utils.ActivitySkipUtil
import kotlinx.android.synthetic.main.activity_sort_main.*

class SortMainActivity:BaseActivity(), SortContract.View{
    private var mPresenter: SortContract.Presenter? = null
    // Category id requested by the caller, or 0 if the extra is absent. selectedIndex turns it
    // into a list position once the data has arrived.
    private var mDefaultMappingId = 0
    private val mFragments = arrayListOf<BaseFragment>()
    // Maps a category id to its position in mLeftData and mFragments. It is cleared and rebuilt on
    // every successful load.
    private val mMappingIds  = hashMapOf<Int,Int>()
    // Null until preworkAfterInitView runs, then an empty list until the server list replaces it.
    // The pager listener dereferences it with !!.
    private var mLeftData:MutableList<CatsBean>? = null
    override fun setPresenter(presenter: SortContract.Presenter?) {
        this.mPresenter = presenter
    }

    // Refresh and load-more are turned off, so the refresh layout only gives overscroll drag and
    // bounce.
    override fun initView() {
        smart_head.setEnableLoadMore(false)
        smart_head.setEnableRefresh(false)
        smart_head.setEnableOverScrollDrag(true)
        smart_head.setEnableOverScrollBounce(true)
        setImmersionFitView(R.id.status_bar_view)
    }

    override fun preworkAfterInitView() {
        // A SortPresenterImp is only created when none was set earlier, and this view is attached
        // to it.
        if(mPresenter == null){
            SortPresenterImp().attachView(this)
        }
        mDefaultMappingId = intent.getIntExtra("sort_mapping_id",0)
        mLeftData = arrayListOf()
        mLeftRVAdapter = SortLeftRVAdapter(R.layout.item_sort_level1,mLeftData)
        left_list.setLayoutManager(LinearLayoutManager(this))
        left_list.setAdapter(mLeftRVAdapter)
        mLeftRVAdapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Row position doubles as page index because the rows and the fragments are built
                // from the same list in the same order.
                if(view_pager.getCurrentItem() != position){
                    view_pager.setCurrentItem(position,true)
                }

            }
        })
        mVPAdapter = SortMainVPAdapter(supportFragmentManager,mFragments)
        view_pager.setAdapter(mVPAdapter)
        view_pager.addOnPageChangeListener(mViewPagerListener)
        // The answer arrives in getSortTopCatsSuccess.
        mPresenter?.getSortTopCats()

        tv_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        iv_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_search_bar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                ActivitySkipUtil.skipAnotherActivityNoFinish(mSelf, SearchActivity::class.java)
            }
        })
    }

    private var mLeftRVAdapter: SortLeftRVAdapter?=null
    private var mVPAdapter: SortMainVPAdapter? = null
    override fun getSortTopCatsSuccess(data: CatsBeanWrap) {
        // A null or empty response leaves the screen as it was.
        if(data.cats == null || data.cats.size == 0)return
        mMappingIds.clear()
        mLeftData = data.cats
        for (i in 0..mLeftData!!.size-1){
            mMappingIds.put(mLeftData!![i].id,i)
            // Each category gets a SortDetailFragment tagged with its id, added at the same index
            // as its row.
            mFragments.add(SortDetailFragment().apply { setLeveId(mLeftData!![i].id) })
        }
        // Example: ids [10, 20, 30] with extra 20 give {10:0, 20:1, 30:2}, so row 1 is highlighted
        // and the pager moves to page 1. An unknown id or 0 falls back to position 0.
        mLeftData!![selectedIndex(mDefaultMappingId)].isSelected = true
        mLeftRVAdapter?.setNewData(mLeftData)
        mVPAdapter?.notifyDataSetChanged()
        view_pager.setCurrentItem(selectedIndex(mDefaultMappingId),true)
    }

    private val mViewPagerListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) { }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
        // Only the row at the selected position stays marked, so swiping and tapping both keep a
        // single highlight.
        override fun onPageSelected(position: Int) {
            for (i in 0..mLeftData!!.size-1){
                mLeftData!![i].isSelected = position == i
            }
            mLeftRVAdapter?.notifyDataSetChanged()
        }
    }

    // Returns 0 for any id that is not a key in mMappingIds.
    private fun selectedIndex(mappingId: Int):Int = if(mMappingIds.containsKey(mappingId))mMappingIds[mappingId]!! else 0

    // Errors are ignored, so a failed load leaves the list empty.
    override fun showError(msg: String?, code: Int) { }

    override fun getCatsDetailSuccess(data: CatsBeanDetailWrap) { }
    override fun getLayoutResId(): Int = R.layout.activity_sort_main
}
