package unnamed

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Saves the picture at [setUrl] into the app's Pictures folder on a worker thread; the
 * [DownloadListener] hears the end on the main thread.
 */
class ImageDownloader(context: Context) {
    private val appContext = context.applicationContext
    private var url: String = ""
    private var listener: DownloadListener? = null

    fun setUrl(url: String) {
        this.url = url
    }

    fun setListener(listener: DownloadListener) {
        this.listener = listener
    }

    /** The file the picture goes to. */
    fun targetFile(): File {
        // With no external storage, the picture goes to the app's internal files/Pictures.
        val dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(appContext.filesDir, "Pictures")
        val name = url.substringAfterLast('/').substringBefore('?').ifEmpty { "wallpaper_${url.hashCode()}.png" }
        return File(dir, name)
    }

    fun start() {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val ok = try {
                val conn = URL(url).openConnection() as HttpURLConnection
                try {
                    // Any status other than 200, redirects included, counts as a failure.
                    if (conn.responseCode != HttpURLConnection.HTTP_OK) throw java.io.IOException("HTTP ${conn.responseCode}")
                    val file = targetFile()
                    // Creates the folder the first time a picture is saved.
                    file.parentFile?.mkdirs()
                    conn.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                    true
                } finally {
                    // Runs on failure too, so the connection is always closed.
                    conn.disconnect()
                }
            } catch (e: Exception) {
                // Every exception ends in onError, a malformed url included.
                false
            }
            // The listener is read at delivery time, so one set after start() still hears the
            // result.
            main.post { if (ok) listener?.onSuccess() else listener?.onError() }
        }.start()
    }
}
