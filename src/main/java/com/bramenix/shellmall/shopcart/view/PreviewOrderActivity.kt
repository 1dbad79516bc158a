/*
 * Shows an order preview and carries it through commit and payment. A sticky event brings both the
 * preview request body and the server result. fetchUI renders the address, ID, pay channel,
 * coupon, balance, summary and order sections from that result, and it keeps mData and
 * mTempPreviewBody for later calls. Address events, coupon choices and balance toggles edit
 * mTempPreviewBody and ask the presenter for a new preview, which comes back through
 * getPreviewOrderSuccess into fetchUI again. submitOrder checks the page and fills
 * mTempCommitBody, then commits, optionally after a balance password token; the commit result
 * leads through the pay component and queryPayState to the success or fail page.
 */
package com.bramenix.shellmall.shopcart.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps2d.model.LatLng
import com.bumptech.glide.Glide
import com.bramenix.commonmodule.base.Event
import com.bramenix.commonmodule.base.OnCheckPermissionListener
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.KeyBoardUtil
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.commonmodule.widget.PwdEditText
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.BalancePassTokenBody
import com.bramenix.shellmall.bean.request.CheckPayStateBody
import com.bramenix.shellmall.bean.request.CommitOrderBody
import com.bramenix.shellmall.bean.request.PreviewOrderBody
import com.bramenix.shellmall.bean.response.Addr
import com.bramenix.shellmall.bean.response.AddressListInfo
import com.bramenix.shellmall.bean.response.BalancePassTokenBean
import com.bramenix.shellmall.bean.response.CheckedPayStateBean
import com.bramenix.shellmall.bean.response.CouponPreorder
import com.bramenix.shellmall.bean.response.LeavingWordsBean
import com.bramenix.shellmall.bean.response.OrderWrapBean
import com.bramenix.shellmall.bean.response.PayChannel
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean
import com.bramenix.shellmall.bean.transform.PreViewOrderBusData
import com.bramenix.shellmall.common.LAYInputFilter
import com.bramenix.shellmall.common.ThreadScheduler
import com.bramenix.shellmall.databinding.ActivityPreviewOrderBinding
import com.bramenix.shellmall.dialog.CouponsSelectorDialogFragment
import com.bramenix.shellmall.dialog.PwdInputDialogFragment
import com.bramenix.shellmall.guilin.activity.NearByShopActivity
import com.bramenix.shellmall.guilin.activity.ShopDetailActivity
import com.bramenix.shellmall.guilin.widget.dialog.GoMapDialog
import com.bramenix.shellmall.login.LoginConfig
import com.bramenix.shellmall.minecenter.view.SetPaymentPasswordActivity
import com.bramenix.shellmall.pay.PayFailActivity
import com.bramenix.shellmall.pay.PaySuccessActivity
import com.bramenix.shellmall.pay.component.PayCallback
import com.bramenix.shellmall.pay.component.PayComponet
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity
import com.bramenix.shellmall.shopcart.adapter.PreOrderAdapter
import com.bramenix.shellmall.shopcart.mvp.OrderContract
import com.bramenix.shellmall.shopcart.mvp.OrderPresenterImp
import com.bramenix.shellmall.utils.Base64Util
import com.bramenix.shellmall.utils.LogUtil
import com.bramenix.shellmall.widget.BanLinearLayoutManager
import com.bramenix.shellmall.widget.DisDragSwitch

import gg.draberex.library.util.AppManager
import gg.draberex.library.util.setGone

import java.io.Serializable

/**
 * The page acts as the View of OrderContract. mPresenter is only assigned through setPresenter, so
 * every presenter call here is null-safe and does nothing until a presenter has registered itself.
 */
class PreviewOrderActivity : DefaultActivity(), OrderContract.View {
    lateinit var mBinding: ActivityPreviewOrderBinding
    var mPresenter: OrderContract.Presenter? = null
    /**
     * Request body of the preview; each re-preview edits this same object and resends it, so
     * couponId, addrId and previewSwitch changes accumulate across requests. It stays null until
     * sticky event 1000 arrives, and until then the coupon, balance and address handlers send
     * nothing.
     */
    var mTempPreviewBody: PreviewOrderBody? = null

    /**
     * 当前选择的支付方式
     */
    private var mPayChannelChecked: Int = -1

    /**
     * 当前选择的地址id
     */
    private var mAddrIdChecked: Int = -1;

    /**
     * 支付方式checkBox
     */
    var mPayCheckBoxs: ArrayList<ImageButton> = ArrayList()


    /**
     * 地址栏高度
     */
    private var mAddrHeight: Int = 300

    /**
     * One body reused for every submit; submitOrder overwrites its fields each time, and
     * getBalancePassTokenSuccess adds passwordToken just before committing.
     */
    private var mTempCommitBody: CommitOrderBody = CommitOrderBody()

    /**
     * True when the latest preview carried an address; the scroll listener only shows the compact
     * address line while this holds.
     */
    private var mHasAddrFlag = true

    /**
     * 地址预览是否显示
     */
    private var mAddrPreShow = false


    /**
     * Kept so the token callbacks can dismiss the dialog on success or clear its input on failure.
     */
    private var mBalanceDialog: PwdInputDialogFragment? = null

