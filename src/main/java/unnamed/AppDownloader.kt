package unnamed

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.garrilix.common.utils.ToastUtils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads one app package at a time into the app's download folder, under [setFileName]'s name,
 * and says with a toast when it is done or failed.
 */
class AppDownloader private constructor(private var context: Context) {

    /**
     * Volatile because start's caller sets it, the main looper clears it, and getInstance reads
     * it.
     */
    @Volatile
    var isRunning = false
        private set

    private var fileName = "app.apk"
    private var downloadUrl: String? = null
    private var showNotify = true
    private var description: String? = null
    private var icon = 0

    fun setFileName(name: String) {
        fileName = name
    }

    fun setDownloadUrl(url: String?) {
        downloadUrl = url
    }

    /** Whether the start of the download is announced. */
    fun setShowNotify(show: Boolean) {
        showNotify = show
    }

    fun setDescription(desc: String?) {
        description = desc
    }

    fun setIcon(resId: Int) {
        icon = resId
    }

    /** The file the package is saved to. */
    fun getFile(): File = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, fileName)

    fun start() {
        val url = downloadUrl
        // A second start while one runs, or a start with no url, is ignored without a toast.
        if (isRunning || url.isNullOrEmpty()) return
        isRunning = true
        if (showNotify) ToastUtils.showToast("开始下载${description ?: fileName}")
        // The path is fixed now, so a later setFileName does not move a download that is already
        // running.
        val file = getFile()
        // The network work runs on its own thread; only the end is posted to the main thread.
        Thread {
            val ok = try {
                val conn = URL(url).openConnection() as HttpURLConnection
                try {
                    // Any status but 200 counts as a failure, and nothing is written.
                    if (conn.responseCode != HttpURLConnection.HTTP_OK) false
                    else {
                        file.parentFile?.mkdirs()
                        // Overwrites a file of the same name; both streams close even when the
                        // copy throws.
                        conn.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                        true
                    }
                } finally {
                    // The connection is dropped whatever the outcome.
                    conn.disconnect()
                }
            } catch (e: Exception) {
                AppLog.d("AppDownloader", "download failed: $e")
                false
            }
            // isRunning clears on the main thread; only after that can start run again.
            Handler(Looper.getMainLooper()).post {
                isRunning = false
                ToastUtils.showToast(if (ok) "下载完成：$fileName" else "下载失败，请稍后重试")
            }
        }.start()
    }

    companion object {
        @Volatile
        private var instance: AppDownloader? = null

        /**
         * Double-checked singleton. The context is refreshed only while no download runs, so a
         * running download keeps the one it began with.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDownloader =
            (instance ?: synchronized(this) {
                // Keeps the application context, not the caller's, so no activity is held.
                instance ?: AppDownloader(context.applicationContext).also { instance = it }
            }).also { if (!it.isRunning) it.context = context.applicationContext }
    }
}
