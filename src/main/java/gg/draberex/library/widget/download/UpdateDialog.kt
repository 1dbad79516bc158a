package gg.draberex.library.widget.download

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Environment
import android.widget.Toast
import androidx.core.content.FileProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Observable
import rx.schedulers.Schedulers
import java.io.File
import java.io.IOException

/**
 * Offers a new version of the app; on submit it downloads the APK, showing the progress in
 * [alertDialog], and opens the installer through the FileProvider [setAuthority] names.
 */
class UpdateDialog(private val activity: Activity) {
    private var needUpdate = false
    private var titleName: String? = null
    private var descName: String? = null
    private var downloadUrl: String? = null
    private var isAutoCheck = false
    private var authority: String? = null
    private var submitName: String = "更新"
    private var cancleName: String = "取消"
    private var onUpdateListener: OnUpdateListener? = null

    val alertDialog: AlertDialog by lazy {
        AlertDialog.Builder(activity)
            .setTitle(titleName)
            .setMessage("正在下载 0%")
            .setCancelable(false)
            .create()
    }

    interface OnUpdateListener {
        fun submit(dialog: UpdateDialog)
    }

    fun setNeedUpdate(needUpdate: Boolean) = apply { this.needUpdate = needUpdate }

    fun setTitleName(titleName: String?) = apply { this.titleName = titleName }

    fun setDescName(descName: String?) = apply { this.descName = descName }

    fun setDownloadUrl(downloadUrl: String?) = apply { this.downloadUrl = downloadUrl }

    /** An automatic check stays silent when there is nothing new; a manual one says so. */
    fun setIsAutoCheck(isAutoCheck: Boolean) = apply { this.isAutoCheck = isAutoCheck }

    fun setAuthority(authority: String?) = apply { this.authority = authority }

    fun setSubmitName(submitName: String) = apply { this.submitName = submitName }

    fun setCancleName(cancleName: String) = apply { this.cancleName = cancleName }

    fun setOnUpdateListener(listener: OnUpdateListener?) = apply { this.onUpdateListener = listener }

    fun show() {
        if (!needUpdate) {
            if (!isAutoCheck) {
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show()
            }
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(titleName)
            .setMessage(descName)
            .setCancelable(false)
            .setPositiveButton(submitName) { _, _ ->
                val listener = onUpdateListener
                if (listener != null) {
                    listener.submit(this)
                } else {
                    alertDialog.show()
                    startDownload()
                }
            }
            .setNegativeButton(cancleName, null)
            .show()
    }

    /** Downloads the APK into the app's download folder and hands it to the installer. */
    fun startDownload() {
        val url = downloadUrl ?: return
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk")
        Observable.create<Int> { subscriber ->
            try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body ?: throw IOException("empty body")
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val total = body.contentLength()
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            var read = input.read(buffer)
                            while (read != -1) {
                                output.write(buffer, 0, read)
                                done += read
                                if (total > 0) subscriber.onNext((done * 100 / total).toInt())
                                read = input.read(buffer)
                            }
                        }
                    }
                }
                subscriber.onCompleted()
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .onBackpressureLatest()
            .observeOn(AndroidScheduler.mainThread())
            .subscribe({ progress ->
                alertDialog.setMessage("正在下载 $progress%")
            }, { error ->
                alertDialog.dismiss()
                Toast.makeText(activity, "下载失败：${error.message}", Toast.LENGTH_SHORT).show()
            }, {
                alertDialog.dismiss()
                install(file)
            })
    }

    private fun install(file: File) {
        val uri = FileProvider.getUriForFile(activity, authority ?: "${activity.packageName}.myfileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
