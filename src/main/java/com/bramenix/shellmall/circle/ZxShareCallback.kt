package com.bramenix.shellmall.circle

import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bramenix.commonmodule.base.BaseApplication
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.base.RealCallback
import com.bramenix.shellmall.bean.response.ImageZxBean
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.utils.BitmapUtil
import com.bramenix.shellmall.utils.sharepic2wx.SharePhotoUtils

/**
 * 分享图取回后：把 CircleItemHandler.mPositionList 位置上的图换成接口返回的二维码图，再保存或分享
 */
class ZxShareCallback(
    private val items: List<ImagesBean>,
    private val shareListener: BitmapUtil,
    private val type: Int,
    private val context: Fragment
) : RealCallback<ImageZxBean>() {
    private val positions = ArrayList(CircleItemHandler.mPositionList)

    override fun onSuccess(data: ImageZxBean?, dataIsNull: Boolean) {
        val images = ArrayList(items.map { it.bigImageUrl })
        data?.qr?.forEachIndexed { i, url ->
            images[positions[i]] = url
        }
        if (images.size > 1) {
            for (url in images) {
                Glide.with(BaseApplication.getAppContext())
                    .load(url)
                    .into(ZxShareTarget(shareListener))
            }
        } else {
            CircleItemHandler.hideLoading()
            SharePhotoUtils().share(type, "蜀黍好券分享", context.context, images, false)
        }
    }

    override fun onError(error: String, code: Int) {
        FastToast.show(error)
        CircleItemHandler.hideLoading()
    }
}
