/*
 * Shows a paged list of nearby shops, which loads only once a location is known. If no location is
 * cached at startup, a loading view is shown and a location request is started. That request is
 * tied to the activity lifecycle, and success and failure both push AppConfig2.lastLocation into
 * the view model's location LiveData. The observer on that LiveData sets the failure flag or
 * starts paging. onResume re-pushes the cached location whenever it has changed.
 */
package com.bramenix.shellmall.guilin.activity

import android.os.Bundle
import com.bramenix.shellmall.R
import com.bramenix.shellmall.guilin.AppConfig2
import com.bramenix.shellmall.guilin.adapter.NearByShopAdapter
import com.bramenix.shellmall.guilin.bean.ShopDetailData
import com.bramenix.shellmall.guilin.vm.NearByShopActivityViewModel
import com.bramenix.shellmall.utils.GaodeLocationLifeCircle
import gg.draberex.library.base.BaseActivity
import gg.draberex.library.base.others.InitConfigData
import gg.draberex.library.base.others.setBaseViewModelOber
import gg.draberex.library.util.FirstItemVerticalMarginDecoration
import gg.draberex.library.widget.BaseRecyclerView

class NearByShopActivity : BaseActivity() {

    override fun getActivityInitConfig(): InitConfigData {
        return InitConfigData(R.layout.activity_layout_near_by_shop, baseTitle = "", showBackImg = false,
        viewModel = setBaseViewModelOber<NearByShopActivityViewModel>().also { mViewModel = it },
        clickProxy = OnClickProxy())
    }

    lateinit var mViewModel: NearByShopActivityViewModel

    lateinit var mNearByShopAdapter: NearByShopAdapter

    override fun init(savedInstanceState: Bundle?) {
        mNearByShopAdapter = NearByShopAdapter()
        findViewById<BaseRecyclerView>(R.id.baseRecyclerView).mRecyclerView.addItemDecoration(FirstItemVerticalMarginDecoration(8))
        // A location is requested only when none is cached; otherwise the view model's location is
        // filled in by onResume when it differs from the cache.
        if (AppConfig2.lastLocation == null){
            showLoadingView()
            mGaodeMapLifeCircle = GaodeLocationLifeCircle(mActivity).also { lifecycle.addObserver(it) }
            mGaodeMapLifeCircle.startLocation({
                mViewModel.location.value = AppConfig2.lastLocation
                hideLoadingView()
            }){i,s->
                mViewModel.location.value = AppConfig2.lastLocation
                hideLoadingView()
                mViewModel.getLocationFail.value = true

                true
            }
        }
    }

    private lateinit var mGaodeMapLifeCircle:GaodeLocationLifeCircle

    override fun setListener() {
        mNearByShopAdapter.apply {
            setOnItemClickListener { _, view, position ->
                ShopDetailActivity.go(mActivity, this.data[position] as ShopDetailData)
            }

        }

        // Each new location sets the failure flag to match its nullness and, when non-null,
        // restarts paging with a page size of 20, calling sendHttp for each page requested.
        mViewModel.location.observe(this){
            mViewModel.getLocationFail.value = it == null
            if (it != null)
            findViewById<BaseRecyclerView>(R.id.baseRecyclerView).start(mNearByShopAdapter,20){page,pageSize->
                mViewModel.sendHttp(page,pageSize)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The comparison skips re-emitting an equal location, which would otherwise restart the
        // list on every resume.
        if (mViewModel.location.value != AppConfig2.lastLocation)
            mViewModel.location.value = AppConfig2.lastLocation
    }

    inner class OnClickProxy {
        fun back() {
            finish()
        }

        fun showOver() {
            mViewModel.showSort.value = true
        }

        fun hideOver() {
            mViewModel.showSort.value = false
        }

        /**
         * The sort is written only when it changes, but the list is refreshed and the sort panel
         * hidden in every case.
         */
        fun setSort(sort:Int) {
            mViewModel.sort.value.apply {
                if (this == null || sort != this)
                mViewModel.sort.value = sort
            }
            findViewById<BaseRecyclerView>(R.id.baseRecyclerView).callRefreshListener()
            hideOver()
        }

        fun changeLocation() {

            showLoadingView()
            // Unlike the first request, a failure here leaves the current location and the failure
            // flag unchanged.
            mGaodeMapLifeCircle.startLocation({
                mViewModel.location.value = AppConfig2.lastLocation
                hideLoadingView()
            }){i,s->
                hideLoadingView()
                false
            }
        }

        fun goSelectLocation(){
            goActivity(SelectLocationActivity::class.java)
        }

    }
}
