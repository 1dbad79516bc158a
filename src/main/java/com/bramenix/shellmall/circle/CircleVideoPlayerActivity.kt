/*
 * Plays one video whose cover, source, title, id and detail link arrive as intent extras, and lets
 * the user save that video to external storage. preworkAfterInitView sets up the title bar, copies
 * the extras into the nullable fields, then builds the player from those fields, so initData has
 * to run before initVideoView. Tapping the download icon checks the storage permission and then
 * starts a FileDownloader task. The icon is disabled while the task runs, and most listener
 * callbacks turn it back on. When the download finishes, the saved path is handed to
 * VideoUtils.updateContentValues.
 */
package com.bramenix.shellmall.circle

import android.Manifest
import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.garlero.dontpanicpermission.PermissionOperator
import com.vallenia.aliplayer.widget.FullAliVodPlayerView
import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.utils.SkipUtil
import com.bramenix.shellmall.utils.VideoUtils
import kotlinx.android.synthetic.main.activity_circle_video_player.*

class CircleVideoPlayerActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_circle_video_player
    }

    // immersive status bar disabled
    override fun isImmersionEnable(): Boolean {
        return false
    }

    override fun initView() {

    }

    // The cover path goes both to the player view's cover and to the local source built in
    // initVideoView.
    var mCoverPath: String? = null
    //video source
    var mSource: String? = null
    //video title
    var mTitle: String? = null

    // Used only to name the downloaded file; if the extra is missing, the Kotlin string template
    // writes "null" into the name.
    var mVideoId: String? = null

    //视频价格
    var mShellPrice: String? = null
    //贝壳URI
    var mShellUri: String? = null

    // Evaluated once, when the activity is constructed, as a folder under DCIM on external
    // storage; it ends with a slash so a file name can be appended directly.
    val savePash =
        Environment.getExternalStorageDirectory().path + "/DCIM/" + "Yy_Video/"

    // The order matters: initVideoView reads mSource, mTitle, mCoverPath and mShellUri, which are
    // only filled by initData.
    override fun preworkAfterInitView() {

        initTitlebar()

        initData()
        initVideoView()


        iv_download.setOnClickListener {

            runOnUiThread {
                // The non-null assertion throws if the application has no top activity recorded at
                // the moment of the click.
                val isAgree =
                    PermissionOperator.isAgree(ShellMallApplication.getInstance().topActivty!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)

                if (!isAgree) {
                    FastToast.show("请到设置开启存储权限")
                } else {
                    startDownload()
                    // Disabling the icon stops repeated taps from queuing the same download again;
                    // the listener callbacks below re-enable it.
                    iv_download.isEnabled = false
                }
            }
        }
    }

    private fun initTitlebar() {
        rl_title_bar.setBackgroundColor(resources.getColor(android.R.color.transparent))
        iv_back.setImageResource(R.mipmap.back)
        iv_back.setOnClickListener { finish() }
    }

    internal fun startDownload() {

        // For example, mVideoId "42" gives savePash + "sucai_42.mp4".
        val fileName = "sucai_${mVideoId}.mp4"

        val targetPath = savePash + fileName

        // The false flag in setPath tells FileDownloader that targetPath is a file, not a
        // directory. The progress-callback count and the speed-update interval only matter to
        // progress, which does nothing here.
        val fileDownLoadTasl = FileDownloader.getImpl().create(mSource)
            .setPath(targetPath, false)
            .setCallbackProgressTimes(300)
            .setMinIntervalUpdateSpeed(400)
            .setForceReDownload(false)

        fileDownLoadTasl.setListener(object : FileDownloadSampleListener() {
            // FileDownloader calls warn when an identical task is already pending or running, so
            // the icon is re-enabled and no second transfer starts.
            override fun warn(task: BaseDownloadTask?) {
                super.warn(task)

                runOnUiThread {
                    FastToast.show("该视频已在下载队列中")

                    iv_download.isEnabled = true
                }
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                super.error(task, e)
                runOnUiThread {
                    // A null throwable falls back to a fixed message, but a non-null throwable can
                    // still carry a null message.
                    val message = if (e != null) e.message else "未知错误"
                    FastToast.show(message)
                    iv_download.isEnabled = true
                }
            }

            // completed only re-enables the icon; the toast and the media update are done in
            // blockComplete, which fires first.
            override fun completed(task: BaseDownloadTask?) {
                super.completed(task)
                runOnUiThread {
                    iv_download.isEnabled = true
                }
            }

            override fun retry(
                task: BaseDownloadTask?,
                ex: Throwable?,
                retryingTimes: Int,
                soFarBytes: Int
            ) {
                super.retry(task, ex, retryingTimes, soFarBytes)
                runOnUiThread {
                    FastToast.show("重新下载")
                    iv_download.isEnabled = true
                }
            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.progress(task, soFarBytes, totalBytes)
                runOnUiThread {

                }
            }

            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.pending(task, soFarBytes, totalBytes)
                runOnUiThread {

                }
            }

            // blockComplete runs once the file is fully written, so targetPath is complete when it
            // is passed to VideoUtils.updateContentValues.
            override fun blockComplete(task: BaseDownloadTask?) {
                super.blockComplete(task)

                runOnUiThread {
                    FastToast.show("下载完成")
                    iv_download.isEnabled = true

                    VideoUtils.updateContentValues(targetPath)
                }
            }

            override fun connected(
                task: BaseDownloadTask?,
                etag: String?,
                isContinue: Boolean,
                soFarBytes: Int,
                totalBytes: Int
            ) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes)

            }

            override fun started(task: BaseDownloadTask?) {
                super.started(task)
                runOnUiThread {
                    FastToast.show("开始下载")
                }
            }


            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.paused(task, soFarBytes, totalBytes)
                runOnUiThread {
                    iv_download.isEnabled = true
                }
            }
        })

        fileDownLoadTasl.start()
    }

    private fun initVideoView() {
        // The autoplay and circle-play flags and the cover are set before the source is attached.
        fapv_circle_video?.setAutoPlay(true)
        fapv_circle_video?.setCirclePlay(true)
        fapv_circle_video?.setCoverUri(this@CircleVideoPlayerActivity, mCoverPath)

        val localSource = AliyunLocalSource.AliyunLocalSourceBuilder()

        localSource.setCoverPath(mCoverPath)

        localSource.setSource(mSource)

        localSource.setTitle(mTitle)

        val aliyunLocalSource = localSource.build()

        fapv_circle_video?.setLocalSource(aliyunLocalSource)

        lifecycle.addObserver(fapv_circle_video as FullAliVodPlayerView)

        // The detail button appears only when the link extra is non-empty; SkipUtil receives the
        // fixed type "1" together with that link.
        if (!TextUtils.isEmpty(mShellUri)) {
            iv_see_details.visibility = View.VISIBLE
            iv_see_details.setOnClickListener {
                SkipUtil("1", mShellUri)

            }
        } else {
            iv_see_details.visibility = View.GONE
        }
    }

    private fun initData() {
        // A missing extra leaves its field null, and every consumer above accepts null.
        mCoverPath = intent.getStringExtra(CIRCLE_VIDEO_COVER_PATH)
        mSource = intent.getStringExtra(CIRCLE_VIDEO_SOURCE)
        mTitle = intent.getStringExtra(CIRCLE_VIDEO_TITLE)

        mVideoId = intent.getStringExtra(CIRCLE_VIDEO_ID)
        mShellPrice = intent.getStringExtra(CIRCLE_SHELL_PRICE)
        mShellUri = intent.getStringExtra(CIRCLE_SHELL_URI)
    }

    // Callers must put their extras under these exact keys; CIRCLE_SHELL_PRICE is read into
    // mShellPrice, but nothing here reads that field afterwards.
    companion object {
        const val CIRCLE_VIDEO_COVER_PATH = "circle_video_cover_path"
        const val CIRCLE_VIDEO_SOURCE = "circle_video_source"
        const val CIRCLE_VIDEO_TITLE = "circle_video_title"
        const val CIRCLE_VIDEO_ID = "circle_video_id"
        const val CIRCLE_SHELL_PRICE = "circle_shell_price"
        const val CIRCLE_SHELL_URI = "circle_shell_uri"
    }
}
