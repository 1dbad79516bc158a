/*
 * Runs the home screen's tabbed ViewPager. After the view is created it asks the presenter for the
 * classification index, and the success callback turns each returned item into a tab title plus
 * either a ProductFragment or a NavigationControlFragment. BackGroundImage is handed the header,
 * tab, search and location views in initView. It is then fed per-tab background drawables, page
 * scroll offsets, tab selections and vertical scroll factors, so it drives how the header looks.
 * Child pages call back through the single listener from getScrollTopListener to slide the tab
 * strip in or out and to report vertical scrolling.
 */
package com.bramenix.shellmall.product.main

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.ClassficationWrapBean
import com.bramenix.shellmall.common.isListValid
import com.bramenix.shellmall.common.setOnClickWithFilter
import com.bramenix.shellmall.guilin.AppConfig2
import com.bramenix.shellmall.guilin.activity.NearByShopActivity
import com.bramenix.shellmall.listener.OnXTableSelectListener
import com.bramenix.shellmall.product.ProductFragment
import com.bramenix.shellmall.product.main.mvp.MainPageContract
import com.bramenix.shellmall.product.main.mvp.MainPagePresenterImp
import com.bramenix.shellmall.product.sort.view.SortMainActivity
import com.bramenix.shellmall.search.SearchActivity
import com.bramenix.shellmall.utils.LogUtil
import com.bramenix.shellmall.utils.SkipUtil
import com.bramenix.shellmall.view.BackGroundImage
import com.bramenix.shellmall.view.scroll.XTabLayout

/**
 * 首页切换商品fragment
 */
