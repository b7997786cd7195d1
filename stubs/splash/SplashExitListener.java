// Stands in for AndroidX core-splashscreen's exit listener (renamed) on the platform API 31 splash
// screen: fades the splash screen view out and removes it.
package splash;

import android.app.Activity;
import android.window.SplashScreen;
import android.window.SplashScreenView;

public class SplashExitListener implements SplashScreen.OnExitAnimationListener {
    public final Activity activity;
    public boolean exited;

    public SplashExitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashScreenExit(SplashScreenView view) {
        exited = true;
        view.animate().alpha(0f).setDuration(300L).withEndAction(view::remove).start();
    }
}
