package app.future

import android.util.Log

// Log output of the background work code, under tags made by tag().
class Logger private constructor() {

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private const val PREFIX = "WM-"
        private const val MAX_TAG_LENGTH = 23

        private val instance = Logger()

        // The shared logger.
        @JvmStatic
        fun get(): Logger = instance

        // "WM-" + name, cut to Android's 23-character tag limit.
        @JvmStatic
        fun tag(name: String): String = (PREFIX + name).take(MAX_TAG_LENGTH)
    }
}
