package app.dispatch

import lifecycle.ForegroundListener

// Tells each listener, in order, the app's new foreground state.
class ForegroundEvent(val listeners: List<ForegroundListener>, val inForeground: Boolean) : Runnable {

    override fun run() {
        for (listener in listeners) {
            listener.onForegroundChanged(inForeground)
        }
    }
}
