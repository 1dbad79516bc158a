package com.bramenix.shellmall.circle

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bramenix.shellmall.utils.BitmapUtil

/**
 * 加载完成的分享图交给 BitmapUtil 保存到相册
 */
class ZxShareTarget(private val shareListener: BitmapUtil) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        shareListener.conserveCircleBit(BitmapUtil.drawableToBitmap(resource))
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        CircleItemHandler.hideLoading()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
