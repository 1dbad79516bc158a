/*
 * Binds coupon beans into a list with two layouts: the share layout when a coupon can be shared or
 * has a sharer avatar, and the normal layout otherwise. The tab index given at construction sets
 * the colours and which actions appear; tab 0 shows the use button, while other tabs gray the
 * texts and show the watermark stamp. Both layouts go through commonBlock for the common texts and
 * images and for the use-button jump, which follows the coupon target's link type. A share tap is
 * passed out, with the coupon id, through the callback set with setOnShareListener.
 */
package com.bramenix.shellmall.marketing.adapter

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.bramenix.shellmall.R
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.CouponBean
import com.bramenix.shellmall.common.web.WebViewJumper
import com.bramenix.shellmall.groundcontrol.IHome
import com.bramenix.shellmall.groundcontrol.PageGuider
import com.bramenix.shellmall.home.HomeActivity
import com.bramenix.shellmall.utils.SkipUtil

class CouponsListAdapter(data: MutableList<CouponBean>?, tabType: Int) : BaseQuickAdapter<CouponBean, SuperBaseViewHolder>(data) {
    /**
     * Tab 0 takes the active style checked in convert and commonBlock; any other value takes the
     * gray style.
     */
    companion object {
        const val TAB_STYLE00 = 0
        const val TAB_STYLE01 = 1
    }

    /**
     * Called with the coupon id when the present button is tapped; while it is null, taps do
     * nothing.
     */
    private var share: ((id: Int) -> Unit)? = null

    fun  setOnShareListener(share: ((id: Int) -> Unit)?) {
        this.share = share
    }

    private var mTab = 0

    init {
        this.mTab = tabType
        val delegate = object : MultiTypeDelegate<CouponBean>() {
            override fun getItemType(t: CouponBean?): Int {
                // Type 0 when shareAble is true or sharerAvatarUrl is non-empty, and a null bean
                // gives type 1; for example, shareAble false with an avatar URL still picks
                // item_coupon_share.
                return if (t?.shareAble == true || !TextUtils.isEmpty(t?.sharerAvatarUrl))  0 else 1
            }
        }
        // The delegate is set and both layouts are registered in init, so both exist before the
        // first bind.
        setMultiTypeDelegate(delegate)
        delegate.registerItemType(0, R.layout.item_coupon_share)
                .registerItemType(1, R.layout.item_coupon_normal)
    }

    override fun convert(helper: SuperBaseViewHolder?, item: CouponBean?) {
        if (helper != null) {
            if (item != null) {
                val parseColor = if (mTab == 0) Color.parseColor("#FF2045") else Color.parseColor("#999999")
                helper.setTextColor(R.id.unit_rmb, parseColor)
                helper.setTextColor(R.id.unit_zhe, parseColor)
                helper.setTextColor(com.rentador.shellmall.R.id.tv_denomination, parseColor)
                helper.setTextColor(R.id.tv_condition, parseColor)
                helper.setTextColor(R.id.tv_coup_name, Color.parseColor(if (mTab == 0) "#222222" else "#999999"))
                helper.setGone(R.id.tv_touse, if (mTab == 0) true else false)
                helper.setGone(R.id.iv_water_mark, if (mTab != 0) true else false)
                // commonBlock runs after this and sets iv_expirt again from expireSoonImg, so that
                // later value is what the row shows.
                helper.setGone(R.id.iv_expirt, if (mTab == 0) true else false)
                when (helper.itemViewType) {
                    0 -> {
                        commonBlock(helper, item)
                        val ivAvantar = helper.getView<ImageView>(com.rentador.shellmall.R.id.iv_avantar)
                        val tvPresent = helper.getView<TextView>(R.id.tv_present)
                        if (TextUtils.isEmpty(item.sharerAvatarUrl)) {
                            ivAvantar.visibility = View.GONE
                        } else {
                            ivAvantar.visibility = View.VISIBLE
                        }
                        helper.loadImage(com.rentador.shellmall.R.id.iv_avantar, item.sharerAvatarUrl)
                        helper.setText(R.id.tv_desc, item.shareDesc)
                        // The present button shows only on tab 0 for shareable coupons; on other
                        // tabs, or when the coupon is not shareable, it is hidden even in the
                        // share layout.
                        if (mTab == 0) {
                            if (item.shareAble) {
                                tvPresent.visibility = View.VISIBLE
                                tvPresent.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        share?.invoke(item.couponId)
                                    }
                                })
                            } else {
                                tvPresent.visibility = View.GONE
                            }
                        } else {
                            tvPresent.visibility = View.GONE
                        }
                    }
                    1 -> {
                        commonBlock(helper, item)
                    }
                }
            }
        }
    }

    private fun commonBlock(helper: SuperBaseViewHolder, item: CouponBean) {
        if (item.type == 1) {
            helper.setGone(R.id.unit_rmb, true)
            helper.setGone(R.id.unit_zhe, false)
        } else if (item.type == 2) {
            helper.setGone(R.id.unit_rmb, false)
            helper.setGone(R.id.unit_zhe, true)
        }
        helper.setText(com.rentador.shellmall.R.id.tv_denomination, item.denomination)
        helper.setText(R.id.tv_condition, item.denominationCondition)
        helper.setText(R.id.tv_coup_name, item.couponName)
        helper.setText(R.id.tv_use_time, item.effectTime)
        helper.setText(R.id.tv_scope, item.scopeTitle)
        helper.loadImage(R.id.iv_water_mark, item.stampImg)
        if (TextUtils.isEmpty(item.expireSoonImg)) {
            helper.setGone(R.id.iv_expirt, false)
        } else {
            helper.setGone(R.id.iv_expirt, true)
            helper.loadImage(R.id.iv_expirt, item.expireSoonImg)
        }
        // The use-button click is wired only on tab 0, where convert also shows the button; target
        // is read at bind time and captured by the listener.
        if (mTab == 0) {
            val target = item.target
            helper.getView<TextView>(R.id.tv_touse).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Link type 1 hands the URL to SkipUtil with "1", and 2 opens HomeActivity
                    // from the top activity and asks the page registered under 2 to switch to tab
                    // 0. Type 3 opens the URL through WebViewJumper, and other values do nothing.
                    when (target.linkType) {
                        1 -> {
                            // If reading target.url throws, an empty string is passed instead.
                            SkipUtil("1", try {
                                target.url
                            } catch (e: Exception) {
                                ""
                            })
                        }
                        2 -> { //home
                            val activty = ShellMallApplication.getInstance().topActivty
                            val intent = Intent(activty, HomeActivity::class.java)
                            activty?.startActivity(intent)
                            // The cast allows null, so when no page is registered under 2 the tab
                            // switch is skipped.
                            val h = PageGuider.getTargetView(2) as IHome?
                            if (h != null) {
                                h.jumpToTab(0)
                            }
                        }
                        3 -> { //iab
                            WebViewJumper.goCompat(ShellMallApplication.getInstance().topActivty, target.url)
                        }
                    }

                }
            })
        }
    }
}
