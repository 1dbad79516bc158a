/*
 * Binds expired cart SKUs into a single-layout list, filling only the image, title, properties and
 * price; these rows have no checkbox, count control or click handling.
 */
package com.bramenix.shellmall.shopcart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.CartSkuBean

class ShopCartExpiryAdapter: BaseQuickAdapter<CartSkuBean, SuperBaseViewHolder> {

    /**
     * The layout given here must contain the four view ids that convert fills.
     */
    constructor(layoutResId: Int, data: MutableList<CartSkuBean>?) : super(layoutResId, data)

    override fun convert(helper: SuperBaseViewHolder?, item: CartSkuBean?) {
        helper ?: return
        item ?: return
        helper.loadImage(R.id.iv_pro_photo, item.imageUrl)
        helper.setText(R.id.tv_title, item.skuTitle)
        helper.setText(R.id.tv_sku, item.skuProp)
        helper.setText(R.id.tv_price, item.skuPrice)
    }
}
