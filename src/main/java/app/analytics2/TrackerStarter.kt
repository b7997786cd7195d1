package app.analytics2

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import com.kochava.tracker.Tracker

/**
 * Starts the Kochava tracker with the given app GUID.
 */
object TrackerStarter {

    var firebaseAnalytics: FirebaseAnalytics? = null


    /**
     * Starts the shared Tracker instance. appGUID may be null and is passed through unchanged.
     */
    fun start(application: Application, appGUID: String?) {
        val t = Tracker.getInstance()
        t.startWithAppGuid(application, appGUID)
    }
}
