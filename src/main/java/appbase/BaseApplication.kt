package appbase

import android.app.Application
import displayunits.RetryClickListener

/** The app's Application base: it receives the banner units the messaging SDK delivers. */
abstract class BaseApplication : Application() {
    abstract fun onBannerUnitsReceived(bannerUnits: ArrayList<RetryClickListener>?)
}
