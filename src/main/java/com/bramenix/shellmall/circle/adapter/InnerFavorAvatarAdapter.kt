/*
 * Shows up to 21 avatars of users who liked a post, inside one row of the feed. The owner calls
 * setNowRealCount with the total like count before binding. Once that count exceeds 21, the 21st
 * cell gets a cover overlay to show there are more.
 */
package com.bramenix.shellmall.circle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.FavorAvatar
import com.bramenix.shellmall.circle.holder.CircleViewHolder

/**
 * 屏幕嵌套的内部点赞列表适配器
 */
class InnerFavorAvatarAdapter(layoutResId: Int, data: MutableList<FavorAvatar>?) : BaseQuickAdapter<FavorAvatar, CircleViewHolder>(layoutResId, data) {
    /**
     * Defaults to 0, so no cover is drawn unless setNowRealCount is called first.
     */
    private var mRealCount: Int = 0 // 用于记录真实的点赞数量，来判断是否需要显示覆盖标志


    override fun convert(helper: CircleViewHolder?, item: FavorAvatar?) {
        if (helper == null) {
            return
        }
        helper.loadImage(R.id.iv_avatar, item?.avatarUrl)
        // 判断是否需要显示覆盖浮层
        if (helper.layoutPosition >= MAX_CNT - 1 && mRealCount > MAX_CNT) {
            helper.setGone(R.id.iv_cover, true)
        } else {
            helper.setGone(R.id.iv_cover, false)
        }
    }

    override fun getItemCount(): Int {
        // The cap depends only on the data size: 25 avatars show as 21 cells, and 10 avatars fall
        // through to the base count.
        if (mData.size > MAX_CNT) {
            return MAX_CNT
        }
        return super.getItemCount()
    }

    fun setNowRealCount(realCount: Int) {
        mRealCount = realCount
    }

    companion object {
        // 最大展示人数
        const val MAX_CNT = 21
    }
}
