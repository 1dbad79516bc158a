/*
 * Builds the user-center page: avatar and name, order-count badges, coupon hints, and entry rows
 * that open order, address, coupon, course, settings, balance, help and support screens. Data
 * flows one way: pullUserInfo asks the server for user-center info, and on success fetchUI saves
 * it through LoginConfig and fills the views; on error code 106 the page falls back to the
 * logged-out look. Fetches start from customAction, from becoming visible in setUserVisibleHint,
 * from onResume while visible, and from pull-to-refresh. Most entries first pass MyUtil.checkLogin
 * and stop when it returns false, and the order entries share mOrderParam, setting "position"
 * before opening MyOrderActivity.
 */
package com.bramenix.shellmall.minecenter.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.widget.NestedScrollView

import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.commonmodule.base.EasyUseImmersion
import com.bramenix.commonmodule.base.OnCheckPermissionListener
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.commonmodule.utils.DeviceHelper
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.commonmodule.utils.SPUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.aftersale.view.AfterSaleListActivity
import com.bramenix.shellmall.api.SeashellManager
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.UserCenterInfoBean
import com.bramenix.shellmall.common.WebUrls
import com.bramenix.shellmall.common.setOnClickWithFilter
import com.bramenix.shellmall.common.web.WebViewJumper
import com.bramenix.shellmall.groundcontrol.ITargetView
import com.bramenix.shellmall.groundcontrol.PageGuider
import com.bramenix.shellmall.guilin.util.MyUtil
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.login.view.LoginActivity
import com.bramenix.shellmall.marketing.view.CouponsListActivity
import com.bramenix.shellmall.myorder.MyOrderActivity
import com.bramenix.shellmall.shop.luaguer.BalanceActivity
import com.bramenix.shellmall.shopcart.view.ReceivingAddressManagerActivity
import com.bramenix.shellmall.utils.ActivitySkipUtil
import com.bramenix.shellmall.utils.CheckHelper
import com.bramenix.shellmall.utils.MobclickAgentUtil

import kotlinx.android.synthetic.main.fragment_mine_center.*

class MineCenterFragment : BaseFragment(), ITargetView {

    // Holds the last value passed to setUserVisibleHint, so onResume refetches only while this
    // page is the visible one.
    var mIsVisibleToUser = false

    // Shared by every order entry; each click overwrites the single "position" key before
    // launching, so the map never carries a stale tab from an earlier click.
    val mOrderParam = HashMap<String, Int>(16)

