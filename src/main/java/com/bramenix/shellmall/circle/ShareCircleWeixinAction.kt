/*
 * Share action for WeChat that runs when invoked: it first reports the share count, then shares
 * images through getZxShare or, for non-image moments, through setShareAction with
 * SHARE_MEDIA.WEIXIN.
 */
package com.bramenix.shellmall.circle

import androidx.fragment.app.Fragment
import com.umeng.socialize.bean.SHARE_MEDIA
import com.bramenix.seashell.view.dialog.CircleAllImageShareDialog
import com.bramenix.shellmall.R
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.circle.holder.CircleViewHolder
import com.bramenix.shellmall.utils.sharepic2wx.SharePhotoUtils
import kotlin.jvm.internal.Ref

class ShareCircleWeixinAction(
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
        // sharecnt is a Ref.IntRef read here, so the count sent is the value it holds when the
        // action runs, not when it was built.
        CircleItemHandler.shareCnt(sharecnt.element, item, mData, helper, headCount, context)
        if (isImage) {
            CircleItemHandler.getZxShare(0, images, items, imageType, context)
            // A single image shows no dialog; with two or more, a dialog with the WeChat hint
            // image offers to open WeChat.
            if (images.size > 1) {
                val dialog = CircleAllImageShareDialog()
                dialog.setImg(R.drawable.dialog_wx_text)
                dialog.setOnClickOpenWX {
                        SharePhotoUtils().openWX(context.context)
                    }
                    .show(context.childFragmentManager, "CircleAllImageShareDialog")
            }

        } else {
            CircleItemHandler.setShareAction(
                SHARE_MEDIA.WEIXIN,
                context,
                mData,
                helper,
                headCount
            )
        }
    }

}
