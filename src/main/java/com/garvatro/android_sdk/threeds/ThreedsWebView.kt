/*
 * A WebView that enables JavaScript and DOM storage and loads the given URL as soon as it is
 * constructed. Before destroy, it clears history, pauses, and removes child views.
 */
package com.garvatro.android_sdk.threeds

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/**
 * The only constructor is (context, url), so this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ThreedsWebView(
    context: Context,
    val urlToLoad: String
) : WebView(context) {

    init {
        // JavaScript and DOM storage are on before the challenge page starts loading.
        configureSettings()
        loadUrl(urlToLoad)
    }

    private fun cleanup() {
        clearHistory()
        onPause()
        removeAllViews()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    override fun destroy() {
        cleanup()
        super.destroy()
    }
}
