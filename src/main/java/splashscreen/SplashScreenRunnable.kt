package splashscreen

/**
 * The target must be the app's View.UiCallback; any other listener throws ClassCastException.
 */
class SplashScreenRunnable(
        val target: SplashScreenListener,
        val viewProvider: SplashScreenViewProvider
) : Runnable {

    // Hands the view provider over to the listener
    override fun run() {
        (target as com.garvatro.android_sdk.View.UiCallback).onSplashScreenExit(viewProvider)
    }
}
