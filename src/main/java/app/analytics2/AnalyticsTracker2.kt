/*
 * Sends analytics events and user properties to Firebase Analytics, and mirrors each event to the
 * Kochava tracker. trackEvent logs to Firebase first, then sendKochavaEvent turns the same Bundle
 * into JSON for the tracker. The shared instance wraps the FirebaseAnalytics that TrackerStarter
 * holds.
 */
package app.analytics2

import android.os.Bundle
import app.common.ValueUtils.asJsonObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.kochava.tracker.events.Events
import org.json.JSONObject

class AnalyticsTracker2(@JvmField val firebaseAnalytics: FirebaseAnalytics) {
    companion object {

        /**
         * Built on first access, so TrackerStarter.firebaseAnalytics must be set by then, or the
         * !! throws.
         */
        val instance by lazy { AnalyticsTracker2(TrackerStarter.firebaseAnalytics!!) }
    }

    fun trackEvent(kochavaName: String, event: String, adjustToken: String, bundle: Bundle? = null) {
        firebaseAnalytics.logEvent(event, bundle)
        sendKochavaEvent(event, bundle)
    }

    fun sendKochavaEvent(name: String, bundle: Bundle?) {
        // A null bundle is treated as empty, so the event still goes out with no parameters.
        val kbundle = bundle ?: Bundle()
        val kjson = JSONObject()
        for (key in kbundle.keySet()) {
            val value = kbundle.get(key)
            // Common primitive types keep their JSON type; anything else, including a null value,
            // is stored as its string form.
            when (value) {
                is String -> kjson.put(key, value)
                is Int -> kjson.put(key, value)
                is Double -> kjson.put(key, value)
                is Long -> kjson.put(key, value)
                is Boolean -> kjson.put(key, value)
                is Float -> kjson.put(key, value)
                else -> kjson.put(key, "$value")
            }
        }

        with(Events.getInstance() as Events) {
            synchronized(a) {
                val params = asJsonObject(kjson)
                // An empty parameter set is sent as null instead of an empty object.
                if (params != null && params.length() > 0) {
                    f(name, params.k())
                } else {
                    f(name, null)
                }
            }
        }
    }


    fun setUserProperties(bundle: Bundle) {
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            // Non-empty values are cut to their first 36 characters, so a 40-character value keeps
            // 36; a null value passes null to setUserProperty.
            firebaseAnalytics.setUserProperty(key, value?.toString()?.let { if (it.isNotEmpty()) it.take(36) else it })
        }
    }

}
