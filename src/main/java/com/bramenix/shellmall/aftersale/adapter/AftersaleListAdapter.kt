/*
 * Binds each after-sale list row: it formats the application time in the Asia/Shanghai zone, fills
 * the status, type and SKU fields, and passes row taps to the listener set through
 * setMallItemClickListener as the item's orderId and skuId.
 */
package com.bramenix.shellmall.aftersale.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.AfterSaleListInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class AftersaleListAdapter(layoutResId: Int, data: MutableList<AfterSaleListInfo>?) :
    BaseQuickAdapter<AfterSaleListInfo, SuperBaseViewHolder>(layoutResId,data) {

    private var mallItemClickListener: ((orderId: Long, skuId: Int) -> Unit)? = null
    override fun convert(helper: SuperBaseViewHolder?, item: AfterSaleListInfo?) {
        helper ?: return
        item ?: return
        val at = item.createdTime
        // A new formatter on each bind, pinned to Asia/Shanghai so the time does not follow the
        // device zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        sdf.format(Date(at)).run {
            helper.setText(R.id.tv_as_time,"申请时间:$this")
            helper.setText(R.id.tv_as_status, item.afterSaleParentStatusName)
            helper.setText(R.id.tv_as_type, item.afterSaleParentTypeName)

            helper.loadImage(R.id.iv_sku_cover,item.imageUrl)
            helper.setText(R.id.tv_title,item.skuTitle)
            helper.setText(R.id.tv_prop,item.skuProp)
            // A count of 3 shows as "x3".
            helper.setText(R.id.tv_cnt,"x"+item.skuCnt)
            helper.setText(R.id.tv_price,item.skuPrice)

            // Set again on each bind so a recycled row reports its current item's orderId and
            // skuId; while no listener is set, taps do nothing.
            helper.itemView.setOnClickListener {
                mallItemClickListener?.invoke(item.orderId,item.skuId)
            }
        }
    }

    public fun setMallItemClickListener(l:(Long,Int) -> Unit){
        mallItemClickListener=l
    }
}
