/*
 * Reads the extras that start() puts in and loads the page with JavaScript and DOM storage on.
 * Both the back arrow and system back go through one dispatcher callback, which steps back through
 * the page history before finishing.
 */
package com.garrilix.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common_ui.R

/** Shows a web page (extras Url, Title, isShowClose) under a title bar; back goes back in the page history first. */
class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        webView = findViewById(R.id.webView)
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("Title")
        // Going through the dispatcher makes the arrow behave exactly like system back, using the
        // callback added below.
        findViewById<View>(R.id.ivBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<View>(R.id.tvClose).apply {
            // The close view shows only when isShowClose is true and finishes at once, skipping
            // the page history.
            visibility = if (intent.getBooleanExtra("isShowClose", false)) View.VISIBLE else View.GONE
            setOnClickListener { finish() }
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("Url").orEmpty())
        onBackPressedDispatcher.addCallback(this) {
            if (webView.canGoBack()) webView.goBack() else finish()
        }
    }

    override fun onDestroy() {
        // Releases the WebView's resources when the activity goes away.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, title: String?, showClose: Boolean) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("Url", url)
                    .putExtra("Title", title)
                    .putExtra("isShowClose", showClose)
            )
        }
    }
}
