/*
 * Shows one category of the user's coupons in a paged list and lets the user share a coupon to
 * WeChat. onViewCreated wires up a presenter, an adapter and a load-more footer, then refreshData
 * requests the first page. The presenter answers through getCouponsSuccess or showError, which
 * update the cursor and hasMore flag that loadMoreData reads for the next page. Sharing runs in
 * stages: the adapter's share callback asks the presenter to apply, apply2ShareSuccess opens a
 * dialog with two options, and shareCoupon loads the chosen image with Glide before handing a web
 * card to the Umeng share action. setFragmentType must be called before the view is created.
 */
package com.bramenix.shellmall.marketing.view

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.request.ApplyToShareBody
import com.bramenix.shellmall.bean.response.CouponBean
import com.bramenix.shellmall.bean.response.CouponWrapBean
import com.bramenix.shellmall.bean.response.ShareCouponIconBean
import com.bramenix.shellmall.bean.response.ShareCouponIconsWrap
import com.bramenix.shellmall.dialog.ShareCouponDialogFragment
import com.bramenix.shellmall.groundcontrol.IHome
import com.bramenix.shellmall.groundcontrol.PageGuider
import com.bramenix.shellmall.home.HomeActivity
import com.bramenix.shellmall.marketing.adapter.CouponsListAdapter
import com.bramenix.shellmall.marketing.mvp.CouponContract
import com.bramenix.shellmall.marketing.mvp.CouponPresenterImp
import com.bramenix.shellmall.utils.LogUtil
import com.bramenix.shellmall.widget.ShellLoadMoreView

class CouponsListFragment : BaseFragment(), CouponContract.View {

    /**
     * Values for mNowType, which is passed both to the adapter and to every getCouponList request;
     * the default 0 equals F_UNUSED.
     */
    companion object {
        const val F_UNUSED = 0
        const val F_USED = 1
        const val F_DISABLE = 2
    }

    private var mNowType: Int = 0
    private var mPresenter: CouponContract.Presenter? = null
    private var mAdapter: CouponsListAdapter? = null
    private var mData = ArrayList<CouponBean>()
    /**
     * Paging cursor taken from the latest response; an empty value means the request starts from
     * the first page.
     */
    private var mCursor = ""
    private var mHasMoreFlag = false
    /**
     * Cleared only by a successful load, so onResume starts re-fetching only after data has
     * arrived once.
     */
    private var mIsFirstTimeLoad = true

    override fun getLayoutRes(): Int {
        return R.layout.fragment_coupons_list
    }

    override fun initView(rootView: View?) {
    }

