package listeners

import displayunits.RetryClickListener

/** Receives the CleverTap display units (banners) the application keeps for the home screen. */
interface NavigationCallbacks {
    fun onBannerUnitsReceived(bannerUnits: ArrayList<RetryClickListener>?)
}
