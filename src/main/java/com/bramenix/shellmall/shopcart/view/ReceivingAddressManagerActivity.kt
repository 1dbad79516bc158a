/*
 * Shows the user's receiving addresses in a list and lets them add, edit, delete, make one the
 * default or, in choose mode, pick one. onResume shows a loading state and asks the presenter for
 * the list, and the presenter answers through the View callbacks, which hide loading and refill
 * the adapter. Delete and set-default requests go to the presenter, and their success callbacks
 * request the list again. In choose mode a row tap posts the picked address over EventBus and
 * closes the screen. Back navigation also posts an event when the address that was checked on
 * entry no longer exists.
 */
package com.bramenix.shellmall.shopcart.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.commonmodule.base.Event
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.DefaultActivity
import com.bramenix.shellmall.bean.request.DefaultAddrBody
import com.bramenix.shellmall.bean.request.DeleteAddressBody
import com.bramenix.shellmall.bean.response.AddressListInfo
import com.bramenix.shellmall.bean.response.AddressListWrapBean
import com.bramenix.shellmall.bean.response.ReceiveAddressBean
import com.bramenix.shellmall.shopcart.adapter.AddrManagerAdapter
import com.bramenix.shellmall.shopcart.mvp.AddrContract
import com.bramenix.shellmall.shopcart.mvp.AddrPresenterImp
import com.bramenix.shellmall.utils.MobclickAgentUtil
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_receiving_addr.*

class ReceivingAddressManagerActivity : DefaultActivity(), AddrContract.View {
    private var mAdapter: AddrManagerAdapter? = null
    // Assigned only in setPresenter; while it is null, every mPresenter?. call, including the list
    // load in onResume, does nothing.
    var mPresenter: AddrContract.Presenter? = null

    // Choose mode is on only when the type_addr_action extra equals this value.
    private var ACTION_CHOOSE = 100
    // Id of the address checked when the screen opened, or -1 when the caller passed none; only
    // read on back navigation.
    private var mOriginCheckedId = -1

    // Set to -1 when the extra is absent, which leaves the screen in plain management mode.
    private var mAction = -1

    override fun inflateAndInitContainerView(parentContainer: FrameLayout) {
        LayoutInflater.from(this).inflate(R.layout.activity_receiving_addr, parentContainer)
    }

    override fun preworkAfterInitView() {
        MobclickAgentUtil.onEvent("收货地址")
        if (mPresenter == null) {
            AddrPresenterImp().attachView(this)
        }
        mAction = intent.getIntExtra("type_addr_action", -1)
        mOriginCheckedId = intent.getIntExtra("checked_addr_id", -1)
        list_addr.layoutManager = LinearLayoutManager(this)
        // The adapter starts with no data, and rows arrive only through getAddrListSuccess.
        mAdapter = AddrManagerAdapter(R.layout.item_addr_manager, null)

        list_addr.adapter = mAdapter
        when (mAction) {
            ACTION_CHOOSE -> {
                mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                        view: View?,
                        i: Int
                    ) {
                        FastToast.show("地址已更换")
                        // Takes the tapped row by adapter position and sends it as event 1001
                        // before closing.
                        val info = mAdapter?.data!![i]
                        EventBus.getDefault().post(Event<AddressListInfo>(1001, info))
                        finish()
                    }
                })
            }
        }

        mAdapter?.setEditClickListener { adapter, item ->
            val intent = Intent(this, EditAddressActivty::class.java)
            // Editing passes the row's addressId, while the add button opens the same screen with
            // no extra.
            intent.putExtra("edit_address", item.addressId)
            startActivity(intent)
        }
        mAdapter?.setDeleteCliclListener { adapter, item ->
            val dialog = TipsDialogFragment()
            val txt = resources.getString(R.string.delete_addr_confirm)
            dialog.setText(txt).setPositiveButton {
                val deleteAddressBody = DeleteAddressBody()
                // The request body takes a list, so the single id is wrapped; the loading state is
                // cleared by deleteSuccess or showError.
                val ids = arrayListOf(item)
                deleteAddressBody.addressIdList = ids
                showLoading()
                mPresenter?.deleteAddress(deleteAddressBody)

            }.setNegativeButton(null).show(supportFragmentManager, TAG + "_delete")
        }
        mAdapter?.setDefaultClickListener { adapter, item ->
            val defaultAddrBody = DefaultAddrBody()
            defaultAddrBody.id = item
            // No loading state is shown here, so a slow request leaves the list usable.
            mPresenter?.setDefault(defaultAddrBody)
        }
        mAdapter?.setEmptyView(creatEmptyView())
        rl_add_btn.setOnClickListener {
            val intent = Intent(this, EditAddressActivty::class.java)
            startActivity(intent)
        }

    }

    // Reloading on every resume refreshes the list after returning from the edit screen.
    override fun onResume() {
        super.onResume()
        showLoading()
        mPresenter?.getAddressList()
    }

    override fun setDefaultSuccess() {
        FastToast.show("设置成功")
        mPresenter?.getAddressList()
    }

    override fun updateSuccess() {

    }

    override fun deleteSuccess() {
        FastToast.show("删除成功")
        hideLoading()
        mPresenter?.getAddressList()
    }

    override fun querySuccess(data: ReceiveAddressBean) {

    }

    override fun getAddrListSuccess(data: AddressListWrapBean) {
        hideLoading()
        // setNewData replaces all rows, and an empty list shows the view set at setup.
        mAdapter?.setNewData(data.receiveAddressList)
    }

    override fun setTitleText(): String {
        return "收货地址"
    }

    private fun creatEmptyView(): View {
        return LayoutInflater.from(this).inflate(R.layout.empty_address, null)
    }

    override fun setPresenter(presenter: AddrContract.Presenter) {
        mPresenter = presenter
    }

    override fun showError(msg: String?, code: Int) {
        hideLoading()
        FastToast.show(msg)
    }

    override fun clickBack() {
        checkedSourceIdExsitedAndFinsih()
    }

    // Does not call super; closing is left to the existence check.
    override fun onBackPressed() {
        checkedSourceIdExsitedAndFinsih()
    }

    // Example: in choose mode with checked id 12, if the reloaded list still holds addressId 12
    // the screen just closes, but if 12 is gone, event 1003 with an empty string is posted first.
    // In any other mode, or when the id is -1, the screen simply closes.
    private fun checkedSourceIdExsitedAndFinsih() {
        if (mAction != ACTION_CHOOSE) {
            finish()
            return
        } else {
            if (mOriginCheckedId == -1) {
                finish()
                return
            } else {
                var isExsited = false
                mAdapter?.data?.let {
                    it.forEach {
                        if (it.addressId == mOriginCheckedId) isExsited = true
                    }
                }
                if (isExsited) {
                    finish()
                } else {
                    EventBus.getDefault().post(Event<String>(1003, ""))
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached when the screen is destroyed.
        mPresenter?.detachView()
    }
}
