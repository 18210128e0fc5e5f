/*
 * Shows the page at ringUrl in a full-screen popup, inside a JLWebView added to dialogContentLay.
 * Back presses walk the WebView history until it reaches ringUrl or cannot go back, and then close
 * the popup. Page script can close the popup through the KuYinExt interface, and download links
 * are handed to another app with a VIEW intent. On dismiss, onClose runs first and then the
 * WebView is destroyed and detached.
 */
package com.garrilix.cvideo.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout
import com.garrilix.common.webview.JLWebView
import com.garrilix.cvideo.R
import com.garrilix.cvideo.utils.JsCallbackBridge
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.impl.FullScreenPopupView
import java.net.URLDecoder
import unnamed.WebLoadingListener

@SuppressLint("ViewConstructor")
class VideoRingDialog(
    private val activity: Activity,
    private val ringUrl: String,
    private val onClose: () -> Unit
) : FullScreenPopupView(activity), WebLoadingListener, DownloadListener {
    private var webView: JLWebView? = null


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_empty_view
    }

    override fun onCreate() {
        super.onCreate()
        hostWindow.run {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard attach to web inputs.
            // STATE_VISIBLE asks for the keyboard when the window gains focus, and ADJUST_RESIZE
            // shrinks the window so fields stay above it.
            clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        setupWebView()
        // Of these callbacks only onBackPressed does work. Returning true marks the back press as
        // handled, so goBackOrDismiss replaces the popup's default close.
        popupInfo.xPopupCallback = object : XPopupCallback {
            override fun onCreated(view: BasePopupView?) {
            }

            override fun onKeyboardStateChanged(view: BasePopupView?, height: Int) {
            }

            override fun onShow(view: BasePopupView?) {
            }

            override fun onClickOutside(view: BasePopupView?) {
            }

            override fun beforeDismiss(view: BasePopupView?) {
            }

            override fun onDismiss(view: BasePopupView?) {
            }

            override fun onDrag(
                view: BasePopupView?,
                value: Int,
                percent: Float,
                upOrLeft: Boolean
            ) {
            }

            override fun beforeShow(view: BasePopupView?) {
            }

            override fun onBackPressed(view: BasePopupView?): Boolean {
                goBackOrDismiss()
                return true
            }
        }
    }

    private fun goBackOrDismiss() {
        // If webView is null, canGoBack is null rather than true, and the popup is dismissed.
        val canGoBack = webView?.canGoBack()
        if (canGoBack == true) {
            // The current URL is decoded before the comparison. With history ringUrl then page B,
            // a back press on B goes back, and one on ringUrl dismisses even though history
            // remains.
            val url = URLDecoder.decode(webView?.curLoadUrl)
            // An empty current URL or an empty ringUrl leaves nothing to compare, so the popup
            // closes instead of going back.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ringUrl) || ringUrl == url) {
                dismiss()
            } else {
                webView?.goBack()
            }
        } else {
            dismiss()
        }
    }

    private fun setupWebView() {
        webView = JLWebView(activity, activity).apply {
            // JavaScript interface methods are called off the main thread, so the dismiss is
            // posted to the WebView's UI thread.
            addJavascriptInterface(JsCallbackBridge {
                post {
                    dismiss()
                }
            }, "KuYinExt")
            // Inside apply, this is the JLWebView, so the dialog is named explicitly as the
            // listener.
            setWebLoadingListener(this@VideoRingDialog)
            setDownloadListener(this@VideoRingDialog)
            // Lets pages in this WebView send and store third-party cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            // A transparent background lets the popup show through until the page paints.
            setBackgroundColor(Color.TRANSPARENT)
        }
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        findViewById<LinearLayout>(R.id.dialogContentLay).addView(webView, layoutParams)

        // The page is loaded only after the WebView is attached to the layout.
        webView?.loadUrl(ringUrl)
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
    }

    override fun onReceivedHttpError(
        webView: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
    }

    override fun onReceivedError(
        webView: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
    }

    override fun onProgressChanged(webView: WebView?, progress: Int) {
    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // A null or empty URL is ignored, so no intent is built.
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // BROWSABLE limits the match to activities that accept links opened from a
                // browser.
                addCategory(Intent.CATEGORY_BROWSABLE)
                data = Uri.parse(url)
            }
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on the phone opens the link, so the download is dropped.
            }
        }
    }

    private fun destroyWebView() {
        webView?.run {
            val tempWebView = this
            // The field is cleared before destroy, so goBackOrDismiss and setup calls made later
            // see null rather than a destroyed WebView.
            webView = null
            tempWebView.destroy()
            (tempWebView.parent as? ViewGroup)?.removeView(tempWebView)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // onClose runs while the WebView still exists, and the teardown follows.
        onClose()
        destroyWebView()
    }
}
