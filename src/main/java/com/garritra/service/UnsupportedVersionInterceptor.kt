package com.garritra.service

import android.content.Intent
import app.config.AppGlobals
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Every request carries the AppVersion header; a backend that no longer serves that version answers
 * 426 Upgrade Required. The answer is passed on unchanged and UnsupportedVersionActivity is opened on
 * a fresh task, so the user can only update.
 */
class UnsupportedVersionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == HTTP_UPGRADE_REQUIRED) {
            val context = AppGlobals.applicationContext
            context.startActivity(
                Intent().setClassName(context, "com.garritra.ui.unsupportedVersion.UnsupportedVersionActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
        return response
    }

    companion object {
        const val HTTP_UPGRADE_REQUIRED = 426
    }
}
