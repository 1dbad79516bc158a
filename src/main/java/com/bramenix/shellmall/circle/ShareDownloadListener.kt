package com.bramenix.shellmall.circle

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.utils.VideoUtils
import com.bramenix.shellmall.utils.sharepic2wx.SharePhotoUtils

/**
 * 视频下载完成后登记到相册并分享
 */
class ShareDownloadListener(
    private val clickListener: GoodAndShareClickListener,
    private val path: String
) : FileDownloadSampleListener() {

    override fun completed(task: BaseDownloadTask?) {
        super.completed(task)
        VideoUtils.updateContentValues(path)
        SharePhotoUtils().shareVideo(clickListener.context.context, path)
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        super.error(task, e)
        FastToast.show("下载失败")
    }
}
