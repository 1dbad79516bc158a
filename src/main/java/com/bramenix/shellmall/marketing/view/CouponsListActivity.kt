/*
 * Shows the user's coupons as three tabbed pages. Once the view is ready, it requests the coupon
 * tab counts. On success it stores the rule page URL, builds the tab titles, and wires three
 * CouponsListFragment pages into the ViewPager and tab layout. Until that response arrives,
 * mRuleH5 stays empty. A null response leaves the pager without an adapter, and an error only
 * shows a toast.
 */
package com.bramenix.shellmall.marketing.view

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.CouponTypeWrapBean
import com.bramenix.shellmall.common.web.WebViewJumper
import com.bramenix.shellmall.marketing.adapter.CouponsVPAdapter
import com.bramenix.shellmall.widget.CustomTabLayout

class CouponsListActivity : DefaultActivity() {
    /**
     * Holds the rule page URL, filled from the count response and read only when the title button
     * is tapped.
     */
    private var mRuleH5 = ""
    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(mSelf).inflate(R.layout.activity_coupons, parentContainer)
    }

    override fun setTitleText(): String {
        return "我的优惠券"
    }

    /**
     * Builds the title bar's right-hand text button, with 14dp horizontal and 5dp vertical padding
     * converted to pixels. The click handler reads mRuleH5 at tap time, so it opens whatever URL
     * has been stored by then.
     */
    override fun setTitleRightView(): View? {
        val rightTv = TextView(mSelf)
        rightTv.text = "使用规则"
        rightTv.textSize = 15f
        rightTv.setTextColor(Color.parseColor("#222222"))
        rightTv.gravity = Gravity.CENTER_VERTICAL
        rightTv.setPadding(
            DpUtil.dip2px(this, 14f),
            DpUtil.dip2px(this, 5f),
            DpUtil.dip2px(this, 14f),
            DpUtil.dip2px(this, 5f)
        )
        rightTv.setOnClickListener {
            WebViewJumper.goCompat(mSelf, mRuleH5)
        }
        return rightTv
    }

    override fun preworkAfterInitView() {
        SeashellManager.creatDBService()
            .myCouponsCnt()
            .enqueue(object : RealCallback<CouponTypeWrapBean>() {
                override fun onSuccess(data: CouponTypeWrapBean?, dataIsNull: Boolean) {
                    if (data == null) {
                        return
                    }
                    val fragments = ArrayList<BaseFragment>()
                    val mTitles = ArrayList<String>()
                    mRuleH5 = data.ruleUrl
                    // Each server tab becomes a title of the form name(count), so a tab with
                    // tabCount 5 ends in "(5)". Titles are paired with the three fragments below
                    // by position only.
                    for (tab in data.couponTab) {
                        mTitles.add(tab.tabName + "(" + tab.tabCount + ")")
                    }
                    val fragment1 = CouponsListFragment()
                    fragment1.setFragmentType(0)
                    fragments.add(fragment1)
                    val fragment2 = CouponsListFragment()
                    fragment2.setFragmentType(1)
                    fragments.add(fragment2)
                    val fragment3 = CouponsListFragment()
                    fragment3.setFragmentType(2)
                    fragments.add(fragment3)

                    val adapter = CouponsVPAdapter(supportFragmentManager, fragments, mTitles)
                    findViewById<ViewPager>(R.id.view_pager).adapter = adapter
                    // A limit of 3 covers every other page of a three-page pager, so each fragment
                    // stays alive once it has been created.
                    findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 3
                    // The ?. call skips tab setup when no tab_layout view is found.
                    findViewById<CustomTabLayout>(R.id.tab_layout)?.setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))

                }

                override fun onError(error: String, code: Int) {
                    FastToast.show( error)
                }
            }
            )
    }
}
