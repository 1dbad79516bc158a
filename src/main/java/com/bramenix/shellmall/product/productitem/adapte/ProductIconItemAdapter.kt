/*
 * Binds each ItemV4 to an icon row through ProductIconItemHolder: the cover image URL goes to
 * iv_icon, and the text with its fontColor goes to tv_icon.
 */
package com.bramenix.shellmall.product.productitem.adapte

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.ItemV4
import com.bramenix.shellmall.product.productitem.holder.ProductIconItemHolder

class ProductIconItemAdapter constructor(layoutResId: Int, data: MutableList<ItemV4>)
    : BaseQuickAdapter<ItemV4, ProductIconItemHolder>(layoutResId, data) {
    /**
     * Safe calls skip binding when the holder is null; a null item passes a null URL, text and
     * color on to the holder.
     */
    override fun convert(helper: ProductIconItemHolder?, item: ItemV4?) {
        helper?.loadImage(R.id.iv_icon, item?.coverImage?.imageUrl)
        helper?.text(R.id.tv_icon, item?.text, item?.fontColor)
    }
}
