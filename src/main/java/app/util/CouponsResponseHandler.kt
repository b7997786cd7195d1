package app.util

import logging.Logger

/** Logs a failed coupons request before its error reaches the screen. */
object CouponsResponseHandler : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        Logger.e(value as Throwable?, "getCoupons()")
    }
}