    override fun initView(rootView: View?) {
        // Hands the status-bar placeholder view to the immersion helper; it is undone in
        // onDestroyView.
        EasyUseImmersion.init(this, rootView?.findViewById(R.id.view_status_bar), false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as an ITargetView with PageGuider under the key 4.
        PageGuider.register(4, this)
        iv_setting.setOnClickWithFilter {
            //点击设置
            clickSetting()
        }
        tv_quary_all.setOnClickWithFilter {
            //点击全部订单
            clickAllOrders()
        }
        tv_wait_2pay.setOnClickWithFilter {
            //点击待支付
            clickWait2Pay()
        }
        tv_wait_2receive.setOnClickWithFilter {
            //点击待配送
            clickWait2Receive()
        }

        tv_have_done.setOnClickWithFilter {
            //点击已完成
            clickHaveDone()
        }

        tv_after_sell.setOnClickWithFilter {
            //点击售后订单
            clickAfterSell()
        }

        tv_pick_up.setOnClickWithFilter {
            //点击取货码
            clickPickup()
        }

        // The address row and its arrow icon run the same login check and open the same screen;
        // the contact, question, coupon and course rows below are paired the same way.
        rl_more_loca.setOnClickWithFilter {
            if (!MyUtil.checkLogin(mActivity)){
                return@setOnClickWithFilter
            }
            LaunchHelper.getInstance().launch(it.context, ReceivingAddressManagerActivity::class.java)
        }

        // Name and avatar both call login, which does nothing once an access token exists.
        tv_nick_name.setOnClickWithFilter {
            login()
        }
        iv_photo.setOnClickWithFilter {
            login()
        }

        iv_more_loca.setOnClickWithFilter {
            //点击地址管理
            if (!MyUtil.checkLogin(mActivity)){
                return@setOnClickWithFilter
            }
            LaunchHelper.getInstance().launch(it.context, ReceivingAddressManagerActivity::class.java)
        }

        rl_more_cont.setOnClickWithFilter {
            //点击联系我们
            clickContactUs()
        }
        iv_more_cont.setOnClickWithFilter {
            //点击联系我们
            clickContactUs()
        }

        rl_more_ques.setOnClickWithFilter {
            //点击常见问题
            clickFrequentlyQuestion()
        }
        iv_more_ques.setOnClickWithFilter {
            //点击常见问题
            clickFrequentlyQuestion()
        }

        rl_more_coupons.setOnClickWithFilter {
            //点击优惠券
            clickCoupons()
        }
        iv_more_coupons.setOnClickWithFilter {
            //点击优惠券
            clickCoupons()
        }

        rl_more_class.setOnClickWithFilter {
            //点击课程管理
            clickClass()
        }
        iv_more_class.setOnClickWithFilter {
            //点击课程管理
            clickClass()
        }

        // Pull-to-refresh only refetches; the spinner is stopped inside the pullUserInfo
        // callbacks, not here.
        refresh_head.setOnRefreshListener {
            //刷新
            pullUserInfo()
        }

        // Load-more is switched off because this page has no paged content, so only the pull-down
        // gesture stays active.
        refresh_head.setEnableLoadMore(false)
        refresh_head.setEnableLoadMoreWhenContentNotFull(false)

        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val alpha = scrollY / DpUtil.dip2px(context, 76f).toFloat()
            var argb = alpha * 255f
            // The background alpha is clamped to 255 past 76dp, while the title text still
            // receives the raw ratio.
            if (argb > 255f) {
                argb = 255f
            }
            rl_title_bar.setBackgroundColor(Color.argb(argb.toInt(), 25, 25, 76))
            tv_title_middle.alpha = alpha
        })


