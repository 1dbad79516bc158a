package com.bramenix.shellmall.aftersale.view

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.aftersale.adapter.AftersaleDetailAdapter
import com.bramenix.shellmall.aftersale.mvp.AfterSaleDetailContract
import com.bramenix.shellmall.aftersale.mvp.AfterSaleDetailPresenterImp
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody
import com.bramenix.shellmall.bean.response.AfterSaleDetailWrap
import com.bramenix.shellmall.bean.response.AfterSaleMsgDetailBean
import com.bramenix.shellmall.bean.response.ArbitrateResultBean
import com.bramenix.shellmall.bean.response.ExpressCompanyWrapBean
import com.bramenix.shellmall.bean.response.UploadImgFilesBean
import com.bramenix.shellmall.common.setOnClickWithFilter
import com.bramenix.shellmall.im.component.IMCallback
import com.bramenix.shellmall.im.component.IMComponent
import com.bramenix.shellmall.myorder.shipment.ShipmentActivity
import com.bramenix.shellmall.product.shelldetail.bigpic.ShellMainInfoActivity
import com.bramenix.shellmall.utils.ActivitySkipUtil
import kotlinx.android.synthetic.main.activity_after_sale_detail.*

/**
 * Description：售后（售后详情）
 */
class AfterSaleDetailActivity : DefaultActivity(), AfterSaleDetailContract.View{

    // Bit flags tested with "and" against data.button. Several can be set at once, and each maps
    // to one bottom button or template action.
    companion object {
        //[修改,申请仲裁,取消,重新申请,上传物流,查看物流,确认收货]
        //修改: 1<<0,-- 修改
        //申请仲裁: 1<<2,-- 申请仲裁
        //取消: 1<<1,-- 取消
        //重新申请: 1<<3,-- 重新申请
        //上传物流: 1<<4,-- 上传物流
        //查看物流: 1<<5,-- 查看物流
        //确认收货 1<<6 -- 确认收货
        const val BTN_UPDATE            = 1 shl 0
        const val BTN_CANCEL            = 1 shl 1
        const val BTN_ARBITRATE         = 1 shl 2
        const val BTN_RELOAD            = 1 shl 3
        const val BTN_LOGISTICS         = 1 shl 4
        const val BTN_LOGISTICS_INFO    = 1 shl 5
        const val BTN_CONFIRM_ORDER     = 1 shl 6

    }

    //来源，为1时隐藏底部按钮
    private var mSource: Int = -1
    private var mSourceData: AfterSaleDetailWrap? = null

    private var mPresenter: AfterSaleDetailContract.Presenter? = null
    //用于访问接口的主体参数
    private var body = AfterSaleDetailBody()

    private var mData: ArrayList<AfterSaleMsgDetailBean>? = null

