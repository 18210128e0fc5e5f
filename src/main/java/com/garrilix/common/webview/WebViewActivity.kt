package com.garrilix.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R

/** Shows the page at the "Url" extra under the "Title" extra. */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("Title")
        findViewById<TextView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web_view).apply {
            // A plain WebViewClient keeps links inside this view rather than handing them to a
            // browser.
            webViewClient = WebViewClient()
            // Without a Url extra, an empty address is loaded.
            loadUrl(intent.getStringExtra("Url") ?: "")
        }
    }

    companion object {
        /** Opens [url] under [title]; [newTask] starts it in a new task, as a non-activity context needs. */
        @JvmStatic
        fun launch(context: Context?, url: String, title: String, newTask: Boolean) {
            // Without a context, nothing opens.
            context ?: return
            val intent = Intent(context, WebViewActivity::class.java).putExtra("Url", url).putExtra("Title", title)
            // Starting from a non-activity context without NEW_TASK throws.
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