        // Balance opens without a login check and passes LoginConfig's balanceIncome as the
        // "balance" string extra.
        rl_more_balance.setOnClickWithFilter {
            val defultParam = HashMap<String, String>(16)
            val balanceIncome = LoginConfig.getInstance().balanceIncome
            defultParam["balance"] = balanceIncome
            ActivitySkipUtil.skipAnotherActivity(activity, BalanceActivity::class.java, defultParam)
        }

    }

    /**
     * 更换头像和用户昵称，需要使用点击监听，若直接进登陆
     * 执行时，若已登陆，LaunchHelper.getInstance().launch不会被执行
     */
    fun login() {
        // When a token exists the tap is ignored, so changing avatar or name is left to other
        // screens.
        if (!CheckHelper.hasAccessToken()) {
            LaunchHelper.getInstance().launch(
                context,
                LoginActivity::class.java
            )
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine_center
    }

    // Lets BaseFragment trigger a fetch through this hook.
    override fun customAction() {
        pullUserInfo()
    }

    // The flag is stored before fetching so a later onResume knows whether this page is the one on
    // screen.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            // 切换到我的，需要刷新
            pullUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()

        // Refetches when coming back from another screen, such as login or an order list, but only
        // for the visible page.
        if(mIsVisibleToUser){
            pullUserInfo()
        }

    }

    // Asynchronous; both callbacks may run after the view is gone, so they null-check synthetic
    // views before touching them.
    fun pullUserInfo() {
        SeashellManager.creatDBService().pullUserCenterInfo()
            .enqueue(object : RealCallback<UserCenterInfoBean>() {
                override fun onSuccess(data: UserCenterInfoBean?, dataIsNull: Boolean) {
                    // Synthetic view properties are null when no view exists, so the spinner is
                    // stopped only when the layout is still there.
                    if (refresh_head != null) {
                        if (refresh_head.isRefreshing) {
                            refresh_head?.finishRefresh()
                        }
                    }
                    // A null payload leaves the current UI untouched apart from stopping the
                    // refresh.
                    if (data != null) {
                        fetchUI(data)
                    }
                }

                override fun onError(error: String, code: Int) {
                    /* 106 表示未登录，需要更改UI */
                    if (code == 106) {
                        // Without a view there is nothing to update, and refresh_head is gone too.
                        if (iv_photo == null) return
                        Glide.with(this@MineCenterFragment)
                            .load(R.drawable.default_user_icon)
                            .into(iv_photo)
                        tv_nick_name.text = "点击登录"
                        tvdesc1.text = ""
                    } else {
                        // Any other error code only shows a toast and keeps whatever the page
                        // showed before.
                        FastToast.show(error)
                    }
                    // Runs for both branches so the spinner stops on failure too, unless the early
                    // return above fired.
                    if (refresh_head != null) {
                        if (refresh_head.isRefreshing) {
                            refresh_head?.finishRefresh()
                        }
                    }
                }
            })
    }

    private fun fetchUI(data: UserCenterInfoBean) {
        // Saved before the view check, so the data is kept even when there is no layout to fill.
        LoginConfig.getInstance().saveUserInfos(data)
        if (ll_other_info == null) {
            return
        }
        // Logged-in state comes from the stored token, not from the payload.
        if (!CheckHelper.hasAccessToken()) {
            //未登录时
            Glide.with(this).load(R.drawable.default_user_icon).into(iv_photo)
            tv_nick_name.text = "点击登录"
            tvdesc1.text = ""
        } else {
            //已登陆
            tv_nick_name.text = data.userName
            tvdesc1.text = "民警信息："
            Glide.with(this).load(data.avatarUrl)
                .placeholder(R.drawable.default_user_icon)
                .into(iv_photo)
        }
        tv_invitation_code.text = "警察叔叔"

        // INVISIBLE rather than GONE keeps each badge's space, so the order row layout does not
        // shift when a count is zero.
        tv_wait_2pay_point.visibility =
            if (data.orderWaitToPayCnt == 0) View.INVISIBLE else View.VISIBLE
        tv_wait_2receive_point.visibility =
            if (data.orderWaitToReceiptCnt == 0) View.INVISIBLE else View.VISIBLE
        tv_have_done_point.visibility =
            if (data.orderFinishCnt == 0) View.INVISIBLE else View.VISIBLE

        // Counts above 9999 are capped: 12000 shows "9999+", 9999 shows "9999".
        tv_wait_2pay_point.text =
            if (data.orderWaitToPayCnt > 9999) "9999+" else data.orderWaitToPayCnt.toString()
        tv_wait_2receive_point.text =
            if (data.orderWaitToReceiptCnt > 9999) "9999+" else data.orderWaitToReceiptCnt.toString()
        tv_have_done_point.text =
            if (data.orderFinishCnt > 9999) "9999+" else data.orderFinishCnt.toString()

        // The expiring-coupon tip is shown at most once per distinct value of
        // CheckHelper.getNowTimeStr, stored under "expirt_time_mine"; when the stored value
        // matches, the tip's visibility is left as it is.
        if (!TextUtils.isEmpty(data.couponExpireSoonUserImg)) {
            val expirt_time_mine = SPUtil.get("expirt_time_mine", "") as String
            val nowTimeStr = CheckHelper.getNowTimeStr()
            if (nowTimeStr != expirt_time_mine) {
                SPUtil.put("expirt_time_mine", nowTimeStr)
                iv_coupon_expirt_tips.visibility = View.VISIBLE
                Glide.with(this).load(data.couponExpireSoonUserImg)
                    .into(iv_coupon_expirt_tips)
            }
        }
        tv_coupon_cnt.text = data.couponCountText

        // The listener is replaced on every fetch, so it always copies the promotion code from the
        // latest payload.
        tv_copy_code.setOnClickListener {
            FastToast.show("邀请码已复制")
            DeviceHelper.copyTextToClipboard(context, "${data.promotionCode}")
        }
        LoginConfig.getInstance().saveUserInfos(data)
    }

    //点击课程管理
    private fun clickClass() {
        // Each entry below follows the same guard: when MyUtil.checkLogin returns false the click
        // ends here and nothing is launched.
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        LaunchHelper.getInstance().launch(activity, CoursesManagerActivity::class.java)
    }

    //点击售后订单
    private fun clickAfterSell() {
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        LaunchHelper.getInstance().launch(activity, AfterSaleListActivity::class.java)
    }

    //点击常见问题
    private fun clickFrequentlyQuestion() {
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        // The analytics event is sent before the help page opens in the web view.
        MobclickAgentUtil.onEvent("常见问题")
        WebViewJumper
            .goCompat(activity, WebUrls.getUrl(5))

    }

    //点击待配送
    private fun clickWait2Receive() {
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        //tab页的序号从 0 开始 全部 0 待支付 1 待收货 2  已完成 3 取货码 4
        mOrderParam["position"] = 2
        // The tab index goes out through the shared map; the same map and key are used by every
        // order entry.
        ActivitySkipUtil.skipAnotherActivity(activity, MyOrderActivity::class.java, mOrderParam)
    }

    //点击已完成
    private fun clickHaveDone() {
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        //tab页的序号从 0 开始 全部 0 待支付 1 待收货 2  已完成 3 取货码 4
        mOrderParam["position"] = 3
        ActivitySkipUtil.skipAnotherActivity(activity, MyOrderActivity::class.java, mOrderParam)
    }

    //点击取货码
    private fun clickPickup() {
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        //tab页的序号从 0 开始 全部 0 待支付 1 待收货 2  已完成 3 取货码 4
        mOrderParam["position"] = 4
        ActivitySkipUtil.skipAnotherActivity(activity, MyOrderActivity::class.java, mOrderParam)
    }

    //点击待支付
    private fun clickWait2Pay() {
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        //tab页的序号从 0 开始 全部 0 待支付 1 待收货 2  已完成 3 取货码 4
        mOrderParam["position"] = 1
        ActivitySkipUtil.skipAnotherActivity(activity, MyOrderActivity::class.java, mOrderParam)
    }

    //点击全部订单
    private fun clickAllOrders() {
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        //UA页面跳转记录
        MobclickAgent.onEvent(context, "my_order", "我的订单")
        //tab页的序号从 0 开始
        mOrderParam["position"] = 0
        // "position" 0 selects the all-orders tab, after the page view has been recorded for
        // analytics.
        ActivitySkipUtil.skipAnotherActivity(activity, MyOrderActivity::class.java, mOrderParam)
    }


    //点击设置
    private fun clickSetting() {
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        LaunchHelper.getInstance().launch(context, SettingActivity::class.java)
    }


    //点击优惠券
    private fun clickCoupons() {
        if (!MyUtil.checkLogin(mActivity)){
            return
        }
        MobclickAgentUtil.onEvent("我的优惠券")
        // Hides the expiring-coupon tip on entry; it reappears only after a fetch whose time
        // string differs from the stored one.
        iv_coupon_expirt_tips.visibility = View.GONE
        LaunchHelper.getInstance().launch(context, CouponsListActivity::class.java)
    }


    //点击联系我们
    private fun clickContactUs() {
        // Contact-us has no login check, so logged-out users can reach support too.
        MobclickAgentUtil.onEvent("联系客服")
        val dialog = TipsDialogFragment()
        val supportFragmentManager = fragmentManager
        // Without a fragment manager, for example once the fragment is detached, no dialog is
        // shown.
        if (supportFragmentManager != null) {
            dialog
                .setText("4000123456")
                .setTitleText("客服电话")
                .setNegativeButton("在线客服") {
                    // The negative button opens the in-app support screen instead of dialling.
                    LaunchHelper.getInstance().launch(context, ContactUsActivity::class.java)
                }
                .setPositiveButton("立即拨打") {
                    // The call permission is requested only when the host is a BaseActivity; with
                    // any other host the button does nothing.
                    if (activity is BaseActivity) {
                        (activity as BaseActivity).checkPermission(object : OnCheckPermissionListener {

                            // ACTION_CALL dials at once and needs CALL_PHONE; lint cannot see that
                            // the grant is checked through this callback, hence the suppression.
                            @SuppressLint("MissingPermission")
                            override fun success() {
                                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000123456"))
                                startActivity(intent)
                            }

                            override fun fail(): Boolean {
                                return false
                            }
                        }, Manifest.permission.CALL_PHONE)
                    }
                }
                .show(supportFragmentManager, "cant_login")
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the init in initView so the immersion setup is released together with the
        // view.
        EasyUseImmersion.destroy(this)
    }
}
