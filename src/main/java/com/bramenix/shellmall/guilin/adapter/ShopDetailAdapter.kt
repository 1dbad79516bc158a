/*
 * Binds ShopGoodsItem rows into the shop detail goods list, showing a rounded goods image, title,
 * sales volume, current price and a struck-through original price. One RequestOptions is built per
 * adapter and shared by every Glide load.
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
import com.bramenix.shellmall.guilin.bean.ShopGoodsItem
import gg.draberex.library.Constants
import gg.draberex.library.util.AutoSizeTool
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ShopDetailAdapter : BaseQuickAdapter<ShopGoodsItem, BaseViewHolder>(R.layout.adapter_layout_shop_detail) {
    /**
     * Created once and reused for each row's image load, with a 7 dp corner radius on all corners.
     */
    private val options: RequestOptions = Constants.getRequestOptions(AutoSizeTool.dp2px(7), RoundedCornersTransformation.CornerType.ALL)

    override fun convert(holder: BaseViewHolder, item: ShopGoodsItem) {
        // Assigning the flags replaces the paint's existing flags, so old price renders with
        // strike-through only; both prices get a "¥" prefix.
        holder.getView<TextView>(R.id.oldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        Glide.with(mContext).load(item.imageUrl).apply(options).into(holder.getView<ImageView>(R.id.logo))
        holder.setText(R.id.name, item.title)
        holder.setText(R.id.sale, item.salesVolume)
        holder.setText(R.id.price, "¥" + item.reservePrice)
        holder.setText(R.id.oldPrice, "¥" + item.originPrice)
    }
}
