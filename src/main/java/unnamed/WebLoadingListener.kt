package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** Hears a web view load its pages: start, finish, errors, title and progress. */
interface WebLoadingListener {
    /**
     * Every parameter is nullable, so implementations must cope with a missing view, url, request,
     * response, error or title.
     */
    fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?)
    fun onPageFinished(webView: WebView?, url: String?)
    fun onReceivedHttpError(webView: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?)
    fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?)
    fun onReceivedTitle(webView: WebView?, title: String?)
    fun onProgressChanged(webView: WebView?, progress: Int)
}
