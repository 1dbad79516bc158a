/*
 * Binds one SKU row of a pre-order's inner list: cover image, title, properties and price tag. The
 * count is shown after an "x", for example x2 for a count of 2.
 */
package com.bramenix.shellmall.shopcart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.rentador.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.OrderSku

/**
 * 商品图片适配器PreOrderSkuAdapter
 */
class PreOrderSkuAdapter(layoutResId: Int, data: MutableList<OrderSku>) : BaseQuickAdapter<OrderSku, SuperBaseViewHolder>(layoutResId, data) {

    override fun convert(helper: SuperBaseViewHolder?, skuItem: OrderSku?) {
        if (helper == null) return
        if (skuItem == null) return
        helper.loadImage(R.id.iv_sku_cover, skuItem.skuCover)
        helper.setText(com.vallenia.aliplayer.R.id.tv_title, skuItem.skuTitle)
        helper.setText(R.id.tv_prop, skuItem.skuProp)
        helper.setText(R.id.tv_price, skuItem.price.priceTag)
        helper.setText(R.id.tv_cnt, "x" + skuItem.skuCnt)
    }
}
