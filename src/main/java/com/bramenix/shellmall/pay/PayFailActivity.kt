/*
 * Shows a retry-payment screen for an order whose earlier payment did not finish, reading the
 * order id and a pick-up flag from the launching intent. A preview from the presenter fills the
 * countdown, the channel rows and the price summary. The countdown button finds the chosen channel
 * and asks for a charge, which is handed to PayComponet; every payment callback except
 * errorMessage then asks the server for the payment state. checkSuccess and checkError route to
 * the order list, the order detail page or a new copy of this screen.
 */
package com.bramenix.shellmall.pay

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.ViewUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.CheckPayBody
import com.bramenix.shellmall.bean.request.CheckPayStateBody
import com.bramenix.shellmall.bean.request.PayChargeBody
import com.bramenix.shellmall.bean.response.Addr
import com.bramenix.shellmall.bean.response.ChargeBean
import com.bramenix.shellmall.bean.response.CheckedPayStateBean
import com.bramenix.shellmall.bean.response.PayChannel
import com.bramenix.shellmall.bean.response.PayFailPreviewBean
import com.bramenix.shellmall.myorder.MyOrderActivity
import com.bramenix.shellmall.myorder.myorderdetail.MyOrderDetailActivity
import com.bramenix.shellmall.pay.component.PayCallback
import com.bramenix.shellmall.pay.component.PayComponet
import com.bramenix.shellmall.pay.mvp.PayContract
import com.bramenix.shellmall.pay.mvp.PayPresenterImp
import com.bramenix.shellmall.utils.LogUtil
import kotlinx.android.synthetic.main.activity_pay_fail.*

class PayFailActivity : DefaultActivity(), PayContract.View {
    override fun inflateAndInitContainerView(container: FrameLayout) {
        LayoutInflater.from(this).inflate(R.layout.activity_pay_fail, container)
    }

    // Selected channel id, starting at 1; fetchUI overwrites it with the default channel and the
    // pay handler with the selected button's channel, and the -1 test there compares against it.
    private var mPayChannelChecked : Int = 1
    // Channel buttons use a disabled state to mean selected, so the click handlers keep at most
    // one of them disabled.
    var mPayCheckBoxs = ArrayList<ImageButton>()
    private var mPresenter : PayContract.Presenter? = null
    var mOrderId: Long? = null //订单id
    private var mIsPickUp = false
    // Delay in milliseconds before checking the state after a non-success callback, e.g. 3000 ms
    // is 3 seconds.
    val TIME_DELAY = 3000L

    // Runs when the presenter returns charge data; prepayId and payGateway from the same bean are
    // later reused for the state check.
    override fun getChargeJsonSuccess(bean: ChargeBean) {
        hideLoading()
        val chargeJson = bean.charge
        val component = PayComponet.result(object : PayCallback{
            override fun success() {
                FastToast.show("正在查询支付结果")
                showLoading()
                // Checks at once with app status 1 and componentSuccess true, so checkSuccess
                // treats the order as paid whatever payStatus the server returns.
                queryPayState(mOrderId!!, bean.prepayId, bean.payGateway, 1, true)
            }

            override fun fail() {
                FastToast.show("正在查询支付结果")
                showLoading()
                // Posting on cd_btn runs the check on the UI thread after TIME_DELAY, with app
                // status 0; cancel, invalid and unknown do the same.
                cd_btn.postDelayed({ queryPayState(mOrderId!!, bean.prepayId, bean.payGateway, 0) }, TIME_DELAY)
            }

            override fun cancel() {
                FastToast.show("正在查询支付结果")
                showLoading()
                cd_btn.postDelayed({ queryPayState(mOrderId!!, bean.prepayId, bean.payGateway, 0) }, TIME_DELAY)
            }

            override fun invalid() {
                FastToast.show("正在查询支付结果")
                showLoading()
                cd_btn.postDelayed({ queryPayState(mOrderId!!, bean.prepayId, bean.payGateway, 0) }, TIME_DELAY)
            }

            override fun unknown() {
                FastToast.show("正在查询支付结果")
                showLoading()
                cd_btn.postDelayed({ queryPayState(mOrderId!!, bean.prepayId, bean.payGateway, 0) }, TIME_DELAY)
            }
            //无需实现
            override fun errorMessage(payGateway: String?, error_message: String?) {

            }

        })

        // Results reach the PayCallback above; onActivityResult also forwards results into
        // PayComponet.
        component.start(this, chargeJson, bean.payGateway)
    }