    // Clears the loading indicator shown before every request, so a failure doesn't leave it
    // spinning.
    override fun showError(msg: String?, code: Int) {
        hideLoading()
        FastToast.show(msg)
    }

    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(mSelf).inflate(R.layout.activity_after_sale_detail, parentContainer)
    }

    override fun setTitleText(): String {
        return "详情"
    }

    override fun setPresenter(presenter: AfterSaleDetailContract.Presenter?) {
        mPresenter = presenter
    }

    private var mAdapter: AftersaleDetailAdapter? = null

    override fun preworkAfterInitView() {
        if (mPresenter == null) {
            // The presenter is only created when none has been set. mPresenter itself is only
            // assigned through setPresenter, and every later call is null-safe.
            AfterSaleDetailPresenterImp().attachView(this)
        }

        // INVISIBLE keeps the SKU block's layout space while it stays hidden until
        // getAfterSaleDetailSuccess fills it.
        block_sku_item.visibility = View.INVISIBLE
        mAdapter = AftersaleDetailAdapter(R.layout.item_after_sale_detail, mData)

        recycler_list.layoutManager = LinearLayoutManager(mSelf)
        recycler_list.adapter = mAdapter
        mAdapter?.setOnPreviewImgListener{ position, list ->
            mIsPreviewImg = true
            //预览图片的时候
            val intent = Intent(mSelf,ShellMainInfoActivity::class.java)
            intent.putStringArrayListExtra("detail", list as ArrayList<String>)
            intent.putExtra("detail_position", position)
            startActivity(intent)
        }

        mFooterView = creatFooterView()
        mAdapter?.setFooterView(mFooterView)
        // The footer stays hidden until the first detail arrives, so the help link never shows
        // over an empty list.
        mFooterView?.visibility = View.GONE
        // Missing extras default to order 0 and sku -1. These are read before onResume, which
        // sends the first detail request with this body.
        body.orderId = intent.getLongExtra("order_id", 0)
        body.skuId = intent.getIntExtra("sku_id", -1)
        mSource = intent.getIntExtra("after_sale_source", -1)
    }

    private fun creatFooterView(): View {
        val mFooterView: View =
            LayoutInflater.from(this).inflate(R.layout.footer_after_sale_detail, null)
        val tv: TextView = mFooterView.findViewById(R.id.tv_footer)
        val tv_str = "如需帮助，您可以向客服小贝进行咨询"
        val builder = SpannableStringBuilder(tv_str)
        //点击“客服小贝”进入客服会话
        val protocolColorSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                IMComponent.go2Chat(mSelf, object : IMCallback {
                    override fun onSuccess() {
                        // mSourceData is null until the first detail load. Kotlin's toString on
                        // null yields the text "null", which is then sent in the order card.
                        val orderId = mSourceData?.orderId.toString()
                        val price = mSourceData?.skuPrice.toString()
                        val title = mSourceData?.skuTitle.toString()
                        val url = mSourceData?.imageUrl.toString()
                        IMComponent.showOrderTrack("-1",orderId, price, title, url,"")
                    }

                    override fun onError(code: Int, error: String) {

                    }

                    override fun onProgress(progress: Int, status: String) {
                    }
                })
            }
        }

        //设置部分文字的点击事件
        builder.setSpan(protocolColorSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置前景色
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#E6B96E")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is required for the ClickableSpan to receive taps. The spans cover
        // indices 9 to 13 (exclusive) of tv_str, which is "客服小贝". Changing the text means updating
        // both ranges.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = builder
        return mFooterView
    }


    private var mFooterView: View? = null

    private var mIsPreviewImg: Boolean = false

    override fun onResume() {
        super.onResume()
        // Returning from image preview skips one reload, so the list keeps its scroll position.
        // The flag is cleared here, so the next resume reloads again.
        if (mIsPreviewImg.not()) {
            showLoading()
            mPresenter?.getAfterSaleDetail(body)
        } else {
            mIsPreviewImg = false
        }
    }

    // The detail is reloaded whether or not the request succeeded, so the buttons reflect the
    // server's current state.
    override fun arbitrate(data: ArbitrateResultBean) {
        FastToast.show("申请${if (data.success) "成功" else "失败"}")
        showLoading()
        mPresenter?.getAfterSaleDetail(body)
    }
    // As with arbitration, a failed cancel still refreshes the detail.
    override fun cancelSuccess(data: ArbitrateResultBean) {
        FastToast.show("取消${if (data.success) "成功" else "失败"}")
        showLoading()
        mPresenter?.getAfterSaleDetail(body)
    }
    override fun getExpressCompanySuccess(data: ExpressCompanyWrapBean) {
    }

    override fun uploadImgsSuccess(data: UploadImgFilesBean) {
    }

    override fun applyLogisticsSuccess(data: ArbitrateResultBean) {
    }

    override fun getAfterSaleDetailSuccess(data: AfterSaleDetailWrap) {
        hideLoading()
        block_sku_item.visibility = View.VISIBLE
        mFooterView?.visibility = View.VISIBLE

        mSourceData = data

        //刷新UI
        mAdapter?.setNewData(data.messages)
            tv_title.text = data.skuTitle
            tv_cnt.text = "x" + data.skuCnt
            tv_prop.text = data.skuProp
            tv_price.text = data.skuPrice
            Glide.with(BaseApplication.getAppContext())
                        .load(data.imageUrl)
                        .into(iv_sku_cover)

        // Source 1 hides every bottom button whatever data.button holds, and drops the list's
        // bottom margin left for the button bar.
        if (mSource == 1) {
            //隐藏底部按钮，并去掉recyclerview的底部边距
            block_button.visibility = View.GONE
            val lp = recycler_list.layoutParams as LinearLayout.LayoutParams
            lp.bottomMargin = 0
            recycler_list.layoutParams = lp
        } else {
            //相关按钮
            val button: Int = data.button
            //----------- 底部多个按钮 -------------
            if (button == 0) {
                block_button.visibility = View.GONE
                val lp = recycler_list.layoutParams as LinearLayout.LayoutParams
                lp.bottomMargin = 0
                recycler_list.layoutParams = lp
            } else {
                block_button.visibility = View.VISIBLE
            }
            //[修改,申请仲裁,取消,重新申请,上传物流,查看物流]
            //修改: 1<<0,-- 修改
            //申请仲裁: 1<<2,-- 申请仲裁
            //取消: 1<<1,-- 取消
            //重新申请: 1<<3,-- 重新申请
            //上传物流: 1<<4,-- 上传物流
            //查看物流: 1<<5,-- 查看物流
            // 取消
            if (button and BTN_CANCEL == BTN_CANCEL) {
                tv_cancel.visibility = View.VISIBLE
                tv_cancel.setOnClickWithFilter {
                    //取消售后
                    cancelAfterSale()
                }
            } else {
                tv_cancel.visibility = View.GONE
            }
            // 查看物流
            if (button and BTN_LOGISTICS_INFO == BTN_LOGISTICS_INFO) {
                tv_logistics_info.visibility = View.VISIBLE
                tv_logistics_info.setOnClickWithFilter {
                    //查看物流
                    checkShipment()
                }
            } else {
                tv_logistics_info.visibility = View.GONE
            }
            // 确认收货
            if (button and BTN_CONFIRM_ORDER == BTN_CONFIRM_ORDER) {
                tv_confirm_order.visibility = View.VISIBLE
                tv_confirm_order.setOnClickWithFilter { //补填物流地址
                    showLoading()
                    mPresenter?.let {
                        // This builds a fresh body from the same extras rather than reusing the
                        // shared field, so the detail request body is left untouched.
                        val body = AfterSaleDetailBody()
                        body.orderId = intent.getLongExtra("order_id", 0)
                        body.skuId = intent.getIntExtra("sku_id", -1)
                        it.supplementExpress(body)
                    }
                }
            } else {
                tv_confirm_order.visibility = View.GONE
            }
            // 模版按钮
            var tempButtonId = -1
            // The template view shows one action only. Later checks overwrite earlier ones, so
            // priority is BTN_LOGISTICS, then BTN_RELOAD, BTN_ARBITRATE, BTN_UPDATE. For example,
            // button = 0b10101 (21) sets cancel visible and the template to "上传物流".
            if (button and BTN_UPDATE == BTN_UPDATE) {
                tempButtonId = BTN_UPDATE
                tv_template.text ="修改申请"
            }
            if (button and BTN_ARBITRATE == BTN_ARBITRATE) {
                tempButtonId = BTN_ARBITRATE
                tv_template.text ="申请仲裁"
            }
            if (button and BTN_RELOAD == BTN_RELOAD) {
                tempButtonId = BTN_RELOAD
                tv_template.text ="重新申请"
            }
            if (button and BTN_LOGISTICS == BTN_LOGISTICS) {
                tempButtonId = BTN_LOGISTICS
                tv_template.text ="上传物流"
            }

            if (tempButtonId == -1) {
                tv_template.visibility = View.GONE
            } else {
                tv_template.visibility = View.VISIBLE
                // tempButtonId is captured by this lambda, so each detail refresh replaces the
                // listener with the action chosen from the latest flags.
                tv_template.setOnClickWithFilter {
                    if (tempButtonId == BTN_UPDATE) {
                        //修改申请
                        updateAction()
                    } else if (tempButtonId == BTN_ARBITRATE) {
                        //申请仲裁
                        arbitrate()
                    } else if (tempButtonId == BTN_RELOAD) {
                        //重新申请
                        reUpload()
                    } else if (tempButtonId == BTN_LOGISTICS) {
                        //上传物流
                        logistics()
                    }
                }
            }
        }
    }

    private fun checkShipment() {
        // Source 2 is passed along with the same order and sku extras used to load this screen.
        ActivitySkipUtil.skipAnotherActivity(
            this,
            ShipmentActivity::class.java,
            hashMapOf("after_sale_source" to 2, "order_id" to intent.getLongExtra("order_id", 0), "sku_id" to intent.getIntExtra("sku_id",-1))
        )
    }


    private fun cancelAfterSale() {
        mPresenter?.cancelAfterSale(body)
    }

    private fun logistics() {
        //上传物流
        val i = Intent(mSelf, UploadlogisticsActivity::class.java)
        i.putExtra("order_id", body.orderId)
        i.putExtra("sku_id", body.skuId)
        startActivity(i)
    }

    private fun reUpload() {
        //重新申请
        val i = Intent(mSelf, ApplyAfterSellActivity::class.java)
        i.putExtra("order_id", body.orderId)
        i.putExtra("sku_id", body.skuId)
        startActivity(i)
    }

    private fun arbitrate() {
        ActivitySkipUtil.skipAnotherActivity(this, ArbitrateActivity::class.java,
            hashMapOf("order_id" to intent.getLongExtra("order_id", 0)
                , "sku_id" to intent.getIntExtra("sku_id",-1),
            ))
    }

    private fun updateAction() {
        val i = Intent(mSelf, ApplyAfterSellActivity::class.java)
        i.putExtra("order_id", body.orderId)
        i.putExtra("sku_id", body.skuId)
        // Source 1 distinguishes editing an existing application from reUpload, which opens the
        // same screen without it.
        i.putExtra("after_sale_source", 1)
        startActivity(i)
    }

    // The detail reload updates data.button, which removes the confirm button once the server no
    // longer sets its flag.
    override fun supplementExpressSuccess() {
        FastToast.show("收货完成")
        showLoading()
        mPresenter?.getAfterSaleDetail(body)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the view ensures late presenter callbacks don't reach this destroyed activity.
        mPresenter?.detachView()
    }

}
