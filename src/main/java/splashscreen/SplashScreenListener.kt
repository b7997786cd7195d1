package splashscreen

/**
 * Told when the splash screen is about to leave, with the view provider to animate it out.
 */
interface SplashScreenListener
