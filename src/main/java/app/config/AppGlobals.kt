/*
 * Holds the process-wide Gson, the Application and a private preferences file named after the
 * package.
 */
package app.config

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

object AppGlobals {

    val instance: AppGlobals get() = this

    lateinit var gson: Gson

    val applicationContext: Context
        get() = app

    /**
     * Lazy, so the first read needs app already assigned or the lateinit access throws.
     */
    val preferences: SharedPreferences by lazy {
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    lateinit var app: Application

}
