package com.garrilix.walk.home.activity

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R

/** The report page: shows the "url" extra's page for the wallpaper whose id is the "id" extra. */
class WebReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TextView>(R.id.tv_title).setText(R.string.wp_report)
        findViewById<TextView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web_view).apply {
            // A plain WebViewClient keeps links opened by the report page inside this WebView.
            webViewClient = WebViewClient()
            loadUrl(reportUrl())
        }
    }

    /** The report page's address with the wallpaper's id added. */
    fun reportUrl(): String {
        val url = intent.getStringExtra("url").orEmpty()
        // Without an "id" extra the url is loaded as given; a missing "url" extra gives the empty
        // string.
        val id = intent.getStringExtra("id") ?: return url
        // The page's own query parameters are kept, and the id is appended encoded.
        return Uri.parse(url).buildUpon().appendQueryParameter("id", id).build().toString()
    }
}
