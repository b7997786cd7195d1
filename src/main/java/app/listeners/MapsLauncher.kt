/*
 * Opens a map at a coordinate. It first targets the Google Maps app with a geo URI whose pin is
 * labelled with placeName. If that intent resolves to no activity, it falls back to any app that
 * handles a maps web link. The arguments are copied into file-level lateinit properties, and the
 * fallback reads them from there.
 */
@file:JvmName("MapsLauncher")

package app.listeners

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

lateinit var packageManager: PackageManager
lateinit var context: Context

fun openInMaps(context: Context, packageManager: PackageManager,
               lat: Double, lng: Double, placeName: String) {

    app.listeners.packageManager = packageManager
    app.listeners.context = context

    val gmmIntentUri = Uri.parse("geo:$lat,$lng?q=$lat,$lng($placeName)")
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    mapIntent.setPackage("com.google.android.apps.maps")

    // If neither intent resolves, nothing is started and no error is raised.
    mapIntent.resolveActivity(packageManager)?.let {
        context.startActivity(mapIntent)
    } ?: kotlin.run {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://maps.google.com/maps?q=$lat,$lng")
        )

        // Fall back to any app that can open the maps web link
        intent.resolveActivity(app.listeners.packageManager)?.let {
            app.listeners.context.startActivity(intent)
        }
    }
}
