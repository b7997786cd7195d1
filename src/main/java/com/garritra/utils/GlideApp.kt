package com.garritra.utils

import android.content.Context
import app.listeners.AppRequestManager
import app.util.CommonUtils

/** Entry point of the app's Glide requests (generated GlideApp). */
object GlideApp {
    @JvmStatic
    fun with(context: Context): AppRequestManager = CommonUtils.getGlideRequests(context)
}
