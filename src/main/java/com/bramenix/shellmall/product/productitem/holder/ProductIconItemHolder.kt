/*
 * Adds ViewHolder helpers that load a rounded-corner image with Glide and set text with a color
 * parsed from a string; both return the holder so calls can be chained.
 */
package com.bramenix.shellmall.product.productitem.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.view.RoundedCornersTransformation

class ProductIconItemHolder(view: View) : BaseViewHolder(view) {
    fun loadImage(viewId: Int, imgUrl: String?): BaseViewHolder {
        val view = getView<ImageView>(viewId)
        // Uses the application context, so the request is not tied to an Activity lifecycle; all
        // corners are rounded by 2dp with no margin.
        Glide.with(BaseApplication.getAppContext())
                .load(imgUrl)
                .transforms(RoundedCornersTransformation(BaseApplication.getAppContext(),
                        DpUtil.dip2px(BaseApplication.getAppContext(), 2f),0,RoundedCornersTransformation.CornerType.ALL))
                .into(view)
        return this
    }

    fun text(viewId: Int, text: String?, fontColor: String?): BaseViewHolder {
        val view = getView<TextView>(viewId)
        view.text = text
        try {
            // parseColor throws for a null or unrecognized string; the exception is swallowed, so
            // the view keeps whatever color it already had, possibly from an earlier bound item.
            view.setTextColor(Color.parseColor(fontColor))
        } catch (e: Exception) {
        }
        return this
    }
}
