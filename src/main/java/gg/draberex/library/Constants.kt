package gg.draberex.library

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class Constants {
    companion object {
        /**
         * Develop builds show debug-only hints (class names in titles, the test entry in settings).
         */
        val isDevelop = false

        /**
         * Centre-cropped image options; a radius above 0 also rounds the given corners.
         */
        fun getRequestOptions(
            radiusPx: Int = 0,
            cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL
        ): RequestOptions {
            return if (radiusPx > 0) {
                RequestOptions().transform(CenterCrop(), RoundedCornersTransformation(radiusPx, 0, cornerType))
            } else {
                RequestOptions().centerCrop()
            }
        }
    }
}
