/*
 * Binds each ImagesBean to a DetailMaterialImageHolder; the isvideo flag is fixed for the whole
 * adapter, so all rows show the video marker or all rows hide it.
 */
package com.bramenix.shellmall.product.shelldetail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.product.shelldetail.holder.DetailMaterialImageHolder

class DetailMaterialImagersAdapter(layoutResId: Int,data:MutableList<ImagesBean>, val isvideo:Boolean) : BaseQuickAdapter<ImagesBean,DetailMaterialImageHolder>(layoutResId,data) {
    override fun convert(helper: DetailMaterialImageHolder?, item: ImagesBean?) {
        // A null item still binds, with a null URL passed to the holder.
        helper?.loadImage(R.id.item_detail_material_iv,item?.imageUrl,R.id.item_material_video_iv, isvideo)
    }
}
