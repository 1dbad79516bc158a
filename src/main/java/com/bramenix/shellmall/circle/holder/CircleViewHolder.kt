/*
 * Extends BaseViewHolder with helpers that load a URL into a view through Glide with a grey
 * placeholder, with or without rounded corners, and that set a view's enabled state. Each helper
 * returns the holder so calls can be chained.
 */
package com.bramenix.shellmall.circle.holder

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R

class CircleViewHolder(view: View) : BaseViewHolder(view) {
    fun loadImage(viewId: Int, imgUrl: String?): BaseViewHolder {
        val view = getView<ImageView>(viewId)
        // Glide is bound to the application context, so the request is not tied to an Activity's
        // lifecycle.
        Glide.with(BaseApplication.getAppContext())
            .load(imgUrl)
            .placeholder(R.drawable.place_holder_grey)
            .into(view)
        return this
    }

    fun loadImageWithRound(viewId: Int, imgUrl: String?, r: Float): BaseViewHolder {
        val view = getView<ImageView>(viewId)
        Glide.with(BaseApplication.getAppContext())
            .load(imgUrl)
            .placeholder(R.drawable.place_holder_grey)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(DpUtil.dip2px(view.context, r))))
            .into(view)
        return this
    }

    fun setViewEnable(viewId: Int, enable: Boolean): BaseViewHolder {
        // The typed getView expects viewId to name an ImageView.
        val view = getView<ImageView>(viewId)
        view.isEnabled = enable
        return this
    }
}
