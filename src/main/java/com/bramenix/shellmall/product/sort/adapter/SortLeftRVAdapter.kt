/*
 * Binds top-level categories for the left list, showing each name and painting the row white when
 * isSelected is true and light grey otherwise.
 */
package com.bramenix.shellmall.product.sort.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.CatsBean

class SortLeftRVAdapter(layoutResId: Int,data:List<CatsBean>?) : BaseQuickAdapter<CatsBean,SuperBaseViewHolder>(layoutResId,data){
    override fun convert(helper: SuperBaseViewHolder?, item: CatsBean?) {
        if (item == null || helper == null) return
        helper.setText(R.id.tv_item_text,item.name)
        // Both states set a colour, so a recycled row never keeps the previous item's background.
        // A change to isSelected only shows after the row is rebound.
        helper.itemView.setBackgroundColor(Color.parseColor(if (item.isSelected) "#ffffff" else "#F5F5F5"))
    }
}