    /**
     * Bit set sent as previewSwitch; only the PARAM_BALANCE_OPEN bit is changed here, so any other
     * bit would persist between toggles.
     */
    private var mPreviewSwitchParamFlag = 0

    /**
     * Set from each commit response and passed to both the success and the fail page.
     */
    var mOrderId: Long = 0

    /**
     * Last rendered preview; submitOrder returns at once while it is null and reads operation,
     * orderToken, addr and deliveryType from it.
     */
    private var mData: PreviewOrderWrapBean? = null

    /**
     * True after the coupon dialog returned an empty selection, so a preview without a reduction
     * reads 不使用 rather than 暂无可用.
     */
    var mUnChooseFlag = false

    /**
     * Milliseconds to wait before querying the pay state after any pay outcome other than success.
     */
    val TIME_DELAY = 3000L

    /**
     * Coupon ids currently applied; refilled from every preview result and from every dialog
     * selection.
     */
    var mCouponsChecked = arrayListOf<Int>()

    /**
     * Leaving words keyed by group id. The same map object is handed to every order group, so
     * typed text survives a re-render; submitOrder turns the non-empty entries into remarks.
     */
    private var mLeavingWordsMap = hashMapOf<Int, String>()

    /**
     * Inflates with attach set to true, so the layout is added straight into the base activity's
     * container.
     */
    override fun inflateAndInitContainerView(parentContainer: FrameLayout?) {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_preview_order,
            parentContainer,
            true
        )
    }

    /**
     * Runs once the view exists: it attaches a presenter if none is set, then wires the submit and
     * address clicks, the address height measurement, and the scroll, call and map handlers.
     */
    override fun preworkAfterInitView() {
        if (mPresenter == null) {
            // Only attachView is called here; mPresenter itself is filled in by setPresenter.
            OrderPresenterImp().attachView(this)
        }


        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            submitOrder()
        }
        findViewById<ConstraintLayout>(R.id.block_addr).setOnClickListener {
            jump2AddrManagerPage()
        }
        // The measured height is only known after layout, so it is read in a posted runnable and
        // the 300 default applies until then. The 10 px margin makes the compact line appear just
        // before the block has fully scrolled away.
        findViewById<ConstraintLayout>(R.id.block_addr).post {
            mAddrHeight = findViewById<ConstraintLayout>(R.id.block_addr).measuredHeight - 10
        }

        /**
         * 滚动主体
         */
        findViewById<NestedScrollView>(R.id.root_scroll).setOnScrollChangeListener { v, scrollX, scrollY, oscrollX, oscrollY ->
            if (!mAddrPreShow && scrollY > mAddrHeight && mHasAddrFlag) {
                // A block measured at 310 px gives a threshold of 300, so scrollY 301 shows the
                // line and scrolling back to 300 hides it. mAddrPreShow stops the visibility from
                // being reset on every scroll event.
                findViewById<TextView>(R.id.tv_addr_pre_hide).visibility = View.VISIBLE
                mAddrPreShow = true
            } else if (mAddrPreShow && scrollY <= mAddrHeight) {
                findViewById<TextView>(R.id.tv_addr_pre_hide).visibility = View.GONE
                mAddrPreShow = false
            }
        }
        // Dials the bound shop's phone directly with ACTION_CALL, which requires CALL_PHONE, so
        // the call is only made from the permission success callback.
        mBinding.callPhone.setOnClickListener {
            checkPermission(object : OnCheckPermissionListener {
                override fun success() {
                    val intent = Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:" + mBinding.addBean?.phone)
                    )
                    startActivity(intent)
                }

                override fun fail(): Boolean {
                    return false
                }

            }, Manifest.permission.CALL_PHONE)

        }
        // Opens a map dialog at the shop's coordinates. Nothing happens while no shop is bound.
        mBinding.location.setOnClickListener {
            mBinding.addBean?.let {
                GoMapDialog(
                    this,
                    LatLng(
                        it.latitude,
                        it.longitude
                    ),
                    it.shopName

                ).show()
            }
        }

    }

    /**
     * 数据绑定
     */

    private fun fetchUI(data: PreviewOrderWrapBean?) {
        // Null data, such as a sticky event without a result, leaves the page as it was.
        if (data == null) return
        // sellerShopsVO feeds the layout binding that the call, map and pick-up views read.
        mBinding.addBean = data.sellerShopsVO
        mData = data

        /**
         * 地址信息
         */
        if ((data.operation and FLAG_HAS_ADDR) == FLAG_HAS_ADDR) {
            // Each section reads one bit of operation. For example, operation 5 (1 | 4) has an
            // address and balance support but no ID block.
            val addrObj = data.addr
            findViewById<TextView>(R.id.tv_addr).text = addrObj.address
            findViewById<TextView>(R.id.tv_addr_pre_hide).text =
                "配送至:${addrObj.address}"
            findViewById<TextView>(R.id.tv_name).text = addrObj.receiverName
            findViewById<TextView>(R.id.tv_phone).text = addrObj.receiverPhone
            // Remembered so that the address manager can mark the current address and submitOrder
            // can require one.
            mAddrIdChecked = data.addr.addrId
            findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_phone).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_addr).visibility = View.GONE
            mHasAddrFlag = true

        } else {
            findViewById<TextView>(R.id.tv_no_addr).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<TextView>(R.id.tv_phone).visibility = View.GONE
            findViewById<TextView>(R.id.tv_addr_pre_hide).visibility = View.GONE

            // -1 makes submitOrder stop with a toast until an address is chosen.
            mAddrIdChecked = -1
            mHasAddrFlag = false
        }


        if ((data.operation and FLAG_NEED_ID) == FLAG_NEED_ID) {
            findViewById<ConstraintLayout>(R.id.block_id_card).visibility = View.VISIBLE
            // The filters are reapplied on every render: LAYInputFilter first, then a cap of 18
            // characters.
            findViewById<EditText>(R.id.et_idcard_num).setFilters(arrayOf<InputFilter>(LAYInputFilter(), InputFilter.LengthFilter(18)))
        } else {
            findViewById<ConstraintLayout>(R.id.block_id_card).visibility = View.GONE
        }


        /**
         * 支付方式
         */
        val payList: List<PayChannel> = data.channel
        // Rows are rebuilt on every render, so the old views are removed first.
        findViewById<LinearLayout>(R.id.block_pay_channel).removeAllViews()
        val llParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Reads the disabled checkbox from the old rows before they are cleared, so a user's
        // choice survives a re-preview; the loop below then disables the row with that id again.
        passPayChannelChecked()

        mPayCheckBoxs.clear()
        // A disabled checkbox marks the chosen channel. With a remembered id, only the row with
        // that id is disabled. Otherwise the first row with defaultFlag 1 is disabled and its id
        // remembered, and later rows use the first branch. Example: channels 1 and 2, default on
        // 2, nothing chosen yet, so box 2 is disabled and mPayChannelChecked becomes 2.
        for (item in payList) {
            val itemView = LayoutInflater.from(this).inflate(R.layout.item_pay_channel, null)
            val chanImg = itemView.findViewById<ImageView>(R.id.iv_chan_wx)
            val chanName = itemView.findViewById<TextView>(R.id.tv_chan_wx)
            val chanTips = itemView.findViewById<TextView>(R.id.tv_chan_tips)
            val chanCb = itemView.findViewById<ImageButton>(R.id.cb_wx)
            Glide.with(mSelf).load(item.channelUrl).into(chanImg)
            chanName.text = item.channelName
            chanTips.text = item.info
            if (mPayChannelChecked != -1) {
                if (mPayChannelChecked == item.channelId) {
                    chanCb.isEnabled = false
                    mPayChannelChecked = item.channelId
                } else {
                    chanCb.isEnabled = true
                }
            } else {
                if (item.defaultFlag == 1) {
                    chanCb.isEnabled = false
                    mPayChannelChecked = item.channelId
                } else {
                    chanCb.isEnabled = true
                }
            }

            itemView.layoutParams = llParams
            // The tag lets passPayChannelChecked map the disabled checkbox back to its PayChannel.
            chanCb.tag = item
            mPayCheckBoxs.add(chanCb)

            // Tapping a row or its checkbox behaves the same way: the tapped box is disabled and
            // every other box enabled, which keeps a single choice. Tapping the chosen one again
            // does nothing. mPayChannelChecked is not changed here; passPayChannelChecked reads it
            // back later.
            itemView.setOnClickListener {
                if (chanCb.isEnabled) {
                    chanCb.isEnabled = false
                    for (cbItem in mPayCheckBoxs) {
                        if (cbItem != chanCb) {
                            cbItem.isEnabled = true
                        }
                    }
                }
            }
            chanCb.setOnClickListener {
                if (chanCb.isEnabled) {
                    chanCb.isEnabled = false
                    for (cbItem in mPayCheckBoxs) {
                        if (cbItem != chanCb) {
                            cbItem.isEnabled = true
                        }
                    }
                }
            }

            findViewById<LinearLayout>(R.id.block_pay_channel).addView(itemView)
        }

        /**
         * 优惠券
         */
        val coupon: CouponPreorder? = data.coupon
        findViewById<TextView>(R.id.tv_coupon_name).text = coupon?.title
        // Without reducedPrice the text is grey and reads 不使用 after an empty selection, otherwise
        // 暂无可用. With it, the text is red and shows the reduction; for example, 5.00 gives -¥5.00.
        var deliveryStr = if (coupon?.reducedPrice.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_denomination).setTextColor(Color.parseColor("#CCCCCC"))
            if (mUnChooseFlag) {
                "不使用"
            } else {
                "暂无可用"
            }
        } else {
            findViewById<TextView>(R.id.tv_denomination).setTextColor(Color.parseColor("#ff2045"))
            "-¥${coupon?.reducedPrice}"
        }
        findViewById<TextView>(R.id.tv_denomination).text = deliveryStr
        // The applied ids come from the server's coupon result, which replaces any earlier dialog
        // selection.
        mCouponsChecked?.clear()
        coupon?.couponIds?.let {
            mCouponsChecked?.addAll(it)
        }


        // The dialog is opened with the current orderToken. Its selection replaces mCouponsChecked
        // and triggers a new preview with those ids, whose result then refills mCouponsChecked.
        findViewById<TextView>(R.id.tv_denomination).setOnClickListener {
            val couponDialog = CouponsSelectorDialogFragment()
            couponDialog.setOrderToken(mData?.orderToken)
            couponDialog.onSelectedCallback { selectedMap: HashMap<Int, String> ->
                mCouponsChecked.clear()
                selectedMap.forEach {
                    mCouponsChecked.add(it.key)
                }
                if (mTempPreviewBody != null) {
                    // An empty selection sets mUnChooseFlag, so the next render shows 不使用.
                    mUnChooseFlag = mCouponsChecked.size == 0

                    mTempPreviewBody!!.couponId = mCouponsChecked
                    mPresenter?.previewOrder(mTempPreviewBody!!)
                }
            }
            couponDialog.show(supportFragmentManager, "coupons_selector_dialog")
        }

        /**
         * 余额
         */
        if ((data.operation and FLAG_SUPPORT_BALANCE) == FLAG_SUPPORT_BALANCE) {
            // The block is shown only when bit 4 is set. Bit 8 then checks the switch; for
            // example, operation 12 shows the block switched on. The switch is never unchecked
            // here, so without bit 8 it keeps its current state.
            findViewById<ConstraintLayout>(R.id.block_balance).visibility = View.VISIBLE
            if ((data.operation and FLAG_BALANCE_ENABLE) == FLAG_BALANCE_ENABLE) {
                findViewById<DisDragSwitch>(R.id.switch_balance).isChecked = true
            }

            val balance = data.balance.totalAmount
            findViewById<TextView>(R.id.tv_balance_useable).text =
                "可用余额: ¥$balance"
            findViewById<TextView>(R.id.tv_balance_pay).text = "-¥" + data.balance.payAmount
            // The switch is enabled only for a positive balance. An empty balance disables it. A
            // non-numeric balance throws before the assignment, and the exception is swallowed, so
            // the enabled state stays as it was.
            try {
                findViewById<DisDragSwitch>(R.id.switch_balance).isEnabled =
                    (if (balance.isNullOrEmpty()) {
                        false
                    } else {
                        balance.toDouble() > 0
                    })
            } catch (e: Exception) {
            }

            // Reads the switch after it has toggled. It sets or clears PARAM_BALANCE_OPEN in
            // mPreviewSwitchParamFlag, so 0 becomes 1 when switched on and 1 becomes 0 when
            // switched off. It then shows loading and requests a new preview.
            val switchClick = View.OnClickListener {
                LogUtil.d(
                    "@SWITCH", "onClick回调:${findViewById<DisDragSwitch>(R.id.switch_balance).isChecked}"
                )
                if (mTempPreviewBody != null) {
                    mTempPreviewBody?.previewSwitch = if (findViewById<DisDragSwitch>(R.id.switch_balance).isChecked) {
                        mPreviewSwitchParamFlag = mPreviewSwitchParamFlag or PARAM_BALANCE_OPEN
                        mPreviewSwitchParamFlag
                    } else {
                        mPreviewSwitchParamFlag = mPreviewSwitchParamFlag and PARAM_BALANCE_OPEN.inv()
                        mPreviewSwitchParamFlag
                    }

                    showLoading()
                    mPresenter?.previewOrder(mTempPreviewBody!!)
                }


            }
            // Reassigned on each render, replacing the previous listener rather than adding
            // another one.
            findViewById<DisDragSwitch>(R.id.switch_balance).setOnClickListener(switchClick)

        } else {
            findViewById<ConstraintLayout>(R.id.block_balance).visibility = View.GONE
        }

        /**
         * 合计
         */
        val summaryLists = data.summaryList
        findViewById<LinearLayout>(R.id.block_summary).removeAllViews()
        val laParam = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DpUtil.dip2px(this, 27f)
        )

        // These defaults apply when a type is missing. Both -1.00 values fall below the zero tests
        // further down, which drops the tax text and shows 免运费.
        var productAmount = "0.00"
        var discountAmount = "-1.00"
        var postAmount = "-1.00"
        var payAmount = "0.00"
        for (item in summaryLists) {
            // Types 4 and 11, and a row whose title contains "运费", are not listed as rows, but
            // their values are still read below; the postage goes into the footer.
            if (item.type != 11 && item.type != 4 && !item.title.contains("运费")) {
                val summaryView = LayoutInflater.from(this).inflate(R.layout.item_summary, null)
                val tvTitle = summaryView.findViewById<TextView>(R.id.tv_tip_order)
                val tvValue = summaryView.findViewById<TextView>(R.id.tv_all_order)
                tvTitle.text = item.title
                tvValue.text = item.value
                // A missing or malformed color string is ignored, and the row keeps its layout
                // color.
                try {
                    tvValue.setTextColor(Color.parseColor(item.color))
                } catch (e: Exception) {
                }

                // Only bold 1 gives a bold value; any other number is normal.
                tvValue.typeface =
                    if (item.bold == 1) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                        Typeface.NORMAL

                    )

                summaryView.layoutParams = laParam
                findViewById<LinearLayout>(R.id.block_summary).addView(summaryView)


            }
            // Only priceTag is read for these four types; a later row with the same type
            // overwrites an earlier one.
            when (item.type) {
                4 -> productAmount = item.priceTag
                5 -> postAmount = item.priceTag
                6 -> discountAmount = item.priceTag
                11 -> payAmount = item.priceTag
            }
        }

        val orderGroupArray = data.orderList
        for (item in orderGroupArray) {
            // Every group shares the single map, so words typed before a re-preview reappear in
            // the new adapter.
            item.leavingWordMap = mLeavingWordsMap
        }
        findViewById<RecyclerView>(R.id.list_order).layoutManager = BanLinearLayoutManager(this)

        val orderAdapter = PreOrderAdapter(R.layout.item_pre_order_outer, orderGroupArray)
        orderAdapter.setDeliveryType(data.deliveryType)
        // The adapter reports each edit with its group id, and the latest text for each group
        // wins.
        orderAdapter.setLeavingWordsListener { groupId, words ->
            mLeavingWordsMap.put(groupId, words)
        }
        findViewById<RecyclerView>(R.id.list_order).adapter = orderAdapter


        // The span covers the first five characters, the label and its colon, in #222222. The
        // amount shown is productAmount, taken from type 4.
        var payAmountSp = SpannableString("实付金额: ¥$productAmount")
        payAmountSp.setSpan(
            ForegroundColorSpan(Color.parseColor("#222222")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_commit_sum).text = payAmountSp
        // A negative discountAmount, like the -1.00 default, drops the tax part; 0 or more shows
        // it with a trailing space.
        var discountTxt = if (discountAmount.toDouble() >= 0) {
            "税费¥$discountAmount "
        } else {
            ""
        }


        // Postage of zero or less, including the -1.00 default, reads 免运费.
        var postAmountTxt = if (postAmount.toDouble() <= 0) {
            "免运费"
        } else {
            "运费¥$postAmount"
        }
        // The 含 prefix is dropped only when there is neither tax text nor postage. For example,
        // tax 2.00 with postage 0 gives (含税费¥2.00 免运费).
        var balanceBlank = if (TextUtils.isEmpty(discountTxt) && postAmount.toDouble() <= 0) {
            ""
        } else {
            "含"
        }
        /**
         * 余额支付处理
         */
        findViewById<TextView>(R.id.tv_fee_extra).text = if ((data.operation and FLAG_SUPPORT_BALANCE) == FLAG_SUPPORT_BALANCE) {
            "(余额支付:-¥$payAmount)"
        } else {
            "($balanceBlank$discountTxt$postAmountTxt)"
        }
        // deliveryType 2 is handled as pick-up here, and the same test sets isPickUp for the
        // success and fail pages.
        if (data.deliveryType == 2) {
            //配送方式为自提 隐藏地址入口 显示自提地址
            findViewById<ConstraintLayout>(R.id.block_addr).setGone(false)
            findViewById<TextView>(R.id.tv_fee_extra).setGone(false)
            findViewById<ImageView>(R.id.block_addr_divider).setGone(false)
            findViewById<LinearLayout>(R.id.pickUpView).setGone(true)
        } else {
            findViewById<LinearLayout>(R.id.pickUpView).setGone(false)
        }


    }


    /**
     * The system back key and the title back button both go through the leave confirmation instead
     * of closing directly.
     */
    override fun onBackPressed() {
        backEvent()
    }

    override fun clickBack() {
        backEvent()
    }

    override fun setPresenter(presenter: OrderContract.Presenter?) {
        this.mPresenter = presenter
    }

    override fun setTitleText(): String {
        return "确认订单"
    }


    /**
     * Registration is needed to receive the sticky preview event and the address events handled
     * below.
     */
    override fun isRegisterEventBus(): Boolean = true


    /**
     * A presenter error ends the loading state and shows the message; the page content stays
     * unchanged.
     */
    override fun showError(msg: String?, code: Int) {
        hideLoading()
        FastToast.show(msg)
    }

    /**
     * hasPaid 1 skips the app payment and queries the state right away as a success. Otherwise the
     * pay component starts with the charge and gateway from the response, and its callback decides
     * how the query is made.
     */
    override fun orderCommitSuccess(data: OrderWrapBean) {
        mOrderId = data.orderId

        val payParam = data.charge
        val prepayId = data.prepayId
        if (data.hasPaid == 1) {
            // The true flag goes to checkPay; when checkSuccess receives true it opens the success
            // page regardless of payStatus.
            queryPayState(
                mOrderId, prepayId, data.payGateway, 1, true
            )
        } else {
            FastToast.show("订单提交成功")
            // Only success queries at once, with appPayState 1 and true. fail, cancel, invalid and
            // unknown wait TIME_DELAY (3000 ms) and query with 0 and false, so the server's
            // payStatus then decides the page.
            val componet = PayComponet.result(object : PayCallback {
                override fun success() {
                    FastToast.show("正在查询支付结果")
                    showLoading()
                    queryPayState(
                        mOrderId, prepayId, data.payGateway, 1, true
                    )
                }

                override fun fail() {
                    FastToast.show("正在查询支付结果")
                    showLoading()
                    // postDelayed on the scroll view runs the query on the main thread after the
                    // delay.
                    findViewById<NestedScrollView>(R.id.root_scroll).postDelayed(
                        {
                            queryPayState(
                                mOrderId, prepayId, data.payGateway, 0, false
                            )
                        }, TIME_DELAY
                    )
                }

                override fun cancel() {
                    FastToast.show("正在查询支付结果")
                    showLoading()
                    findViewById<NestedScrollView>(R.id.root_scroll).postDelayed(
                        {
                            queryPayState(
                                mOrderId, prepayId, data.payGateway, 0, false
                            )
                        }, TIME_DELAY
                    )
                }

                override fun invalid() {
                    FastToast.show("正在查询支付结果")
                    showLoading()
                    findViewById<NestedScrollView>(R.id.root_scroll).postDelayed(
                        {
                            queryPayState(
                                mOrderId, prepayId, data.payGateway, 0, false
                            )
                        }, TIME_DELAY
                    )
                }

                override fun unknown() {
                    FastToast.show("正在查询支付结果")
                    showLoading()
                    findViewById<NestedScrollView>(R.id.root_scroll).postDelayed(
                        {
                            queryPayState(
                                mOrderId, prepayId, data.payGateway, 0, false
                            )
                        }, TIME_DELAY
                    )
                }

                override fun errorMessage(errMsg: String?, code: String?) {
                }

            })
            // Results returning through onActivityResult are forwarded to PayComponet.payResult,
            // which leads to this callback.
            componet.start(this, payParam, data.payGateway)
        }
    }

    /**
     * Each new preview, from the coupon, balance or address handlers, ends the loading state and
     * re-renders the whole page.
     */
    override fun getPreviewOrderSuccess(data: PreviewOrderWrapBean) {
        hideLoading()
        fetchUI(data)
    }

    /**
     * Builds the check body from the commit response; prepayId is sent as pingId. appPayState is 1
     * only after the component reported success.
     */
    fun queryPayState(
        orderId: Long, pingId: String, gateWay: Int, appPayState: Int, isComponentSuccess: Boolean = false
    ) {
        val body = CheckPayStateBody()
        body.orderId = orderId
        body.pingId = pingId
        body.appPayStatus = appPayState
        body.payGateway = gateWay

        mPresenter?.checkPay(body, isComponentSuccess)
    }

    override fun checkSuccess(data: CheckedPayStateBean?, componentSuccess: Boolean) {
        hideLoading()
        // The success page opens when the component reported success or the server returns
        // payStatus 1. Anything else, including null data without component success, opens the
        // fail page.
        if (componentSuccess || (data != null && data.payStatus == 1)) {
            jump2SuccessPage(
                data?.addr,
                data?.orderType,
                data?.displayType
            )
            // An empty or missing item list is stored in the shared bean as null.
            if (data?.items.isNullOrEmpty()) {
                CheckedPayStateBean.getInstance().items = null
            }else{
                CheckedPayStateBean.getInstance().items = data?.items
            }
        } else {
            jump2FailPage(mOrderId)

        }
    }

    /**
     * A failed state check is handled like a failed payment and opens the fail page for mOrderId.
     */
    override fun checkError(componentSuccess: Boolean) {
        hideLoading()
        jump2FailPage(mOrderId)
    }

    /**
     * Sends the address, order id, order type and display type. The nullable Int values are cast
     * to Serializable so that the Serializable overload of putExtra takes them, null included.
     * isPickUp is only added once a preview has been rendered.
     */
    private fun jump2SuccessPage(addr: Addr?, orderType: Int?, displayType: Int?) {
        val intent = Intent(
            this,
            PaySuccessActivity::class.java
        )
        intent.putExtra("buyer_addr", addr)
        intent.putExtra("order_id", mOrderId)
        intent.putExtra("order_type", orderType as Serializable?)
        intent.putExtra("pay_type", displayType as Serializable?)
        intent.putExtra("pay_type", displayType as Serializable?)
        mData?.let {
            intent.putExtra("isPickUp", it.deliveryType == 2)//2为门店自提
        }
        startActivity(intent)
        // After the result page starts, this page finishes and AppManager is asked to finish
        // ShellDetailActivity, ShopDetailActivity and NearByShopActivity.
        finish()
        AppManager.getAppManager().finishActivity(ShellDetailActivity::class.java)
        AppManager.getAppManager().finishActivity(ShopDetailActivity::class.java)
        AppManager.getAppManager().finishActivity(NearByShopActivity::class.java)
    }

    /**
     * Builds the same extras as the success path minus the type values, then starts the page and
     * closes the same activities.
     */
    private fun jump2FailPage(orderId: Long) =
        Intent(this, PayFailActivity::class.java).apply {
            putExtra("order_id", orderId)
            mData?.let {
                putExtra(
                    "isPickUp",
                    it.deliveryType == 2
                )
            }
        }.also {
            startActivity(it)
            finish()
            AppManager.getAppManager().finishActivity(ShellDetailActivity::class.java)
            AppManager.getAppManager().finishActivity(ShopDetailActivity::class.java)
            AppManager.getAppManager().finishActivity(NearByShopActivity::class.java)
        }

    /**
     * Leaving needs confirmation: only the negative button finishes the page, while the positive
     * one just closes the dialog.
     */
    private fun backEvent() {
        TipsDialogFragment().setTitleText("确认离开").setPositiveButton(
            "继续下单",
            null
        ).setNegativeButton(
                "去意已决"
            ) {
                finish()
            }.setText("精心挑选了这么久，真的要放弃吗？").setPositiveTextColor(resources.getColor(R.color.text_color_e6b96e))
            .setNegativeTextColor(resources.getColor(R.color.text_color_222))
            .show(
                supportFragmentManager,
                TAG + "leave_comfirm"
            )
    }

    /**
     * Opens the address manager with type_addr_action 100 and the current address id, which is -1
     * when there is none.
     */
    private fun jump2AddrManagerPage() {
        val intent = Intent(
            this,
            ReceivingAddressManagerActivity::class.java
        )
        intent.putExtra("type_addr_action", 100)
        intent.putExtra("checked_addr_id", mAddrIdChecked)
        startActivity(intent)
    }

    /**
     * Checks run in a fixed order: ID fields, then address, then pay channel. The first failure
     * shows a toast and stops before anything is sent.
     */
    private fun submitOrder() {
        if (mData == null) {
            return
        }
        var attachName: String? = null
        var attachCardNum: String? = null
        // Name and ID number are required only when FLAG_NEED_ID is set; otherwise both stay null
        // in the commit body.
        if ((mData!!.operation and FLAG_NEED_ID) == FLAG_NEED_ID) {
            attachCardNum = findViewById<EditText>(R.id.et_idcard_num).text.toString().trim()
            attachName = findViewById<EditText>(R.id.et_idcard_name).text.toString().trim()

            if (TextUtils.isEmpty(attachName)) {
                FastToast.showCenter("请填写身份证姓名")
                return
            }
            if (TextUtils.isEmpty(attachCardNum)) {
                FastToast.showCenter("请填写身份证号码")
                return
            }

        }

        // mAddrIdChecked is -1 unless the latest preview carries an address.
        if (mAddrIdChecked < 0) {
            FastToast.show("请填写地址")
            return
        }
        // Reads the disabled checkbox again, because row taps only change checkbox state.
        passPayChannelChecked()
        if (mPayChannelChecked == -1) {
            FastToast.show("请选择支付方式!")
            return
        }

        mTempCommitBody.orderToken = if(mData == null) null else mData?.orderToken
        mTempCommitBody.channelId = mPayChannelChecked
        // Falls back to 0 when the preview has no address object.
        mTempCommitBody.addrId = if (mData?.addr == null || mData == null) 0 else mData!!.addr.addrId
        mTempCommitBody.name = attachName
        mTempCommitBody.id = attachCardNum
        // Empty words are skipped, so clearing a message removes its remark.
        val remark = arrayListOf<LeavingWordsBean>()
        mLeavingWordsMap.forEach {
            if (!TextUtils.isEmpty(it.value)) {
                val bean = LeavingWordsBean()
                bean.previewSubOrderId = it.key
                bean.remark = it.value
                remark?.add(bean)
            }
        }
        mTempCommitBody.remarks = remark

        if(mData != null){
            mTempCommitBody.deliveryType = mData!!.deliveryType
        }



        // With the balance switch on, the commit waits for a password token. A missing payment
        // password leads to the set-password prompt; otherwise the password dialog opens. With the
        // switch off, channel 3 first shows a charge confirmation, and every other channel commits
        // at once.
        if(findViewById<DisDragSwitch>(R.id.switch_balance).isChecked){
            if(!LoginConfig.getInstance().payAccountPassWordFlag){
                showCompletePwdAlert()
            }else{
                showBalancePayComponent()
            }
        }else{
            if(mTempCommitBody.channelId == 3){
                TipsDialogFragment().setTitleText("支付提示").setPositiveButton(
                        "立即支付"
                ) {
                    Toast.makeText(mSelf, "订单正在提交", Toast.LENGTH_SHORT).show()
                    // The commit runs only from the positive button; the negative button just
                    // closes the dialog.
                    mPresenter?.commitOrder(mTempCommitBody, this)
                }.setNegativeButton(
                        "取消"
                ) {   }.setText("该笔订单的支付方式为“饭卡支付”，点击“立即支付”将从您的饭卡中扣款。").setPositiveTextColor(resources.getColor(R.color.text_color_e6b96e))
                        .setNegativeTextColor(resources.getColor(R.color.text_color_222))
                        .show(
                                supportFragmentManager,
                                TAG + "leave_comfirm"
                        )
            }else {
                Toast.makeText(mSelf, "订单正在提交", Toast.LENGTH_SHORT).show()
                mPresenter?.commitOrder(mTempCommitBody, this)
            }
        }


    }

    /**
     * Scans every checkbox, and the last disabled one wins. With none disabled, mPayChannelChecked
     * keeps its earlier value, which is -1 if nothing was ever chosen.
     */
    private fun passPayChannelChecked() {
        for (item in mPayCheckBoxs) {
            if (!item.isEnabled) {
                val payChannel = item.tag as PayChannel
                LogUtil.d(TAG, payChannel.channelName)
                LogUtil.d(TAG, "${payChannel.channelId}")
                mPayChannelChecked = payChannel.channelId
            }
        }
    }

    /**
     * The dialog's input-finish callback sends the typed password off for a token. Cancel
     * dismisses the dialog and hides the keyboard shortly after. The tips and forget links both
     * open the set-password page.
     */
    private fun showBalancePayComponent(){
        val balanceDialog = LayoutInflater.from(this).inflate(R.layout.dialog_balance_pay_componet,null)
        var pwdEdit = balanceDialog.findViewById<PwdEditText>(R.id.et_pwd)
        var missPwd = balanceDialog.findViewById<TextView>(R.id.tv_forget_pwd)
        var pwdInputNum = ""
        pwdEdit.setOnInputFinishListener {
            pwdInputNum = it
            getBalancePayCode(pwdInputNum)
        }

        missPwd.setOnClickListener {
            LaunchHelper.getInstance().launch(mSelf,SetPaymentPasswordActivity::class.java)
        }
        val dialog = PwdInputDialogFragment()
        dialog.setOnCancelClickListener {
            dialog.dismiss()
            this.hideKeyBoard()
        }
        dialog.setOnTipsClickListener {
            LaunchHelper.getInstance().launch(mSelf,SetPaymentPasswordActivity::class.java)
        }
        dialog.setOnInputFinishListener {
            pwdInputNum = it
            getBalancePayCode(pwdInputNum)
        }
        // The dialog is stored for the token callbacks, and the keyboard is shown as soon as the
        // dialog is requested.
        dialog.show(supportFragmentManager,"balance_pay_componet")
        mBalanceDialog = dialog
        KeyBoardUtil.show(mSelf as Activity)

    }

    /**
     * The password is Base64-encoded before it goes into the token request body.
     */
    private fun getBalancePayCode(pwd:String){
        showLoading()
        mPresenter?.let {
            val tokenBody = BalancePassTokenBody()
            tokenBody.password = Base64Util.encode(pwd)
            it.getBalancePassToken(tokenBody)
        }
    }

    /**
     * On success the dialog closes and the commit body already filled by submitOrder is sent with
     * the password token.
     */
    override fun getBalancePassTokenSuccess(data: BalancePassTokenBean) {
        hideLoading()
        hideKeyBoard()
        mBalanceDialog?.dismiss()
        mTempCommitBody?.passwordToken = data.passwordToken
        mPresenter?.commitOrder(mTempCommitBody, this)
    }

    /**
     * On failure the message is shown and the dialog input cleared, leaving the dialog open for
     * another attempt.
     */
    override fun getBalancePassTokenFail(errorMsg: String, code: Int) {
        hideLoading()
        FastToast.showCenter(errorMsg)
        mBalanceDialog?.clear()
    }

    /**
     * Only a positive button is set; it opens the set-password page.
     */
    private fun showCompletePwdAlert(){
        TipsDialogFragment()
        .setText("请先设置示例余额支付密码")
            .setNegativeTextColor(Color.parseColor("#222222"))
            .setPositiveTextColor(Color.parseColor("#ff2045"))
            .setPositiveButton("立即设置"){
                LaunchHelper.getInstance().launch(mSelf,SetPaymentPasswordActivity::class.java)
            }.show(supportFragmentManager,"pwd_complete_dialog")
    }


    /**
     * Event 1000 carries both the preview request and its result, so the page can render now and
     * re-preview later. Any other code is ignored.
     */
    override fun onStickyEventBusComing(event: Event<Any>) {
        if (event.eventCode == 1000) {
            val beanTrans = event.e as PreViewOrderBusData
            mTempPreviewBody = beanTrans.requestParam
            fetchUI(beanTrans?.resultData)
        }
    }

    /**
     * Event 1001 sets the chosen address id and 1003 sets 0; each then requests a new preview.
     * Both are ignored until the first preview request is known.
     */
    override fun onNormalEventBusComing(event: Event<Any>) {
        when(event.eventCode){
            /**
             * 改变地址后
             */
            1001 ->{
                val addr:AddressListInfo = event.e as AddressListInfo
                if(mTempPreviewBody == null) return
                mTempPreviewBody!!.addrId = addr.addressId
                mPresenter?.previewOrder(mTempPreviewBody!!)
            }

            /**
             * 取消地址并请求预览接口
             */
            1003 ->{
                if(mTempPreviewBody == null) return
                mTempPreviewBody!!.addrId = 0
                mPresenter?.previewOrder(mTempPreviewBody!!)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayComponet.payResult(requestCode, data)
    }

    /**
     * Detaches the presenter so its later callbacks are no longer delivered to this finished view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }







    /**
     * The keyboard is hidden 100 ms later rather than at once; any exception while scheduling is
     * ignored.
     */
    fun hideKeyBoard(){
        try{
            ThreadScheduler.runDelayed({
                KeyBoardUtil.hide(mSelf as Activity)
            }, 100)
        }catch (e:Exception){}
    }



    /**
     * Bits of a preview's operation value combine freely; for example, 15 sets all four.
     * PARAM_BALANCE_OPEN is a separate bit that this page sets in previewSwitch.
     */
    companion object {
        /**
         * 根据位运算判断
         * 是否有地址
         */
        const val FLAG_HAS_ADDR = 1

        /**
         * 身份证
         */
        const val FLAG_NEED_ID = 2

        /**
         * Bit 4 shows the balance block; the next bit, 8, checks its switch when rendered.
         */
        const val FLAG_SUPPORT_BALANCE = 4
        const val FLAG_BALANCE_ENABLE = 8

        /**
         * 是否打开余额支付开关
         */
        const val PARAM_BALANCE_OPEN = 1
    }


}
