package callbacks

import displayunits.BannerUnit

/** Receives the CleverTap display units (banners) meant for the main screen. */
interface NavigationCallbacks {
    fun showBanners(newBanners: ArrayList<BannerUnit>?)
}
