/*
 * Shifts the splash icon vertically by half the gap between the top and bottom system window
 * insets. With a top inset of 80 and a bottom inset of 20, translationY becomes -30.
 */
package splashscreen

import android.app.Activity
import android.view.View

class TranslatedSplashScreen constructor(ctx: Activity) : SplashScreenViewDelegate(ctx) {

    override fun applyWindowInsets(v: View, splashScreenViewProvider: SplashScreenViewProvider) {
        val rootWindowInsets = v.rootWindowInsets
        val insetsDelta = rootWindowInsets.systemWindowInsetTop
                .minus(rootWindowInsets.systemWindowInsetBottom)
        splashScreenViewProvider.impl.iconView.translationY = -insetsDelta.toFloat().div(2f)
    }
}
