package splashscreen

import android.app.Activity
import android.view.View

/**
 * Lays the splash screen view of [activity] out against the window insets.
 */
open class SplashScreenViewDelegate(val activity: Activity) {

    /** Adjusts the splash view for the insets of [v]; the base leaves it where the layout put it. */
    open fun applyWindowInsets(v: View, splashScreenViewProvider: SplashScreenViewProvider) {
    }
}