class A1MainFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener,
    MainPageContract.View {
    private var mllSearch: LinearLayout? = null

    private var mLocationTextView: TextView? = null

    private var mLocationArrowImageView: ImageView? = null

    private var mPresenter: MainPageContract.Presenter? = null
    internal var mViewPager: ViewPager? = null
    private var mXTab: XTabLayout? = null

    internal var mLlTab: LinearLayout? = null
    internal var mBackImg: BackGroundImage? = null
    private var mMainSearch: ImageView? = null
    private var mTvSearchBar: TextView? = null

    /**
     * Search hint taken from the first returned keyword; onClick passes it to SearchActivity as
     * hint_text only when it is non-empty.
     */
    var searchText: String = ""

    private var mLLHead: LinearLayout? = null
    private var mBGCover: View? = null
    private var mIvRes: ImageView? = null
    private var mIvSearch: ImageView? = null
    private var mPosition = 0
    private var mMainTypeVPAdapter: MainTypeVPAdapter? = null
    /**
     * Maps tab index to header background, and LinkedHashMap keeps the entries in tab order. Each
     * tab first gets a placeholder, and its entry is replaced when its remote image finishes
     * loading.
     */
    private var mTabBigBGMap: LinkedHashMap<Int, Drawable> = LinkedHashMap()
    override fun getLayoutRes() = R.layout.fragment_main

    override fun initView(rootView: View) {
        mViewPager = rootView.findViewById(R.id.viewpager)
        mLocationTextView = rootView.findViewById(R.id.tv_current_location)
        mLocationArrowImageView = rootView.findViewById(R.id.iv_location_arrow)
        mXTab = rootView.findViewById(R.id.x_tab)
        mLlTab = rootView.findViewById(com.rentador.shellmall.R.id.ll_tab)
        mBackImg = rootView.findViewById(R.id.main_bg)
        mMainSearch = rootView.findViewById(R.id.iv_main_search)
        mTvSearchBar = rootView.findViewById(com.rentador.shellmall.R.id.tv_search_bar)
        mllSearch = rootView.findViewById(R.id.ll_search)
        mLLHead = rootView.findViewById(R.id.ll_home_head)
        mBGCover = rootView.findViewById(R.id.main_bg_cover)
        mIvRes = rootView.findViewById(R.id.iv_res)
        // Hands BackGroundImage every header view it restyles, before any data or scroll events
        // reach it.
        mBackImg?.setHeadBarView(mLLHead)
        mBackImg?.setCoverView(mBGCover)
        mBackImg?.setTabLayout(mXTab)
        mBackImg?.setSearchImg(mMainSearch)
        mBackImg?.setLocationTextView(mLocationTextView)
        mBackImg?.setLocationArrowImageView(mLocationArrowImageView)
        mIvSearch = rootView.findViewById(R.id.iv_search_bar)
        mBackImg?.setInfo(mIvSearch, mTvSearchBar)
        rootView.findViewById<LinearLayout>(R.id.ll_location)?.setOnClickListener {
            // Tapping the location row opens the nearby shop screen.
            startActivity(Intent(mActivity, NearByShopActivity::class.java))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMainSearch!!.setOnClickListener(this)
        mllSearch!!.setOnClickListener(this)
        mViewPager!!.addOnPageChangeListener(this)
        // mPresenter is assigned only in setPresenter, so the request below is sent only if
        // attachView has led to that call.
        if (mPresenter == null) MainPagePresenterImp().attachView(this)
        mPresenter?.getClassificationIndex()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Passes the page index and the fraction toward the next page, e.g. position 1 with offset
        // 0.4 while dragging from tab 1 toward tab 2, so the background can blend between the two
        // tabs.
        mBackImg?.onHorizatalScroll(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
        // A product page reports whether its tab strip should show. Any other page, or a null item
        // before the adapter exists, forces the bar to show, and nothing is sent while
        // mScrollTopListener is still null.
        val item = mMainTypeVPAdapter?.getItem(position)
        if (item is ProductFragment) {
//            主页滑动监听
            mScrollTopListener?.onScrollTopListener(item.ismXTabIsShow())
        }else{
            mScrollTopListener?.onScrollTopListener(true)
        }
        mBackImg?.changeViewStatus2(position, false)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onClick(v: View) {
        // Compares views by identity: the top icon opens the category screen and the search bar
        // opens search.
        if (v == mMainSearch) {
            LaunchHelper.getInstance().launch(context, SortMainActivity::class.java)
        } else if (v == mllSearch) {
            val intent = Intent(context, SearchActivity::class.java)
            if (!TextUtils.isEmpty(searchText)) {
                intent.putExtra("hint_text", searchText)
            }
            context?.startActivity(intent)
        }
    }

    override fun showError(msg: String, error: Int) {

    }

    override fun getClassificationSuccess(data: ClassficationWrapBean) {
        // The response can arrive after the fragment is detached, when resources and
        // childFragmentManager cannot be used, so it is dropped.
        if (!isAdded) {
            return
        }
        if (data.keywords.isNotEmpty()) {
            searchText = data.keywords[0]
            mTvSearchBar?.text = searchText
        }
        val cell = data.cell
        val integer = cell?.showSwitch
        val cellItems = cell?.items
        // The promo image shows only when showSwitch is exactly 1 and the cell has items, and only
        // the first item is used. If that item lacks a cover or a link, the view stays visible but
        // gets no image and no click.
        if (integer != null && integer == 1 && isListValid(cellItems)) {
            mIvRes?.visibility = View.VISIBLE
            val innerBean = cellItems!![0]
            if (innerBean != null && innerBean.coverImage != null && innerBean.link != null) {
                Glide.with(BaseApplication.getAppContext()).load(
                    innerBean.coverImage?.imageUrl
                ).into(mIvRes!!)
                mIvRes?.setOnClickWithFilter {
                    SkipUtil(innerBean.link?.linkType.toString(), innerBean.link.uri)
                }
            }
        } else {
            mIvRes?.visibility = View.GONE
        }
        val items = data.items
        val titleLists = arrayListOf<String>()
        val fragmentLists = arrayListOf<Fragment>()
        if (isListValid(items)) {
            for (i in 0 until items.size) {
                // Seeds every tab with the default drawable first, so each index has a background
                // before any download finishes.
                mTabBigBGMap[i] = resources.getDrawable(R.drawable.home_default)
                mBackImg?.putDrawableFlag(i, true)
            }
            mBackImg!!.setDrawableLists(mTabBigBGMap)

            for (index in items.indices) {
                LogUtil.d("@DEV", "index:$index")
                val indexItemBean = items[index]
                titleLists.add(indexItemBean.title)
                // Every item adds a title and a page: link type 15 the product feed, any other a
                // page that builds a native (16) or web (17) page when first shown.
                if (indexItemBean.link.linkType == 15) {
                    val productFragment = ProductFragment()
                    productFragment.setLayoutTypeAndUri(
                        indexItemBean.link.linkType,
                        indexItemBean.link.uri
                    )
                    productFragment.setPosition(index)
                    fragmentLists.add(productFragment)
                } else {
                    val controlFragment = NavigationControlFragment()
                    controlFragment.setLayoutTypeAndUri(indexItemBean.link.linkType, indexItemBean.link.uri)
                    controlFragment.setPosition(index)
                    fragmentLists.add(controlFragment)
                }
                var backgroundImage = indexItemBean.backgroundImage
                // Downloads finish asynchronously and in any order. pos holds the tab index, so
                // each result replaces the right map entry, and the whole map is pushed to
                // BackGroundImage again every time.
                if (backgroundImage != null && !TextUtils.isEmpty(backgroundImage.imageUrl)) {
                    val pos = index
                    Glide.with(BaseApplication.getAppContext()).load(backgroundImage.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                glideAnimation: Transition<in Drawable>?
                            ) {
                                mTabBigBGMap[pos] = resource

                                mBackImg?.visibility = View.VISIBLE
                                mBackImg?.setDrawableLists(mTabBigBGMap)
                            }
                        })
                }
            }
        }
        // Also runs when items is empty, which builds an adapter with no pages and no tabs.
        showXtab(mViewPager, mXTab, titleLists, fragmentLists)

    }

    private fun showXtab(
        viewPager: ViewPager?,
        tabLayout: XTabLayout?,
        tabTexts: MutableList<String>,
        fragmentList: MutableList<Fragment>
    ) {
        if (isAdded && tabLayout != null) {
            mMainTypeVPAdapter = MainTypeVPAdapter(childFragmentManager, fragmentList, context)
            // Sets the limit to the page count, so with 5 tabs the limit is 5 and every page stays
            // attached while switching.
            viewPager!!.offscreenPageLimit = tabTexts.size
            viewPager.adapter = mMainTypeVPAdapter
            tabLayout.setupWithViewPager(viewPager)
            try {
                // Any exception thrown while attaching the indicator width listener is ignored, so
                // tab setup continues.
                mMainTypeVPAdapter!!.addIndicatorWidthListener(tabLayout, tabTexts.size)
            } catch (e: Exception) {
            }

            // tabTexts[i] is read for each tab, so the tab count must not exceed the number of
            // titles. The caller adds one title and one fragment per item.
            for (i in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                tab?.customView = mMainTypeVPAdapter!!.getTabView(tabLayout, tabTexts[i])
            }
            tabLayout.getTabAt(0)?.select()//tab定位到哪个页面
            // Header colour changes from BackGroundImage go to the adapter, and tab selections
            // from the adapter go back to BackGroundImage, which keeps the two in step.
            mBackImg?.setOnTextColorListener(object : BackGroundImage.OnTextColorListener {
                override fun onTextColorListener(needChange: Boolean) {
                    mMainTypeVPAdapter!!.setNeedChangeColor(needChange)
                }
            })
//            标签选中监听
            mMainTypeVPAdapter!!.setOnXTableSelectListener(object : OnXTableSelectListener {
                override fun onXTableSelectListener(position: Int) {
                    mBackImg?.setSelectPosition(position)
                }
            })
        }
    }

    override fun setPresenter(presenter: MainPageContract.Presenter) {
        this.mPresenter = presenter
    }


    /**
     * 控制ProductFragment显示隐藏的逻辑操作
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Only the page on screen is updated: its popup follows this fragment's visibility. The
        // bounds check stops an index the adapter does not have from being looked up.
        val pos = mViewPager?.currentItem
        val adapterCount = mMainTypeVPAdapter?.count
        if (pos != null && adapterCount != null && pos < adapterCount) {
            val item = mMainTypeVPAdapter?.getItem(pos)
            if (item != null && item is ProductFragment) {
                if (!isVisibleToUser) {
                    item.setPopViewVisible(false)
                } else {
                    item.setPopViewVisible(true)
                }
            }
        }

    }

    fun setNobgImage(position: Int) {
        mBackImg?.setNobgImage(position)
    }


    private var mScrollTopListener: OnScrollTopListener? = null
    /**
     * Last state sent to the tab strip; a repeated request for the same state is ignored, so a
     * running animation is not restarted.
     */
    var showTopBar = true
    /**
     * Creates the listener on the first call and returns the same instance after that.
     */
    fun getScrollTopListener():OnScrollTopListener?{
        if (mScrollTopListener == null) {
            mScrollTopListener = object : OnScrollTopListener {
                override fun onScrollTopListener(show: Boolean) {
                    if (showTopBar == show) return
                    showTopBar = show
                    // Showing animates the fraction from 1 to 0 and hiding from 0 to 1. The top
                    // margin is minus height times the fraction, so a 120 px strip at fraction 0.5
                    // gets margin -60 and is half slid off.
                    val animator =
                        ValueAnimator.ofFloat(if (show) 1.0f else 0.0f, if (show) 0.0f else 1.0f)
                    animator.addUpdateListener { animation ->
                        val params = mLlTab?.layoutParams as ViewGroup.MarginLayoutParams
                        val height = params.height
                        val animatedFraction = animation.animatedValue as Float
                        params.setMargins(0, -(height * animatedFraction).toInt(), 0, 0)
                        mLlTab?.layoutParams = params
                        // Once the show animation reaches 0, the background is reset to the first
                        // page's drawable.
                        if (show && animatedFraction == 0f) {
                            mBackImg?.setFirstPageDrawable()
                        }
                    }
                    animator.duration = 300
                    animator.start()
                }

                override fun onScrollTopDistance(factor: Float, position: Int) {
                    // Scroll factors from any page other than the current one are ignored.
                    if (mViewPager?.currentItem == position) {
                        mBackImg?.onVetrticalScroll(position, factor)
                    }
                }
            }
        }
        return mScrollTopListener
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter from this view when the view is destroyed.
        mPresenter?.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume from the stored last location; when there is no city name, a
        // fixed placeholder text is shown.
        mLocationTextView?.let {
            it.text = AppConfig2.lastLocation?.cityName?:"暂无位置"
        }
    }
}
