// Stands in for AndroidX core-splashscreen's SplashScreen.Impl (shrunk name; the library is not
// served). b = install, c = setOnExitAnimationListener: once the content is laid out the listener
// (the app's View.UiCallback) gets a view provider for the splash screen view.
package j0

import android.app.Activity
import android.view.View
import splashscreen.SplashScreenViewProvider

open class b_2(@JvmField val activity: Activity) {
    @JvmField var installed = false
    @JvmField var exitListener: Any? = null

    open fun b() {
        installed = true
    }

    open fun c(listener: Any) {
        exitListener = listener
        val content = activity.findViewById<View>(android.R.id.content)
        content.post {
            (listener as com.garvatro.android_sdk.View.UiCallback).onSplashScreenExit(SplashScreenViewProvider(activity))
        }
    }
}
