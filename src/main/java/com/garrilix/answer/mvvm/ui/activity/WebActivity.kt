package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Shows the page at the "web_url" extra; it has no title bar, so web_titlebar_bg_is_alpha has nothing to style. */
class WebActivity : AppCompatActivity() {

    /**
     * A plain WebViewClient keeps link taps loading inside this WebView instead of opening another
     * app.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply {
            webViewClient = WebViewClient()
            // A missing extra loads the empty string rather than passing null to loadUrl.
            loadUrl(intent.getStringExtra("web_url") ?: "")
        })
    }
}
