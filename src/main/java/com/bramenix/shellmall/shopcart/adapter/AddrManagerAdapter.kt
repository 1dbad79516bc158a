/*
 * Binds address-management rows and forwards their edit, delete and set-default taps to listeners
 * that the screen registers. The adapter changes no data itself. It passes the row position plus
 * the address id, or the whole item for edit, and the caller does the work and refreshes the list.
 * Rows whose defaultFlag is nonzero disable their checkbox and refuse deletion with a toast.
 */
package com.bramenix.shellmall.shopcart.adapter

import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.rentador.shellmall.R
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.AddressListInfo

/**
 * 地址管理适配器
 */
class AddrManagerAdapter(layoutResId: Int, data: MutableList<AddressListInfo>?) : BaseQuickAdapter<AddressListInfo, SuperBaseViewHolder>(layoutResId, data) {

    private var defaultClickListener: ((Int, Int) -> Unit)? = null
    private var editClickListener: ((Int, AddressListInfo) -> Unit)? = null
    private var deleteClickListener: ((Int, Int) -> Unit)? = null

    override fun convert(helper: SuperBaseViewHolder?, item: AddressListInfo?) {
        if (helper == null) return
        if (item == null) return
        val tvEdit = helper.getView<TextView>(R.id.tv_edit)
        val tvDelete = helper.getView<TextView>(com.bramenix.shellmall.R.id.tv_delete)
        val cbDefault = helper.getView<CheckBox>(com.bramenix.shellmall.R.id.cb_default)

        helper.setText(R.id.tv_name, item.contactName)
        helper.setText(R.id.tv_phone, item.phone)
        helper.setText(R.id.tv_addr, item.addressInfo)
        // Only non-default rows (defaultFlag 0) keep the checkbox tappable, so the current default
        // cannot be chosen again. convert never sets the box's checked state.
        cbDefault.isEnabled = item.defaultFlag == 0

        tvDelete.setOnClickListener {
            if (item.defaultFlag == 0) {
                deleteClickListener?.invoke(helper.layoutPosition, item.addressId)
            } else {
                FastToast.show("默认地址不可删除")
            }
        }
        tvEdit.setOnClickListener {
            editClickListener?.invoke(helper.layoutPosition, item)
        }
        cbDefault.setOnClickListener {
            // layoutPosition is read when the click happens, not when the row is bound, so it
            // reflects moves made after binding.
            val position = helper.layoutPosition
            defaultClickListener?.invoke(position, item.addressId)
        }
    }

    fun setDefaultClickListener(defaultClickListener: ((Int, Int) -> Unit)?) {
        this.defaultClickListener = defaultClickListener
    }

    fun setEditClickListener(editClickListener: ((Int, AddressListInfo) -> Unit)?) {
        this.editClickListener = editClickListener
    }

    fun setDeleteCliclListener(deleteClickListener: ((Int, Int) -> Unit)?) {
        this.deleteClickListener = deleteClickListener
    }
}
