/*
 * Lets the user enter the return shipment for an after-sale order: a courier company picked from a
 * list the presenter loads, a tracking number, and optional photos. preworkAfterInitView reads the
 * order and sku ids from the intent and requests the courier list, and getExpressCompanySuccess
 * fills two parallel lists and builds the picker from them. On confirm, any photos are uploaded
 * first and uploadImgsSuccess continues with their URLs; with no photos the request is sent
 * directly. Either way realApply builds an ExpressBody from the shared fields. Presenter results
 * arrive through the AfterSaleDetailContract.View callbacks, and only the ones used by this flow
 * do any work.
 */
package com.bramenix.shellmall.aftersale.view

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.KeyBoardUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.aftersale.mvp.AfterSaleDetailContract
import com.bramenix.shellmall.aftersale.mvp.AfterSaleDetailPresenterImp
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.ExpressBody
import com.bramenix.shellmall.bean.response.AfterSaleDetailWrap
import com.bramenix.shellmall.bean.response.ArbitrateResultBean
import com.bramenix.shellmall.bean.response.ExpressCompanyWrapBean
import com.bramenix.shellmall.bean.response.UploadImgFilesBean
import com.bramenix.shellmall.common.LAYInputFilter
import com.bramenix.shellmall.common.isListValid
import com.bramenix.shellmall.common.setOnClickWithFilter
import kotlinx.android.synthetic.main.activity_loginstics.*

/**
 * 售后-录入退货物流单号
 */
class UploadlogisticsActivity : DefaultActivity(), AfterSaleDetailContract.View {
    private var mPresenter: AfterSaleDetailContract.Presenter? = null
    private var mPickerView: OptionsPickerView<String>? = null
    // Parallel to mExpressNames: the picker index selects the same position in both, so the two
    // lists must be filled together and in the same order.
    private var mExpressIds = ArrayList<Int>()
    private var mExpressNames = ArrayList<String>()
    // Stays -1 until the user confirms a picker choice; confirmAndApply checks the shown company
    // name, not this id.
    private var mSelectExpressId = -1

    override fun setPresenter(presenter: AfterSaleDetailContract.Presenter?) {
        mPresenter = presenter
    }

    override fun inflateAndInitContainerView(parentContainer: FrameLayout?) {
        LayoutInflater.from(mSelf)
            .inflate(R.layout.activity_loginstics, parentContainer)
    }

    /**
     * 获取快递公司列表成功
     */
    override fun getExpressCompanySuccess(data: ExpressCompanyWrapBean) {
        for (bean in data.companys) {
            mExpressIds.add(bean.companyId)
            mExpressNames.add(bean.companyName)
        }
        initPickerView()
    }

    private var mOrderId = -1L
    private var mSkuId = -1

    override fun preworkAfterInitView() {
        // A presenter is only created when none was set; every later call goes through
        // mPresenter?, so each one does nothing while mPresenter is null.
        if (mPresenter == null) AfterSaleDetailPresenterImp().attachView(this)
        mOrderId = intent.getLongExtra("order_id", -1L)
        mSkuId = intent.getIntExtra("sku_id", -1)
        mPresenter?.expressCompany()
        // Until the courier list arrives mPickerView is null and a tap does nothing; the keyboard
        // is hidden so it does not cover the picker.
        tv_loginstic_choose.setOnClickListener {
            if (mPickerView?.isShowing == true) {
                mPickerView?.dismiss()
            } else {
                mPickerView?.show()
                KeyBoardUtil.hide(mSelf)
            }
        }
        list_photos.prepare(this@UploadlogisticsActivity)
        tv_confirm.setOnClickWithFilter {
            confirmAndApply()
        }
        // Replaces any filters already set on the field with LAYInputFilter alone.
        et_loginstics.filters = arrayOf(LAYInputFilter())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the photo list receives the images returned by the screen it
        // started.
        list_photos.onActivityResult(requestCode, resultCode, data)
    }

    private fun confirmAndApply() {
        if (TextUtils.isEmpty(tv_express_name.text)) {
            FastToast.show("请选择快递公司")
            return
        }
        if (TextUtils.isEmpty(et_loginstics.text)) {
            FastToast.show("请填写物流单号")
            return
        }
        val photos = list_photos?.getPhotos()
        // Both branches show loading, and it is hidden only in showError or applyLogisticsSuccess.
        if (isListValid(photos)) {
            showLoading()
            mPresenter?.uploadImgs(photos!!)
        } else {
            showLoading()
            realApply(null)
        }
    }



    override fun showError(msg: String?, code: Int) {
        hideLoading()
        FastToast.show(msg)
    }

    override fun applyLogisticsSuccess(data: ArbitrateResultBean) {
        hideLoading()
        FastToast.show("上传${if (data.success) "成功" else "失败"}")
        // Closes the screen whether data.success is true or false.
        finish()
    }

    override fun uploadImgsSuccess(data: UploadImgFilesBean) {
        val urls = data.imgs.map { it.imageUrl }
        realApply(urls)
    }

    private fun realApply(urls: List<String>?) {
        val body = ExpressBody()
        body.companyId = mSelectExpressId
        body.number = et_loginstics.text.toString().trim()
        body.orderId = mOrderId
        body.skuId = mSkuId
        body.urls = urls
        mPresenter?.applyLogistics(body)
    }

    override fun cancelSuccess(data: ArbitrateResultBean) {
    }

    override fun supplementExpressSuccess() {
    }

    override fun getAfterSaleDetailSuccess(data: AfterSaleDetailWrap) {
    }

    override fun arbitrate(data: ArbitrateResultBean) {
    }

    private fun initPickerView() {
        val view: OptionsPickerView<String>? = OptionsPickerBuilder(mSelf
            , OnOptionsSelectListener { options1, option2, options3, v ->
                tv_express_name.text = mExpressNames[options1]
                mSelectExpressId = mExpressIds[options1]
            })
            .isCenterLabel(false)
            .setContentTextSize(18)
            .setTitleSize(16)
            .setLineSpacingMultiplier(2.2f)
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setSubmitColor(Color.parseColor("#ff2045"))
            .setCancelColor(Color.parseColor("#222222"))
            .setTitleBgColor(Color.parseColor("#ffffff"))
            .setSelectOptions(mExpressNames.size / 2 + 1)
            .build()
        mPickerView = view
        view?.setPicker(mExpressNames)
    }

    override fun setTitleText(): String {
        return "上传物流信息"
    }
}
