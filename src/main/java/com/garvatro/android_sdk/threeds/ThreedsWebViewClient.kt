package com.garvatro.android_sdk.threeds

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Follows a 3-D Secure page to its end: when the bank redirects to a success or failure address
 * (a path segment or a `status` query of "success", "failure" or "failed"), [onResult] gets the
 * outcome, once. [b] ends the page as failed, for a page that never finishes.
 */
open class ThreedsWebViewClient(private val onResult: (Boolean) -> Unit) : WebViewClient() {
    private var done = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        outcome(url)?.let { finish(it) }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val result = outcome(url) ?: return false
        finish(result)
        return true
    }

    private fun outcome(url: String?): Boolean? {
        val uri = android.net.Uri.parse(url ?: return null)
        val words = uri.pathSegments + listOfNotNull(uri.getQueryParameter("status"))
        return when {
            words.any { it.equals("success", true) } -> true
            words.any { it.equals("failure", true) || it.equals("failed", true) } -> false
            else -> null
        }
    }

    private fun finish(success: Boolean) {
        if (done) return
        done = true
        onResult(success)
    }

    companion object {
        @JvmStatic
        fun b(client: ThreedsWebViewClient) = client.finish(false)
    }
}
