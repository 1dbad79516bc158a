/*
 * Collects a written reason and optional photos to request arbitration for one order item. On
 * confirm it checks that the text is 10 to 100 characters, then either uploads the photos first or
 * sends the request straight away. When there are photos, uploadImageSuccess builds the request
 * from the returned image URLs and the order_id and sku_id extras, so arbitration is sent only
 * after the upload succeeds. arbitrateSucceed closes the screen, and showError clears loading and
 * shows the message.
 */
package com.bramenix.shellmall.aftersale.view

import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bramenix.shellmall.R
import com.bramenix.shellmall.aftersale.mvp.ArbitrateContract
import com.bramenix.shellmall.aftersale.mvp.ArbitratePresenterImpl
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody
import com.bramenix.shellmall.bean.response.ArbitrateResultBean
import com.bramenix.shellmall.bean.response.UploadImgFilesBean
import com.bramenix.shellmall.common.SimpleTextWatcher
import com.bramenix.shellmall.common.isListValid
import com.bramenix.shellmall.common.setOnClickWithFilter
import com.bramenix.commonmodule.utils.FastToast
import kotlinx.android.synthetic.main.activity_arbitrate.*

/**
 * desc:申请仲裁界面
 */
class ArbitrateActivity: DefaultActivity(),ArbitrateContract.View {
    override fun setTitleText(): String? {
        return "申请仲裁"
    }

    private var mPresenter : ArbitrateContract.Presenter? = null

    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(this).inflate(R.layout.activity_arbitrate,parentContainer)
    }

    override fun preworkAfterInitView() {
        et_refund_des.addTextChangedListener(object : SimpleTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Live counter, so 37 typed characters show 37/100, and the toast warns once the
                // length reaches 100.
                tv_refund_des.text = "${s?.length}/100"
                if(s!!.length >= 100){
                    FastToast.show("最多输入100字")
                }
            }
        })

        // Prepares the photo picker with this activity, and its results come back through
        // onActivityResult below.
        upload_view.prepare(this)

        tv_confirm.setOnClickWithFilter {
            commit()
        }
    }

    private fun commit() {
        val introduction = et_refund_des.text.toString()
        // Length counts every character of the raw text, spaces included, so 9 characters are
        // rejected and 10 pass.
        if(introduction.length < 10){
            FastToast.show("至少输入10个文字")
            return
        }

        if(introduction.length > 100){
            FastToast.show("最多输入100个文字")
            return
        }

        // A presenter is created here only while none has been stored through setPresenter.
        if (mPresenter == null) {
            ArbitratePresenterImpl().run { attachView(this@ArbitrateActivity) }
        }
        val list = upload_view?.getPhotos()

        // With photos, the request waits for uploadImageSuccess, and loading stays on until
        // arbitrateSucceed or showError.
        if(isListValid(list)){
            showLoading()
            mPresenter?.uploadPhotos(list!!)
        }else{
            showLoading()
            AfterSaleDetailBody().apply {
                // Missing extras fall back to 0 for the order and -1 for the SKU.
                orderId = intent.getLongExtra("order_id",0L)
                skuId = intent.getIntExtra("sku_id",-1)
                describe = introduction
                mPresenter?.arbitrate(this)
            }
        }
    }

    override fun arbitrateSucceed(data: ArbitrateResultBean) {
        hideLoading()
        FastToast.show("仲裁已提交")
        finish()
    }

    override fun uploadImageSuccess(data: UploadImgFilesBean) {
        val body = AfterSaleDetailBody().apply {
            // Only each uploaded image's URL goes into the request, in the order the response
            // lists them.
            data.imgs.map { it.imageUrl }.apply {
                urls = this
            }
            orderId = intent.getLongExtra("order_id",0L)
            skuId = intent.getIntExtra("sku_id",-1)
            // The description is read from the field again, so any edits made during the upload
            // are what gets sent.
            describe = et_refund_des.text.toString()
        }
        mPresenter?.arbitrate(body)
    }

    override fun setPresenter(presenter: ArbitrateContract.Presenter) {
        mPresenter = presenter
    }


    override fun showError(msg: String?, code: Int) {
        hideLoading()
        FastToast.show(msg)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes picker results on, so the chosen photos reach upload_view and later getPhotos.
        upload_view.onActivityResult(requestCode,resultCode,data)
    }
}
