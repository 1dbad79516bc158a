/*
 * Bottom drawer dialog that loads the coupons for an order and lets the user confirm a choice from
 * the valid ones. setOrderToken has to come before the view is created, because onViewCreated
 * sends mOrderToken to couponUse at once and shows a loading dialog until the callback returns.
 * While the request runs, the view sets up two tabs and two RecyclerViews whose adapters are built
 * from the not-yet-loaded lists. When the data arrive, fetchUI stores both lists, puts the counts
 * into the tab labels and hands the lists to the adapters. Selecting a tab switches which list is
 * visible. Confirm gathers the chosen valid coupons into a couponId-to-denomination map, passes it
 * to the callback from onSelectedCallback, and dismisses.
 */
package com.bramenix.shellmall.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment
import com.bramenix.commonmodule.base.ILoading
import com.bramenix.commonmodule.base.OnViewClickListener
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.widget.LoadingDialog
import com.bramenix.shellmall.R
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.CouponBean
import com.bramenix.shellmall.bean.response.CouponSelectorWrapBean
import com.bramenix.shellmall.marketing.adapter.CouponDisableListAdapter
import com.bramenix.shellmall.marketing.adapter.CouponEnableListAdapter
import com.bramenix.shellmall.widget.CustomTabLayout

/**
 * 优惠卷选择
 */
