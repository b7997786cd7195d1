/*
 * Loads a URL passed in the intent into a WebView under a toolbar titled from the intent.
 * createIntent builds that intent with the URL, title and a false THREE_DS flag, while intents
 * with THREE_DS true also get a WebChromeClient, DOM storage and a ThreeDsWebViewClient. Back or
 * up navigation returns RESULT_CANCELED with the launching intent and finishes.
 */
package com.garritra.ui.webView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import androidx.appcompat.widget.Toolbar
import app.config.BaseActivity
import com.garritra.R
import kotlinx.android.synthetic.main.activity_web_view.*
import java.util.HashMap
import webclients.ThreeDsWebViewClient

class WebViewActivity : BaseActivity(R.layout.activity_web_view) {


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = intent.getStringExtra("title") ?: ""

        setupToolbar(toolbar as Toolbar, title)
        if (intent.hasExtra("URL")) {
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Basic null"
            val url = intent.getStringExtra("URL") ?: null
            // A null URL extra loads nothing; the header map is sent only with this first request.
            url?.let { webView.loadUrl(it, headers) }
            // Only intents whose THREE_DS extra is true take this branch; intents from
            // createIntent store false and skip it.
            if (intent.getBooleanExtra("THREE_DS", false)) {
                webView.webChromeClient = WebChromeClient()
                webView.settings.domStorageEnabled = true
                webView.webViewClient = ThreeDsWebViewClient(this)
            }

        }
        // Set on every launch, including ones without a URL extra.
        webView.settings.javaScriptEnabled = true
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun createIntent(context: Context?, url: String, title: String?): Intent {
            // title may be null; onCreate then shows an empty toolbar title.
            return Intent(context, WebViewActivity::class.java)
                .putExtra("URL", url)
                    .putExtra("THREE_DS", false)
                    .putExtra("title", title)
        }
    }
}
