/*
 * Binds ShopDetailData rows into a nearby-shop card: shop image, name, address, formatted
 * distance, and up to two goods previews drawn from goodsItems. Every call sets the visibility of
 * both preview slots and the divider. A recycled row that showed two goods therefore hides the
 * stale views when it is rebound to a shop with fewer goods. Both the shop image and the goods
 * images load through Glide with one shared RequestOptions.
 */
package com.bramenix.shellmall.guilin.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.shellmall.R
import com.bramenix.shellmall.guilin.bean.ShopDetailData
import com.bramenix.shellmall.guilin.util.MyUtil
import gg.draberex.library.Constants
import gg.draberex.library.util.AutoSizeTool
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class NearByShopAdapter : BaseQuickAdapter<ShopDetailData, BaseViewHolder>(R.layout.adapter_layout_near_by_shop) {

    /**
     * Built once per adapter and reused on every bind, instead of creating options for each row.
     */
    private val requestOptions: RequestOptions = Constants.getRequestOptions(AutoSizeTool.dp2px(5), RoundedCornersTransformation.CornerType.ALL)

    override fun convert(holder: BaseViewHolder, data: ShopDetailData) {
        Glide.with(mContext).load(data.shopImgUrl).apply(requestOptions).into(holder.getView<ImageView>(R.id.logo))
        holder.setText(R.id.name, data.shopName)
        holder.setText(R.id.location, data.businessAddressVo.address)
        holder.setText(R.id.distance, MyUtil.convertDistance(data.businessAddressVo.distance))
        // Assignment replaces any existing paint flags with only the strike-through flag on both
        // old-price views.
        holder.getView<TextView>(R.id.goods1OldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        holder.getView<TextView>(R.id.goods2OldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        val goodsItems = data.goodsItems
        // A null list hides the divider and all ten goods views, because setGone(id, false) sets
        // them to GONE.
        if (goodsItems == null) {
            holder.setGone(R.id.divider, false)
            holder.setGone(R.id.goods1ImageView, false)
            holder.setGone(R.id.goods1Name, false)
            holder.setGone(R.id.goods1Sale, false)
            holder.setGone(R.id.goods1Price, false)
            holder.setGone(R.id.goods1OldPrice, false)
            holder.setGone(R.id.goods2ImageView, false)
            holder.setGone(R.id.goods2Name, false)
            holder.setGone(R.id.goods2Sale, false)
            holder.setGone(R.id.goods2Price, false)
            holder.setGone(R.id.goods2OldPrice, false)
        } else {
            // The first slot and the divider show with at least one item, and the second slot only
            // with two or more. Example: size 1 shows the divider and goods1 and hides goods2.
            // Size 0 hides everything, as the null case does.
            holder.setGone(R.id.divider, goodsItems.isNotEmpty())
            holder.setGone(R.id.goods1ImageView, goodsItems.isNotEmpty())
            holder.setGone(R.id.goods1Name, goodsItems.isNotEmpty())
            holder.setGone(R.id.goods1Sale, goodsItems.isNotEmpty())
            holder.setGone(R.id.goods1Price, goodsItems.isNotEmpty())
            holder.setGone(R.id.goods1OldPrice, goodsItems.isNotEmpty())
            holder.setGone(R.id.goods2ImageView, goodsItems.isNotEmpty() && goodsItems.size >= 2)
            holder.setGone(R.id.goods2Name, goodsItems.isNotEmpty() && goodsItems.size >= 2)
            holder.setGone(R.id.goods2Sale, goodsItems.isNotEmpty() && goodsItems.size >= 2)
            holder.setGone(R.id.goods2Price, goodsItems.isNotEmpty() && goodsItems.size >= 2)
            holder.setGone(R.id.goods2OldPrice, goodsItems.isNotEmpty() && goodsItems.size >= 2)
            // The guard keeps goodsItems[0] from being read on an empty list; reserve and origin
            // prices get a "¥" prefix.
            if (goodsItems.isNotEmpty()) {
                val item = goodsItems[0]
                Glide.with(mContext).load(item.imageUrl).apply(requestOptions).into(holder.getView<ImageView>(R.id.goods1ImageView))
                holder.setText(R.id.goods1Name, item.title)
                holder.setText(R.id.goods1Sale, item.salesVolume)
                holder.setText(R.id.goods1Price, "¥" + item.reservePrice)
                holder.setText(R.id.goods1OldPrice, "¥" + item.originPrice)
            }
            // Items beyond index 1 are never shown; the second entry fills goods2 only when size
            // is at least 2.
            if (goodsItems.isNotEmpty() && goodsItems.size >= 2) {
                val item = goodsItems[1]
                Glide.with(mContext).load(item.imageUrl).apply(requestOptions).into(holder.getView<ImageView>(R.id.goods2ImageView))
                holder.setText(R.id.goods2Name, item.title)
                holder.setText(R.id.goods2Sale, item.salesVolume)
                holder.setText(R.id.goods2Price, "¥" + item.reservePrice)
                holder.setText(R.id.goods2OldPrice, "¥" + item.originPrice)
            }
        }
    }
}
