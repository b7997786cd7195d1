package app.delivery

import android.content.Intent
import android.provider.Settings

/** The GPS dialog's confirm button: opens the system location settings. */
class LocationSettingsAction(private val fragment: DeliveryAddressFragment) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
