package appbase

import android.content.Context

/**
 * Secondary-dex installation (MultiDex.install). Android 5.0 and later load every dex file of the APK
 * natively, so on the API levels this app runs on there is nothing left to install.
 */
object ContextInstaller {
    @JvmStatic
    fun install(context: Context) = Unit
}
