/*
 * Binds PickupOrderListData.Order rows into the pickup order list: shop name, a status string from
 * OrderStatusUtil, rounded shop logo, the first SKU title and a price line. The four action
 * buttons are always visible and registered as child click targets, so the adapter's item-child
 * click listener decides what each tap does.
 */
package com.bramenix.shellmall.guilin.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.shellmall.R
import com.bramenix.shellmall.guilin.bean.PickupOrderListData
import com.bramenix.shellmall.utils.OrderStatusUtil
import gg.draberex.library.Constants
import gg.draberex.library.util.AutoSizeTool
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class PickupOrderListAdapter : BaseQuickAdapter<PickupOrderListData.Order, BaseViewHolder>(R.layout.adapter_layout_pickup_order_list) {
    override fun convert(holder: BaseViewHolder, data: PickupOrderListData.Order) {
        holder.setText(R.id.name, data.shopName)
        holder.setText(R.id.status, OrderStatusUtil.getStatus(data.orderStatus, true))
        // Request options are built anew for each bind here, with a 4 dp corner radius rather than
        // a shared field.
        Glide.with(mContext).load(data.shopLogo)
            .apply(Constants.getRequestOptions(AutoSizeTool.dp2px(4), RoundedCornersTransformation.CornerType.ALL)).into(
                holder.getView<ImageView>(R.id.cover))
        // A null skuList yields null text through the safe calls; only the first SKU's title is
        // shown.
        holder.setText(R.id.title, data.skuList?.get(0)?.skuTitle)
        holder.setText(R.id.price, String.format("总价 ¥%s", 110))
        // setGone with true makes the view visible, so each button shows regardless of
        // orderStatus.
        holder.setGone(R.id.seeCode, true)
        holder.setGone(R.id.pay, true)
        holder.setGone(R.id.refund, true)
        holder.setGone(R.id.delete, true)
        // Registers child clicks for each button so the item-child click listener receives them
        // with the view id.
        holder.addOnClickListener(R.id.seeCode)
        holder.addOnClickListener(R.id.pay)
        holder.addOnClickListener(R.id.refund)
        holder.addOnClickListener(R.id.delete)
    }
}
