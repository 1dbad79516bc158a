/*
 * Shows a list of common addresses in which one row is checked. Tapping a row first reports four
 * values to the listener: the row position, the type set through setNowType, the name and the
 * address id. It then clears isChecked on every item, marks the tapped item and redraws the whole
 * list. convert sets each row's selected text and check icon only from isChecked.
 */
package com.bramenix.shellmall.shopcart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.CommonAddrBean

/**
 * 常用地址选择适配器
 */
class AddrComponentAdapter(layoutResId: Int, data: MutableList<CommonAddrBean>?) : BaseQuickAdapter<CommonAddrBean, SuperBaseViewHolder>(layoutResId, data) {
    /**
     * nowType is -1 until setNowType is called; the adapter only passes it on to the listener.
     */
    private var nowType = -1
    private var addressCheckedListener: ((Int, Int, String, Int) -> Unit)? = null

    override fun convert(helper: SuperBaseViewHolder?, item: CommonAddrBean?) {
        if (helper == null) return
        if (item == null) return
        val tv_address = helper.getView<TextView>(R.id.tv_address)
        val iv_checked = helper.getView<ImageView>(R.id.iv_checked)
        tv_address.text = item.name
        if (item.isChecked) {
            tv_address.isSelected = true
            iv_checked.visibility = View.VISIBLE
        } else {
            tv_address.isSelected = false
            iv_checked.visibility = View.GONE
        }
        helper.itemView.setOnClickListener {
            addressCheckedListener?.invoke(helper.layoutPosition, nowType, item.name, item.addressId)
            data.forEach { it.isChecked = false }
            data[helper.layoutPosition].isChecked = true
            notifyDataSetChanged()
        }
    }

    fun setNowType(nowType: Int) {
        this.nowType = nowType
    }

    fun getNowType(): Int {
        return nowType
    }

    fun setAddressCheckedListener(addressCheckedListener: ((Int, Int, String, Int) -> Unit)?) {
        this.addressCheckedListener = addressCheckedListener
    }
}
