/*
 * Shows one shop's details and a paged list of its goods, with the header views shrinking as the
 * list scrolls. The shop arrives as the "data" intent extra, which go sets and init stores in the
 * view model. Each load-more request fetches the next page and advances pageIndex only on success.
 * onScrolled accumulates scrollY and passes it to dealScolll, which writes clamped margins into
 * the view model. OnClickProxy reads the same stored shop for the map dialog and phone call.
 */
package com.bramenix.shellmall.guilin.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.model.LatLng
import com.bramenix.shellmall.R
import com.bramenix.shellmall.guilin.AppConfig2
import com.bramenix.shellmall.guilin.adapter.ShopDetailAdapter
import com.bramenix.shellmall.guilin.bean.ShopDetailData
import com.bramenix.shellmall.guilin.bean.ShopGoodsListData
import com.bramenix.shellmall.guilin.util.MyUtil
import com.bramenix.shellmall.guilin.util.sendWithout
import com.bramenix.shellmall.guilin.vm.ShopDetailActivityViewModel
import com.bramenix.shellmall.guilin.widget.dialog.GoMapDialog
import com.bramenix.shellmall.utils.SkipUtil
import com.bramenix.shellmall.widget.ShellLoadMoreWhiteView
import gg.draberex.library.base.BaseActivity
import gg.draberex.library.base.others.InitConfigData
import gg.draberex.library.base.others.setBaseViewModelOber
import gg.draberex.library.util.AutoSizeTool
import gg.draberex.library.util.FirstItemVerticalMarginDecoration
import gg.draberex.library.util.toast
import kotlinx.android.synthetic.main.activity_layout_shop_detail.*
import kotlin.math.max

class ShopDetailActivity : BaseActivity() {
    lateinit var mViewModel: ShopDetailActivityViewModel
    lateinit var mShopDetailAdapter: ShopDetailAdapter
    /**
     * Running total of every dy the list has reported, so it is the list's overall scroll offset
     * in pixels.
     */
    var scrollY = 0
    /**
     * Next page to request; it starts at 1 and grows by one after each successful page.
     */
    var pageIndex = 1
    private val pageSize = 10

    override fun getActivityInitConfig(): InitConfigData {
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
        }
        return InitConfigData(
            R.layout.activity_layout_shop_detail,
            null,
            false,
            viewModel = mActivityProvider!![ShopDetailActivityViewModel::class.java].also {
                it.setBaseViewModelOber(this, this)
                mViewModel = it
            },
            clickProxy = OnClickProxy()
        )
    }

    inner class OnClickProxy {

        fun back() {
            finish()
        }

        fun location() {
            mViewModel.data.value?.let {
                GoMapDialog(
                    mActivity,
                    LatLng(it.businessAddressVo.latitude ?: 0.0, it.businessAddressVo.longitude ?: 0.0),
                    it.shopName
                ).show()
            }
        }

        fun call() {
            mViewModel.data.value?.let {
                MyUtil.callPhone(mActivity, it.phone)
            }
        }
    }


    override fun init(savedInstanceState: Bundle?) {
        // If the extra is missing, data stays null, and sendHttp, location and call all do
        // nothing.
        mViewModel.data.value = intent.getParcelableExtra("data")

        mShopDetailAdapter = ShopDetailAdapter()
        mShopDetailAdapter.setLoadMoreView(ShellLoadMoreWhiteView())
        mShopDetailAdapter.setEnableLoadMore(true)
        mShopDetailAdapter.setOnLoadMoreListener({
            sendHttp()
        }, recyclerView)
        recyclerView.addItemDecoration(FirstItemVerticalMarginDecoration(405, 0))
        recyclerView.adapter = mShopDetailAdapter
        recyclerView.layoutManager = LinearLayoutManager(mActivity)

        // Loads page 1; later pages come from the load-more listener.
        sendHttp()
    }

    override fun setListener() {
        mShopDetailAdapter.setOnItemClickListener { adapter, view, position ->
            SkipUtil("1", mShopDetailAdapter.data[position].url)
        }
        val mImageViewMinMarginTop = AutoSizeTool.dp2px(IMAGE_VIEW_MIN_MARGIN_TOP)
        val mLocationViewMinMarginTop = AutoSizeTool.dp2px(LOCATION_VIEW_MIN_MARGIN_TOP)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                dealScolll(scrollY, mImageViewMinMarginTop, mLocationViewMinMarginTop)
            }
        })
    }


    private fun sendHttp() {
        val value = mViewModel.data.value
        // Without a shop there is no userId to query, so no request is sent.
        if (value == null) {
            return
        }

        mViewModel.sendWithout({
            it.getShopDetailGoodsList(AppConfig2.uid, value.userId, pageIndex, pageSize)
        }, succ = { data: ShopGoodsListData ->
            data.items?.let {
                mShopDetailAdapter.addData(it)
            }
            mShopDetailAdapter.loadMoreComplete()
            if ((data.items?.size ?: 0) < pageSize) {
                mShopDetailAdapter.loadMoreEnd()
            }
            ++pageIndex
        }, fail = { _: Int, msg: String, _: ShopGoodsListData? ->
            msg.toast()
            mShopDetailAdapter.loadMoreFail()
        }
        )
    }


    // Moves the header image and location views up with the list, but not above their minimum margins
    private fun dealScolll(scrollY: Int, mImageViewMinMarginTop: Int, mLocationViewMinMarginTop: Int) {
        mViewModel.marginTop.value?.let {
            // Worked example at 1 px per dp: scrollY 100 gives 167 for the image margin, while
            // scrollY 250 gives 17, which clamps to 60.
            val margin = AutoSizeTool.dp2px(IMAGE_VIEW_DEFAULT_MARGIN) - scrollY
            mViewModel.marginTop.value = max(margin, mImageViewMinMarginTop)
        }
        // The location margin is also updated only when marginTop already holds a value; at
        // scrollY 250 it becomes 143, which is still above 70.
        mViewModel.marginTop.value?.let {
            val margin = AutoSizeTool.dp2px(LOCATION_VIEW_DEFAULT_MARGIN) - scrollY
            mViewModel.locationMarginTop.value = max(margin, mLocationViewMinMarginTop)
        }
    }


    /**
     * Margin constants are in dp and are converted with dp2px before they are compared with the
     * pixel scroll offset.
     */
    companion object {
        const val IMAGE_VIEW_DEFAULT_MARGIN = 267
        const val IMAGE_VIEW_MIN_MARGIN_TOP = 60

        const val LOCATION_VIEW_DEFAULT_MARGIN = 393
        const val LOCATION_VIEW_MIN_MARGIN_TOP = 70
        fun go(activity: BaseActivity, data: ShopDetailData) {
            // The "data" key must match the key that init reads.
            activity.goActivity(ShopDetailActivity::class.java, bundleOf("data" to data))
        }
    }
}
