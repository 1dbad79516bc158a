/*
 * Share action for WeChat Moments that reports the share count, then shares images through
 * getZxShare with first argument 1, or other content through setShareAction with WEIXIN_CIRCLE.
 */
package com.bramenix.shellmall.circle

import androidx.fragment.app.Fragment
import com.umeng.socialize.bean.SHARE_MEDIA
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.circle.holder.CircleViewHolder
import kotlin.jvm.internal.Ref

class ShareCircleWeixinCircleAction(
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
        // sharecnt.element is read when the action runs, so any write to the shared Ref before
        // then is what gets sent.
        CircleItemHandler.shareCnt(sharecnt.element, item, mData, helper, headCount, context)

        if (isImage) {
            // No follow-up dialog is shown here, even for several images.
            CircleItemHandler.getZxShare(1, images,items,imageType,context)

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