    // Only orderType and mOrderId are read; the detail page opens only when both are non-null, and
    // this screen finishes either way.
    private fun jump2SuccessPage(addr: Addr?, orderType: Int?, displayType: Int?) {
        //跳转到订单详情页
        if(orderType!=null &&mOrderId!=null){
            MyOrderDetailActivity.launch(this,mOrderId!!,0)
        }
        finish()
    }

    // Relaunches this screen with the same extras so the preview reloads, and finishes the current
    // copy.
    private fun jump2FailPage(orderId: Long) {
        val intent = Intent(this, PayFailActivity::class.java)
        intent.putExtra("order_id", orderId)
        intent.putExtra("isPickUp", mIsPickUp)
        startActivity(intent)
        finish()
    }


    // pingId carries the charge's prepayId and state is the app-side status, 1 after component
    // success and 0 otherwise; componentSuccess is passed through to checkSuccess.
    fun queryPayState(orderId: Long, pingId : String, gateWay : Int, state : Int, componentSuccess: Boolean = false) {
        val checkPayStateBody = CheckPayStateBody()
        checkPayStateBody.orderId = orderId
        checkPayStateBody.pingId = pingId
        checkPayStateBody.appPayStatus = state
        checkPayStateBody.payGateway = gateWay
        mPresenter?.checkPay(checkPayStateBody, componentSuccess)
    }

    // Pick-up orders go to MyOrderActivity at position 4 whatever the payment state is.
    override fun checkSuccess(data: CheckedPayStateBean?,componentSuccess: Boolean) {
        hideLoading()
        if (mIsPickUp) {
            val intent = Intent(this, MyOrderActivity::class.java)
            intent.putExtra("position", 4)
            startActivity(intent)
            finish()
        } else {
            if (componentSuccess || (data != null && data.payStatus == 1)) {//后台返回1表示付款成功，其他表示付款失败
                // finish() inside jump2SuccessPage does not stop this method, so the items below
                // are still stored.
                jump2SuccessPage(data?.addr, data?.orderType, data?.displayType)
                val items = data?.items
                // An empty or missing item list is stored as null on the shared CheckedPayStateBean
                // instance, not as an empty list.
                if (items.isNullOrEmpty()) {
                    CheckedPayStateBean.getInstance().items = null
                } else {
                    CheckedPayStateBean.getInstance().items = data?.items
                }
            } else {
                jump2FailPage(mOrderId!!)
            }

        }
    }

    // A failed state check is treated like a failed payment and reloads this screen.
    override fun checkError() {
        hideLoading()
        jump2FailPage(mOrderId!!)
    }

    override fun getPreviewInfoSuccess(data: PayFailPreviewBean) {
        cd_btn.setEnabled(true)
        fetchUI(data)
    }

