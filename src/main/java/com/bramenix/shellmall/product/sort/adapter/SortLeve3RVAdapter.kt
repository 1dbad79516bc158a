/*
 * Binds third-level categories into the grid cells that SortDetailRVAdapter builds, with one name
 * and one image per cell.
 */
package com.bramenix.shellmall.product.sort.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.SuperBaseViewHolder
import com.bramenix.shellmall.bean.response.Level3CatsBean

class SortLeve3RVAdapter(layoutResId: Int, data: MutableList<Level3CatsBean>) : BaseQuickAdapter<Level3CatsBean, SuperBaseViewHolder>(layoutResId, data){
    override fun convert(helper: SuperBaseViewHolder?, item: Level3CatsBean?) {
        // A null holder or item leaves the cell as its last bind left it.
        if (helper == null || item == null) return
        helper.setText(R.id.tv_desc,item.name)
        helper.loadImage(R.id.iv_pic,item.imageUrl)
    }
}
