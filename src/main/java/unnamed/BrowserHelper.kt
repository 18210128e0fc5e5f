package unnamed

import android.webkit.WebSettings
import com.garrilix.common.app.AppConfig

/** Gets the in-app browser ready before a web page is opened. */
object BrowserHelper {

    /** Loads the WebView provider now, so the page that follows opens without the first-use delay. */
    @JvmStatic
    fun prepare() {
        // Failures are only logged: the page can still open, just without the warm-up.
        try {
            WebSettings.getDefaultUserAgent(AppConfig.instance)
        } catch (e: Exception) {
            AppLog.e("BrowserHelper", e.toString())
        }
    }
}
