/*
 * Runs the same WeChat Moments share as the plain circle action, reporting the count and then
 * calling getZxShare(1, ...) or setShareAction(WEIXIN_CIRCLE), and adds a dialog when a moment has
 * more than one image.
 */
package com.bramenix.shellmall.circle

import androidx.fragment.app.Fragment
import com.umeng.socialize.bean.SHARE_MEDIA
import com.bramenix.seashell.view.dialog.CircleAllImageShareDialog
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.circle.holder.CircleViewHolder
import com.bramenix.shellmall.utils.sharepic2wx.SharePhotoUtils
import kotlin.jvm.internal.Ref

class ShareCircleWeixinCircleDialogAction(
    private val sharecnt: Ref.IntRef,
    private val item: MomentBean?,
    private val mData: List<MomentBean>,
    private val helper: CircleViewHolder,
    private val headCount: Int,
    private val context: Fragment,
    private val isImage: Boolean,
    private val images : List<String>,
    private val items: List<ImagesBean>,
    private val imageType: List<Int>

) : () -> Unit {

    override fun invoke() {
        // Count reporting runs before sharing on both branches, using sharecnt.element as it
        // stands at this moment.
        CircleItemHandler.shareCnt(sharecnt.element, item, mData, helper, headCount, context)

        if (isImage) {
            CircleItemHandler.getZxShare(1, images, items, imageType, context)
            if (images.size > 1) {
                // Unlike the WeChat action's dialog, this one gets no hint image. Its button opens
                // WeChat through SharePhotoUtils, and it is attached to the fragment's
                // childFragmentManager under a fixed tag.
                CircleAllImageShareDialog()
                    .setOnClickOpenWX {
                        SharePhotoUtils().openWX(context.context)
                    }
                    .show(context.childFragmentManager, "CircleAllImageShareDialog")
            }

        } else {
            CircleItemHandler.setShareAction(
                SHARE_MEDIA.WEIXIN_CIRCLE,
                context,
                mData,
                helper,
                headCount
            )
        }
    }
}
