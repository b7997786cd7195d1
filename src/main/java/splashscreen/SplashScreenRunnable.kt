package splashscreen

/**
 * The target must be the checkout view type; any other listener throws ClassCastException.
 */
class SplashScreenRunnable(
        val target: SplashScreenListener,
        val viewProvider: SplashScreenViewProvider
) : Runnable {

    // Hands the view provider over to the listener
    override fun run() {
        (target as com.garvatro.android_sdk.View.b_2).g(viewProvider)
    }
}
