/*
 * Handles a tap on a moment's share control: it logs an analytics event, then picks a path by
 * entityType. Type 104 needs storage permission, downloads the first item's video to a local mp4
 * and copies text. Other types refill CircleItemHandler's shared image lists and pass them to
 * shareCircle, so those fields must be filled before that call.
 */
package com.bramenix.shellmall.circle

import android.Manifest
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.garlero.dontpanicpermission.PermissionOperator
import com.liulishuo.filedownloader.FileDownloader
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.bean.response.MomentBean
import com.bramenix.shellmall.circle.holder.CircleViewHolder
import com.bramenix.shellmall.utils.MobclickAgentUtil

class GoodAndShareClickListener(
    private var entityType: Int,
    private val item: MomentBean?,
    private val ivShare: LinearLayout,
    private val mData: List<MomentBean>,
    private val helper: CircleViewHolder,
    private val headCount: Int,
    val context: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        MobclickAgentUtil.onEvent("圈分享")
        // Only type 104 takes the download branch and returns early; every other type falls
        // through to image sharing.
        if (entityType == 104) {
            //这里属于视频播放--去分享

            val action = PermissionOperator.isAgree(
                ShellMallApplication.getInstance().topActivty!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )


            if (action) {
                var mediaUrl = item?.items?.get(0)?.videoUrl

                //本地保存路径
                val filename = "sucai_${item?.items?.get(0)?.imageId}.mp4"
                // The name comes from the first item's imageId, so the same item maps to the same
                // file, and with force re-download off a finished file there is not fetched again.
                val path = CircleItemHandler.savePash + filename

                val downloadTask =
                    FileDownloader.getImpl().create(mediaUrl).setPath(path, false)
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400).setForceReDownload(false)
                downloadTask.setListener(ShareDownloadListener(this, path))

                // The text copy is posted for the next UI pass, while the download and toast wait
                // 500 ms, so the copy is queued before the download starts.
                ivShare.post {
                    CircleItemHandler.copeText(mData, helper, headCount, context)
                }
                ivShare.postDelayed({
                    downloadTask.start()
                    FastToast.show("正在下载，请稍后。。。")
                }, 500)
            } else {
                FastToast.show("请到设置开启存储权限")
            }





            return

        }

        val items = item?.items
        // These lists are shared across clicks, so without clearing them images from an earlier
        // moment would be sent too.
        CircleItemHandler.mImages.clear()
        CircleItemHandler.mImageType.clear()
        for (i in items!!.indices) {
            CircleItemHandler.mImages.add(items[i].bigImageUrl)
            CircleItemHandler.mImageType.add(items[i].type)
        }
        when (entityType) {
            // Any other entityType leaves mIsImage as an earlier click set it.
            100 -> CircleItemHandler.mIsImage = false
            101, 102, 103 -> CircleItemHandler.mIsImage = true
        }
        CircleItemHandler.shareCircle(
            CircleItemHandler.mImages,
            context,
            CircleItemHandler.mIsImage!!,
            items,
            item,
            mData as List<MomentBean>,
            helper,
            headCount,
            CircleItemHandler.mImageType
        )
    }
}