class CouponsSelectorDialogFragment :
    DrawerBaseDialogFragment<OnViewClickListener>(),
    CustomTabLayout.OnTabSelectedListener,
    ILoading {


    private var mEnableListAdapter: CouponEnableListAdapter? = null
    private var mDisableListAdapter: CouponDisableListAdapter? = null
    private var mOrderToken: String? = null
    /**
     * Receives the map from couponId to denomination of the coupons chosen when confirm is tapped.
     */
    private var selectedCallback: ((HashMap<Int, String>) -> Unit?)? = null
    private var mEnableList: MutableList<CouponBean>? = null
    private var mDisableList: MutableList<CouponBean>? = null


    /**
     * Created lazily by showLoading and reused afterwards; hideLoading only dismisses it.
     */
    var mNetLoadingView: LoadingDialog? = null
    private var mEnableTab: CustomTabLayout.Tab? = null
    private var mDisbleTab: CustomTabLayout.Tab? = null
    /**
     * Keyed by couponId, so putting the same coupon twice leaves one entry.
     */
    private var mCheckedCouponsId = HashMap<Int, String>()

    override fun getLayoutResId() = R.layout.dailog_coupons_selector


    override fun init(view: View) {

    }

    /**
     * Call before the dialog's view is created, since onViewCreated reads mOrderToken for the
     * request.
     */
    fun setOrderToken(orderToken: String?) {
        mOrderToken = orderToken
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // hideLoading runs in both onSuccess and onError, so the loading dialog closes whatever
        // the outcome.
        showLoading()
        SeashellManager.creatDBService().couponUse(mOrderToken).enqueue(
            object : RealCallback<CouponSelectorWrapBean>() {
                override fun onSuccess(data: CouponSelectorWrapBean?, dataIsNull: Boolean) {
                    hideLoading()

                    // A null body shows a toast and leaves the lists as they were; only non-null
                    // data reach fetchUI.
                    if (data == null) {
                        FastToast.show("数据为空")
                        return
                    }
                    fetchUI(data)
                }

                override fun onError(error: String, code: Int) {
                    hideLoading()
                    FastToast.show(error)
                }

            }
        )

        requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dismiss()
        }

        // Only the valid list is scanned, and a coupon counts as chosen only when its selected
        // field equals 1.
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            mEnableList?.let {
                for (bean in it) {
                    if (bean.selected == 1) {
                        mCheckedCouponsId.put(bean.couponId, bean.denomination)
                    }
                }
            }
            selectedCallback?.invoke(mCheckedCouponsId)
            dismiss()
        }

        requireView().findViewById<CustomTabLayout>(R.id.tab_layout)
            .addOnTabSelectedListener(this)

        // The tab objects are kept so onTabSelected can match against them and changeTabText can
        // relabel them once data arrive; the valid tab is added first.
        mEnableTab = requireView().findViewById<CustomTabLayout>(R.id.tab_layout).newTab()
        mDisbleTab = requireView().findViewById<CustomTabLayout>(R.id.tab_layout).newTab()
        requireView().findViewById<CustomTabLayout>(R.id.tab_layout).addTab(mEnableTab!!)
        requireView().findViewById<CustomTabLayout>(R.id.tab_layout).addTab(mDisbleTab!!)


        requireView().findViewById<RecyclerView>(R.id.enable_list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.disable_list).layoutManager =
            LinearLayoutManager(context)

        // The adapters start from mEnableList and mDisableList before the response has filled
        // them; fetchUI later passes the loaded lists through setNewData.
        mEnableListAdapter =
            CouponEnableListAdapter(R.layout.item_coupon_selector_enable, mEnableList)
        requireView().findViewById<RecyclerView>(R.id.enable_list).adapter = mEnableListAdapter

        mDisableListAdapter =
            CouponDisableListAdapter(R.layout.item_coupon_selector_disable, mDisableList)
        requireView().findViewById<RecyclerView>(R.id.disable_list).adapter = mDisableListAdapter

        // Each adapter gets its own inflated empty view, because one View can have only one
        // parent.
        mEnableListAdapter?.setEmptyView(creatEmptyView())
        mDisableListAdapter?.setEmptyView(creatEmptyView())
    }

    private fun creatEmptyView(): View {
        // Inflating with a null parent means the layout_ attributes on the root of
        // item_coupon_dialog_empty are not applied here.
        return LayoutInflater.from(context)
            .inflate(R.layout.item_coupon_dialog_empty, null) as View
    }

    fun onSelectedCallback(selectedCallback: (HashMap<Int, String>) -> Unit?) {
        this.selectedCallback = selectedCallback
    }


    /**
     * 填充UI
     */
    private fun fetchUI(data: CouponSelectorWrapBean) {
        // The response's lists replace the fields, so the confirm handler scans the loaded valid
        // list.
        mEnableList = data.validCouponList
        mDisableList = data.invalidCouponList

        changeTabText(mEnableList!!.size, mDisableList!!.size)

        mEnableListAdapter?.setNewData(mEnableList)
        mDisableListAdapter?.setNewData(mDisableList)

    }

    /**
     * mEnableTab 可用优惠卷
     * mDisableTab 不可用优惠卷
     */
    private fun changeTabText(enable: Int, disable: Int) {

        // A zero count shows the plain label; otherwise the count is appended in parentheses, e.g.
        // 3 valid coupons gives "可用优惠券(3)".
        mEnableTab?.setText(
            if (enable == 0) {
                "可用优惠券"
            } else {
                "可用优惠券($enable)"
            }
        )

        mDisbleTab?.setText(
            if (disable == 0) {
                "不可用优惠券"
            } else {
                "不可用优惠券($disable)"
            }
        )
    }


    override fun onTabSelected(tab: CustomTabLayout.Tab?) {
        // One list is shown and the other hidden according to the selected tab; a tab that matches
        // neither stored tab changes nothing.
        if (tab == mEnableTab) {
            requireView().findViewById<RecyclerView>(R.id.enable_list).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.disable_list).visibility = View.GONE

        } else if (tab == mDisbleTab) {
            requireView().findViewById<RecyclerView>(R.id.enable_list).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.disable_list).visibility = View.VISIBLE
        }
    }

    override fun onTabUnselected(tab: CustomTabLayout.Tab?) {

    }

    override fun onTabReselected(tab: CustomTabLayout.Tab?) {

    }

    /**
     * dismissAllowingStateLoss lets the loading dialog close even if the response arrives after
     * the host has saved its state.
     */
    override fun hideLoading() {
        if (mNetLoadingView != null) {
            mNetLoadingView!!.dismissAllowingStateLoss()
        }
    }

    override fun showLoading() {
        if (mNetLoadingView == null) {
            mNetLoadingView = LoadingDialog()
            mNetLoadingView?.setStyle(R.style.dialog, R.style.dialog)
        }

        // The isAdded check keeps the same dialog from being shown twice; without a
        // fragmentManager no loading dialog is shown.
        if (!mNetLoadingView!!.isAdded) {
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                mNetLoadingView?.show(fragmentManager, "fragnebt_net_loading")
            }
        }
    }

}
