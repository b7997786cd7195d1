package appcore

import android.content.Context

/** The app's core SDK instance (FirebaseApp): made once from the application context. */
class CoreApp private constructor(val context: Context) {

    /** Fails for an instance that is not the one [initialize] made. */
    fun ensureActive() = check(current === this) { "CoreApp was not initialized with this instance" }

    companion object {
        private var current: CoreApp? = null

        @JvmStatic
        @Synchronized
        fun initialize(context: Context): CoreApp = current ?: CoreApp(context.applicationContext ?: context).also { current = it }
    }
}
