/*
 * Shows the second-level categories of one category id in a vertical list, with an optional
 * single-banner header. initView builds the adapter, creates a presenter if none is set, and
 * requests getCatsDetail(mId). getCatsDetailSuccess then installs the banner and replaces the list
 * data. setLeveId must be called before initView, otherwise the default id -1 is requested. Errors
 * and top-category results are ignored here.
 */
package com.bramenix.shellmall.product.sort.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.BannerBean
import com.bramenix.shellmall.bean.response.CatsBeanDetailWrap
import com.bramenix.shellmall.bean.response.CatsBeanWrap
import com.bramenix.shellmall.bean.response.Level2CatsBean
import com.bramenix.shellmall.product.sort.adapter.SortDetailRVAdapter
import com.bramenix.shellmall.product.sort.mvp.SortContract
import com.bramenix.shellmall.product.sort.mvp.SortPresenterImp
import com.bramenix.shellmall.utils.SkipUtil

open class SortDetailFragment : BaseFragment(), SortContract.View {


    private var mData: ArrayList<Level2CatsBean>? = null
    private var mPresenter: SortContract.Presenter? = null
    private var mAdapter: SortDetailRVAdapter? = null
    /**
     * Stays -1 until setLeveId is called.
     */
    private var mId = -1


    override fun setPresenter(presenter: SortContract.Presenter?) {
        this.mPresenter = presenter
    }

    override fun showError(msg: String?, code: Int) {
    }


    override fun getLayoutRes(): Int = R.layout.fragment_sort_detail


    override fun initView(rootView: View?) {
        val recyclerView = rootView?.findViewById<RecyclerView>(R.id.detail_list)
        val smartHead = rootView?.findViewById<SmartRefreshLayout>(com.rentador.shellmall.R.id.smart_head)
        // Refresh and load-more are both off; only the layout's over-scroll bounce is kept.
        smartHead?.run {
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setEnableOverScrollDrag(true)
            setEnableOverScrollBounce(true)
        }

        // mData is normally still null here, so the list starts empty and is filled when the
        // detail request succeeds.
        mAdapter = SortDetailRVAdapter(R.layout.item_sort_level2, mData)
        recyclerView!!.run {
            layoutManager = LinearLayoutManager(this@SortDetailFragment.context)
            adapter = mAdapter
        }

        if (mPresenter == null) {
            SortPresenterImp().attachView(this)
        }
        mPresenter?.getCatsDetail(mId)
    }


    fun setLeveId(id: Int) {
        mId = id
    }


    override fun getCatsDetailSuccess(data: CatsBeanDetailWrap) {
        // The banner header is set only when switchFlag is 1 and a banner is present; in every
        // other case no header is set.
        if (data.switchFlag == 1) { // 判断banner是打开
            if (data.banner != null) {
                val banner = data.banner
                mAdapter?.setHeaderView(creatSingleBannerHeadView(banner))
            }
        }
        // Replaces the adapter's data with the returned second-level list, which may be null.
        mData = data.leve2Cats as ArrayList<Level2CatsBean>?
        mAdapter?.setNewData(mData)
    }

    override fun getSortTopCatsSuccess(data: CatsBeanWrap) {

    }


    private fun creatSingleBannerHeadView(banner: BannerBean): View? {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.header_single_banner, null)
        val headView = view?.findViewById<ImageView>(R.id.iv_head1)
        // The image loads through the application context, and the banner placeholder is shown
        // until it arrives.
        Glide.with(BaseApplication.getAppContext()).load(banner.imageUrl).placeholder(R.drawable.banner).into(headView!!)
        // Tapping the banner navigates through SkipUtil, passing its link type as a string and its
        // url.
        view.setOnClickListener { SkipUtil(banner.linkType.toString(), banner.url) }
        return view
    }


}
