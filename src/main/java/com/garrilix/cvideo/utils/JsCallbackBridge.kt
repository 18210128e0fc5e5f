package com.garrilix.cvideo.utils

import android.webkit.JavascriptInterface

/** The ringtone page's bridge: the page calls close() (on the JS side, KuYinExt.close()) when it is done. */
class JsCallbackBridge(private val onCall: () -> Unit) {

    /**
     * WebView calls this on its own background thread, not the main thread.
     */
    @JavascriptInterface
    fun close() {
        onCall()
    }
}
