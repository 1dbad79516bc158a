/*
 * Shows a post's pictures as cells in the two- or three-column grid that the feed adapter creates.
 * Each cell gets its lock and price state from CircleItemHandler.preHandlePic before Glide loads
 * the picture with a grey placeholder.
 */
package com.bramenix.shellmall.circle.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.circle.CircleItemHandler
import com.bramenix.shellmall.circle.holder.CircleViewHolder

/**
 * 九宫格样式adapter
 */
class InnerGridViewAdapter(layoutResId: Int, data: MutableList<ImagesBean>?) : BaseQuickAdapter<ImagesBean, CircleViewHolder>(layoutResId, data) {


    override fun convert(helper: CircleViewHolder?, item: ImagesBean?) {
        if (helper == null) return
        val imageView = helper.getView<ImageView>(R.id.iv_pic)
        val tvAttachPrice = helper.getView<TextView>(R.id.tv_attach_price)
        // 是否加锁和收藏判断
        CircleItemHandler.preHandlePic(item, imageView, tvAttachPrice)
        Glide.with(mContext).load(item?.imageUrl)
                .placeholder(R.drawable.place_holder_grey).into(imageView)
        // false marks a grid tap; the adapter, holder and whole picture list are passed along with
        // the tapped item.
        helper.itemView.setOnClickListener {
            CircleItemHandler.handlePicClickEvent(false,this,helper,mData,item,mContext)
        }
    }
}