    private fun fetchUI(data: PayFailPreviewBean) {
        // Start value is deadline minus server time, e.g. 1000900 - 1000000 gives 900 in the same
        // unit; both come from the server, so the device clock plays no part.
        cd_btn.setStartTime(data.payDeadlineTime-data.systemTime)
        val channel = data.channel
        block_pay_channel.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        for (channelItem in channel) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_pay_channel, null)
            val ivChanWx = view.findViewById<ImageView>(R.id.iv_chan_wx)
            val tvChanWx = view.findViewById<TextView>(R.id.tv_chan_wx)
            val tvChanTips = view.findViewById<TextView>(R.id.tv_chan_tips)
            val cbWx = view.findViewById<ImageButton>(R.id.cb_wx)
            Glide.with(mSelf).load(channelItem.channelUrl).into(ivChanWx)
            tvChanWx.text = channelItem.channelName
            tvChanTips.text = channelItem.info
            // A channel with defaultFlag 1 starts disabled, that is selected, and its id becomes
            // the current choice.
            if (channelItem.defaultFlag == 1) {
                cbWx.isEnabled = false
                mPayChannelChecked = channelItem.channelId
            } else {
                cbWx.isEnabled = true
            }
            view.layoutParams = layoutParams
            cbWx.tag = channelItem
            mPayCheckBoxs.add(cbWx)
            // Tapping an enabled button selects it and re-enables every other button; tapping the
            // selected one does nothing.
            cbWx.setOnClickListener {
                if (cbWx.isEnabled) {
                    cbWx.isEnabled = false
                    for (imageButton in mPayCheckBoxs) {
                        if (imageButton != cbWx) {
                            imageButton.isEnabled = true
                        }
                    }
                }
            }
            // Tapping anywhere on the row selects its channel the same way as the button.
            view.setOnClickListener {
                if (cbWx.isEnabled) {
                    cbWx.isEnabled = false
                    for (imageButton in mPayCheckBoxs) {
                        if (imageButton != cbWx) {
                            imageButton.isEnabled = true
                        }
                    }
                }
            }
            block_pay_channel.addView(view)
        }
        val summaryList = data.summaryList
        block_summary.removeAllViews()
        // Each summary row is a fixed 27 dp high.
        val layoutParams2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(this, 27f))
        for (summary in summaryList) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_summary, null)
            val tvTipOrder = view.findViewById<TextView>(R.id.tv_tip_order)
            val tvAllOrder = view.findViewById<TextView>(R.id.tv_all_order)
            tvTipOrder.text = summary.title
            tvAllOrder.text = summary.value
            try {
                // Color.parseColor throws on a string it cannot read; the exception is swallowed
                // and the row keeps its layout colour.
                tvAllOrder.setTextColor(Color.parseColor(summary.color))
            } catch (e: Exception) {
            }

            // bold value 1 gives a bold face; any other value gives a normal one.
            tvAllOrder.setTypeface(if (summary.bold == 1) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL))
            view.layoutParams = layoutParams2
            block_summary.addView(view)
        }
    }

    override fun setPresenter(presenter: PayContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun showError(msg: String, code: Int) {
        hideLoading()
        FastToast.show(msg)
    }

    // mPresenter is filled through setPresenter; while it is null the later ?. calls are skipped.
    override fun preworkAfterInitView() {
        if (null == mPresenter) {
            PayPresenterImp().attachView(this)
        }
        //初始化上个页面拿到的订单id
        mOrderId = intent.getLongExtra("order_id", 0)
        // Missing extras fall back to order id 0 and no pick-up.
        mIsPickUp = intent.getBooleanExtra("isPickUp", false)
        val checkPayBody = CheckPayBody()
        checkPayBody.orderId = mOrderId!!
        mPresenter?.previewPay(checkPayBody)
        cd_btn.setPrefixAndSuffix("去支付(", ")")
        // Stays disabled until getPreviewInfoSuccess enables it, so no charge can be requested
        // before channels exist.
        cd_btn.setEnabled(false)
        cd_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //支付

                if (ViewUtil.clickFilter()) {
                    return
                }
                // Takes the channel of the last disabled button; if none is disabled, the earlier
                // value stays.
                for (imageButton in mPayCheckBoxs) {
                    if (!imageButton.isEnabled) {
                        val channel = imageButton.tag as PayChannel
                        LogUtil.d(TAG,channel.channelName)
                        LogUtil.d(TAG,""+channel.channelId)
                        mPayChannelChecked = channel.channelId
                    }
                }

                if (mPayChannelChecked == -1) {
                    FastToast.show("请选择支付方式!")

                } else {
                    // The charge is requested for the current order id and the channel found
                    // above; the reply arrives in getChargeJsonSuccess.
                    val body = PayChargeBody()

                    body.orderId = mOrderId!!
                    body.channelId = mPayChannelChecked
                    showLoading()
                    mPresenter?.getPayCharge(body)
                }
            }

        })
    }

    override fun setTitleText(): String {
        return "立即支付"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter when the screen is destroyed, after the base class has run.
        mPresenter?.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the request code and data to PayComponet.payResult; resultCode is not forwarded.
        PayComponet.payResult(requestCode, data)
    }
}