    fun setFragmentType(type: Int) {
        mNowType = type
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! on the next line requires attachView to leave mPresenter set through
        // setPresenter; once set, the presenter observes this fragment's lifecycle.
        if (mPresenter == null) {
            CouponPresenterImp().attachView(this)
            lifecycle.addObserver(mPresenter!! as LifecycleObserver)
        }
        // The adapter is built over mData with the type fixed at this moment, so later
        // setFragmentType calls don't reach it.
        mAdapter = CouponsListAdapter(mData, mNowType)
        requireView().findViewById<RecyclerView>(R.id.recycler_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_list).adapter = mAdapter

        val loadMoreView = ShellLoadMoreView()
        mAdapter?.setLoadMoreView(loadMoreView)
        mAdapter?.emptyView = creatEmptyView()
        mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                LogUtil.d(TAG, "触发了加载更多")
                loadMoreData()
            }
        }, requireView().findViewById<RecyclerView>(R.id.recycler_list))

        // Each share tap sends the tapped coupon's id to the presenter; a successful reply comes
        // back through apply2ShareSuccess.
        mAdapter?.setOnShareListener { coupon_id: Int ->
            mPresenter?.apply {
                val shareBody = ApplyToShareBody().apply {
                    userCouponId = coupon_id
                }
                applyToShare(shareBody)
            }
        }
        refreshData()
    }

    /**
     * Resets the cursor and passes true as the refresh flag, so getCouponsSuccess replaces the
     * list rather than appending to it.
     */
    private fun refreshData() {
        if (mPresenter == null) {
            CouponPresenterImp().attachView(this)
        }
        mCursor = ""
        showLoading()
        mPresenter?.getCouponList(mNowType, mCursor, true)
    }

    private fun loadMoreData() {
        // When the last response reported no more pages, the footer is closed out instead of
        // sending a request, so further scrolling to the end triggers no loads.
        if (mHasMoreFlag) {
            mPresenter?.getCouponList(mNowType, mCursor)
        } else {
            mAdapter?.loadMoreComplete()
            mAdapter?.loadMoreEnd()
        }
    }

    override fun setPresenter(presenter: CouponContract.Presenter?) {
        mPresenter = presenter
    }

    override fun showError(msg: String?, code: Int) {
        hideLoading()
        // Completing load-more lets the footer fire again; mCursor is left unchanged, so the next
        // attempt asks for the same page.
        mAdapter?.loadMoreComplete()
        FastToast.show(msg)
    }

    override fun getCouponsSuccess(data: CouponWrapBean, refresh: Boolean) {
        mIsFirstTimeLoad = false
        hideLoading()
        // Example: after a refresh returns cursor "c1" and hasMore true, the next load-more sends
        // "c1", and its results are appended via addData.
        mCursor = data.cursor
        mHasMoreFlag = data.hasMore
        if (refresh) {
            mAdapter?.setNewData(data.couponList)
        } else {
            mAdapter?.addData(data.couponList)
        }
        mAdapter?.loadMoreComplete()
        if (mHasMoreFlag.not()) {
            mAdapter?.loadMoreEnd()
        }
    }

    override fun apply2ShareSuccess(data: ShareCouponIconsWrap) {
        showShareCouponAlert(data)
    }

    private fun showShareCouponAlert(data: ShareCouponIconsWrap) {
        val icons = data.shareCouponIcons
        var forever: ShareCouponIconBean? = null
        var limit: ShareCouponIconBean? = null
        // Type 0 fills limit and type 1 fills forever; other types are ignored, and a repeated
        // type keeps its last entry. Each entry must exist by the time its option is picked in the
        // dialog, since the callbacks dereference it with !!.
        icons.forEach {
            if (it.type == 0) {
                limit = it
            } else if (it.type == 1) {
                forever = it
            }
        }
        val dialog = ShareCouponDialogFragment()
        dialog.setShareListener({
            shareCoupon(forever!!)
        }, {
            shareCoupon(limit!!)
        })
        // The dialog is shown only while the fragment has a fragment manager.
        fragmentManager?.let { dialog.show(it, "share_coupon") }
    }

    private fun shareCoupon(shareBody: ShareCouponIconBean) {
        // This loading indicator is hidden in mUMShareListener.onStart, once the share begins, or
        // when the share image fails to load.
        showLoading()
        Glide.with(context!!)
            .load(shareBody.shareImage)
            .into(object : SimpleTarget<Drawable>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    hideLoading()
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val shareContext = context!!
                    // A drawable that isn't a BitmapDrawable yields a null bitmap, which is still
                    // passed to UMImage.
                    val bitmap = (resource as? BitmapDrawable)?.bitmap
                    val image = UMImage(shareContext, bitmap)
                    val web = UMWeb(shareBody.shareLink).apply {
                        setThumb(image)
                        title = shareBody.shareTitle
                        description = shareBody.shareDesc
                    }
                    // The card is sent to WeChat only, and its outcome is reported through
                    // mUMShareListener.
                    ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(mUMShareListener)
                        .withMedia(web)
                        .share()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The first load already comes from onViewCreated, so this reloads page one only when
        // returning to a fragment that has loaded before.
        if (mIsFirstTimeLoad.not()) {
            refreshData()
        }
    }

    private val mUMShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            hideLoading()
        }

        override fun onResult(share_media: SHARE_MEDIA) {
            FastToast.show("分享成功")
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            FastToast.show("取消分享")
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            FastToast.show("分享失败:" + throwable.message)
        }
    }

    fun creatEmptyView(): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_empty, null)
        val goShoppingView = emptyView?.findViewById<TextView>(com.rentador.shellmall.R.id.tv_go_shopping)
        val emptyMainText = emptyView?.findViewById<TextView>(R.id.empty_main_text)
        val emptyMainPic = emptyView?.findViewById<ImageView>(R.id.empty_main_pic)
        emptyMainText?.text = "您暂时还没有优惠券哦~"
        emptyMainPic?.setImageResource(R.drawable.empty_coupons)
        // The go-shopping button is hidden here, so its click handler below matters only if its
        // visibility is changed. The handler opens HomeActivity and asks the target registered
        // under 2 to switch to tab 0.
        goShoppingView?.visibility = View.GONE
        goShoppingView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(context, HomeActivity::class.java)

                startActivity(intent)
                val main = PageGuider.getTargetView<IHome>(2)

                main?.jumpToTab(0)
            }
        })
        return emptyView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter from this view when the fragment is destroyed.
        mPresenter?.detachView()
    }
}
