package location

/** Location requests that are waiting for their answer; each is answered once, then dropped. */
class LocationRequester {
    val pendingRequests: MutableSet<PendingRequest> = LinkedHashSet()

    fun interface Listener {
        fun onRequestDone(result: Any?)
    }

    class PendingRequest(val owner: LocationRequester, val listener: Listener?, val result: Any?) {
        var done = false
    }
}
