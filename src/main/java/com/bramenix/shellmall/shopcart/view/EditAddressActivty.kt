/*
 * Screen for adding a receiving address, or for loading and editing one when started with an
 * "edit_address" id. preworkAfterInitView creates the presenter and, in edit mode, requests the
 * stored address. querySuccess then fills the form and sets mAddressPickBean. The region dialog
 * also writes its choice into mAddressPickBean. apply2Server checks the form and sends it through
 * the presenter, and updateSuccess closes the screen. mAddrId and mEditFlag decide whether the
 * body carries an id and which toast is shown.
 */
package com.bramenix.shellmall.shopcart.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.ViewUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.QueryAddrBody
import com.bramenix.shellmall.bean.request.UpdateAddrBody
import com.bramenix.shellmall.bean.response.AddressListWrapBean
import com.bramenix.shellmall.bean.response.ReceiveAddressBean
import com.bramenix.shellmall.bean.transform.AddressPickBean
import com.bramenix.shellmall.dialog.AddrSelectorDialogFragment
import com.bramenix.shellmall.shopcart.mvp.AddrContract
import com.bramenix.shellmall.shopcart.mvp.AddrPresenterImp
import kotlinx.android.synthetic.main.activity_edit_addr.*

class EditAddressActivty :DefaultActivity(),AddrContract.View{

    // Assigned only in setPresenter. Every call on it is null-safe, so nothing is sent while it is
    // unset.
    private var mPresenter :AddrContract.Presenter?=null

    // A value of -1 means a new address. Any other value is the id being edited and is copied into
    // the update body.
    private var mAddrId = -1

    private var mEditFlag = false

    // Region from the dialog or from the loaded address. apply2Server will not save while it is
    // null, and showSelectDialog uses it to preselect the dialog.
    private var mAddressPickBean :AddressPickBean? = null

