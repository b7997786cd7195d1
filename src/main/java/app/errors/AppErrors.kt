package app.errors

import java.io.IOException

/** Failures the screens tell apart from server errors. */
object AppErrors {
    /** The request could not reach the server. */
    open class NetworkException(message: String) : IOException(message)
}
