/*
 * Gives the material-image row holder one call that loads a picture into a rounded-corner
 * ImageView and sets the video marker beside it.
 */
package com.bramenix.shellmall.product.shelldetail.holder

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R
import com.bramenix.shellmall.view.RoundedCornersTransformation

class DetailMaterialImageHolder(view:View) : BaseViewHolder(view) {
    /**
     * Returns this so that calls can be chained.
     */
    fun loadImage(viewId: Int, imgUrl: String?,videoId : Int,isvideo :Boolean): BaseViewHolder {
        val imageview= getView<ImageView>(viewId)
        val videoImageView = getView<ImageView>(videoId)
        // Glide is bound to the application context, not the view's, so the request follows the
        // app lifecycle and not the screen's. Corners are rounded by 2dp converted to pixels, and
        // a grey placeholder shows until the image loads.
        Glide.with(BaseApplication.getAppContext()).load(imgUrl)
            .transforms(RoundedCornersTransformation(BaseApplication.getAppContext(),DpUtil.dip2px(BaseApplication.getAppContext(),2f), 0, RoundedCornersTransformation.CornerType.ALL))
            .placeholder(R.drawable.place_holder_grey).into(imageview)
        // GONE rather than INVISIBLE, so the marker takes no space in a non-video row.
        videoImageView.visibility = if(isvideo) View.VISIBLE else View.GONE
        return this
    }
}
