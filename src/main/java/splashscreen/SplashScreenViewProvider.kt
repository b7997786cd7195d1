/*
 * Picks the splash screen implementation for the running Android version and exposes its view
 * through impl and splashScreenView. On API 31 and later it uses PlatformSplashScreenView, which
 * serves the view and icon from a platform SplashScreenView. Otherwise a LegacySplashScreenView
 * inflates the app's own splash layout lazily, on first access.
 */
package splashscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.window.SplashScreenView
import com.garritra.R

@SuppressLint("ViewConstructor")
class SplashScreenViewProvider constructor(ctx: Activity) {

    @SuppressLint("NewApi")
    val impl: LegacySplashScreenView = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PlatformSplashScreenView(ctx)
        // An API 30 build with a nonzero PREVIEW_SDK_INT is a preview of the next release, so it
        // gets the platform view too.
        Build.VERSION.SDK_INT == Build.VERSION_CODES.R &&
                Build.VERSION.PREVIEW_SDK_INT > 0 -> PlatformSplashScreenView(ctx)
        else -> LegacySplashScreenView(ctx)
    }

    open class LegacySplashScreenView(val activity: Activity) {
        val lazyView: Lazy<ViewGroup> = lazy {
            FrameLayout.inflate(activity, R.layout.splash_screen_view, null) as ViewGroup
        }

        open val splashScreenView: ViewGroup
            get() = lazyView.value

        open val iconView: View
            get() = splashScreenView.findViewById(R.id.splashscreen_icon_view)

        init {
            // Building the object adds the inflated layout to the content view. This is skipped
            // for the platform subclass, which uses the platform view instead.
            if (this !is PlatformSplashScreenView) {
                activity.findViewById<ViewGroup>(android.R.id.content).addView(lazyView.value)
            }
        }
    }

    class PlatformSplashScreenView(activity: Activity) : LegacySplashScreenView(activity) {
        /**
         * This must be assigned before splashScreenView or iconView is read, or the lateinit
         * access throws.
         */
        lateinit var platformView: SplashScreenView

        override val splashScreenView: ViewGroup
            get() = platformView

        override val iconView: View
            get() = platformView.iconView!!
    }

    val splashScreenView: View
        get() = impl.splashScreenView
}