    override fun setTitleText(): String? = "新增收货地址"

    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(this).inflate(R.layout.activity_edit_addr,parentContainer)
    }

    override fun preworkAfterInitView() {

        // A new presenter is created only while mPresenter is null. The field is filled later
        // through setPresenter, not here.
        if(mPresenter == null) AddrPresenterImp().attachView(this)

        mAddrId = intent.getIntExtra("edit_address", -1)

        if(mAddrId != -1) {

            mEditFlag = true

            setTitleText("修改收货地址")

            val queryAddrBody = QueryAddrBody()
            queryAddrBody.addressId = mAddrId
            // The loading indicator stays up until querySuccess or showError hides it.
            showLoading()
            mPresenter?.receiveAddress(queryAddrBody)
        }

        tv_first_addr.setOnClickListener {

            showSelectDialog()
        }

        tv_select.setOnClickListener {

            showSelectDialog()
        }

        btn_save.setOnClickListener {

            apply2Server()
        }

    }

    private fun showSelectDialog(){

        val dialogFragment = AddrSelectorDialogFragment()
        dialogFragment.setOnpickListener {

            mAddressPickBean = it

            showPickAddress(mAddressPickBean)
        }
        // When a region was already picked or loaded, the dialog opens at that province, city,
        // block and street instead of starting empty.
        if(mAddressPickBean != null){

            dialogFragment.setInitFlag(true)
            dialogFragment.initProvinceIdAndName(mAddressPickBean?.provinceId, mAddressPickBean?.province)
            dialogFragment.initCityIdAndName(mAddressPickBean?.cityId, mAddressPickBean?.city)
            dialogFragment.initBlockIdAndName(mAddressPickBean?.blockId, mAddressPickBean?.block)
            dialogFragment.initStreetIdName(mAddressPickBean?.streetId, mAddressPickBean?.street)
        }


        dialogFragment.show(supportFragmentManager, "addr_dialog_fragment")
    }

    override fun querySuccess(data: ReceiveAddressBean) {

        hideLoading()
        et_receive_name.setText(data.contactName)

        et_receive_phone.setText(data.phone)

        // Uses the same street-skip rule as showPickAddress, so a loaded address and a fresh pick
        // display alike.
        if(data.street != null && "暂不选择" != data.street)
            tv_first_addr.text = data.province + data.city + data.region + data.street
        else tv_first_addr.text = data.province + data.city + data.region

        et_second_addr.setText(data.address)

        // The block_defalut row is hidden when the address is already the default (defaultFlag 1)
        // and shown otherwise.
        block_defalut.visibility = if(data.defaultFlag == 1) View.GONE else View.VISIBLE

        switch_btn.isChecked = data.defaultFlag == 1

        tv_select.text = ""

        // Rebuilds the pick from the loaded ids, so saving without reopening the dialog still
        // sends the stored region. The server's region maps onto block.
        val addrPickBean = AddressPickBean()
        addrPickBean.province = data.province
        addrPickBean.provinceId = data.provinceId
        addrPickBean.city = data.city
        addrPickBean.cityId = data.cityId
        addrPickBean.block = data.region
        addrPickBean.blockId = data.regionId

        addrPickBean.street = data.street
        addrPickBean.streetId = data.streetId
        mAddressPickBean = addrPickBean
    }

    private fun showPickAddress(pickBean: AddressPickBean?) {

        if(pickBean == null) return

        val province = pickBean.province
        val city = pickBean.city
        val block = pickBean.block
        val street = pickBean.street

        // the street is left out when the user skipped choosing one
        var address = if(street != null && "暂不选择" != street) province + city + block + street
            else province + city + block

        tv_first_addr.text = address
        tv_select.text = ""
    }

    override fun updateSuccess() {

        hideLoading()
        // mEditFlag chooses between the edit and add success messages before the screen finishes.
        FastToast.show(if(mEditFlag) "地址修改成功" else "地址添加成功")
        finish()
    }

    // This screen does not use these AddrContract.View callbacks, so they do nothing.
    override fun deleteSuccess() {

    }

    override fun getAddrListSuccess(data: AddressListWrapBean) {

    }

    override fun setDefaultSuccess() {

    }

    override fun setPresenter(presenter: AddrContract.Presenter) {

        mPresenter  =presenter
    }

    override fun showError(msg: String, code: Int) {

        hideLoading()

       FastToast.show(msg, code)
    }

    private fun apply2Server(){

        // When ViewUtil.clickFilter returns true, the save stops before any checks run or any
        // request is made.
        if(ViewUtil.clickFilter()) return

        val name = et_receive_name.text.toString().trim()

        if(TextUtils.isEmpty(name)){

            FastToast.showCenter("请填写收货人姓名")
            return
        }

        val phone = et_receive_phone.text.toString().trim()

        // The phone must be exactly 11 characters and start with "1". For example, "13800000000"
        // passes, while a 10-digit number or one starting with "0" is rejected. Other characters
        // are not checked.
        if(phone.length != 11 || phone.startsWith("1").not()){

            FastToast.showCenter("请填写正确手机号")
            return
        }

        val firstAddress = tv_first_addr.text.toString().trim()

        val mPickBean = mAddressPickBean

        // Both a picked region and non-empty address text are required. Text alone without
        // mAddressPickBean is rejected.
        if(mPickBean == null || TextUtils.isEmpty(firstAddress)){

            FastToast.showCenter("请选择地址")
            return
        }

        val secondAddress = et_second_addr.text.toString().trim()

        if(TextUtils.isEmpty(secondAddress)){

            FastToast.showCenter("请填写详细地址")
            return
        }

        val setDefault = if(switch_btn.isChecked)  1 else 0

        val editBody = UpdateAddrBody()
        editBody.address = secondAddress
        editBody.phone = phone
        editBody.contactName = name
        editBody.defaultFlag = setDefault
        editBody.provinceId = mPickBean.provinceId
        editBody.cityId = mPickBean.cityId
        editBody.regionId = mPickBean.blockId

        // streetId is sent only when it is positive. A null, zero or negative value leaves
        // editBody.streetId unset.
        mPickBean.streetId?.apply {

            if(this > 0) editBody.streetId = this
        }

        // For a new address no id is set, so the same updateAddr call covers both adding and
        // editing.
        if(mAddrId != -1) editBody.id = mAddrId
        showLoading()
        mPresenter?.updateAddr(editBody)
    }



    override fun onDestroy() {
        super.onDestroy()

        mPresenter?.detachView()
    }
}
