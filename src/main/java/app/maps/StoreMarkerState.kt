package app.maps

/**
 * The store screen's name for a marker on the Google map: StoresActivity stores the markers that
 * GoogleMap.addMarker returns under this type and hands them back as Google markers.
 */
typealias StoreMarkerState = com.google.android.gms.maps.model.Marker
