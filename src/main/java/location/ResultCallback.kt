package location

/** Told the result of a location request; null when there is none. */
fun interface ResultCallback {
    fun onResult(result: Any?)
}
