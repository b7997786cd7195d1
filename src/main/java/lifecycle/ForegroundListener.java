package lifecycle;

import android.app.Activity;

/**
 * Receives ForegroundMonitor's foreground changes and every activity resume.
 */
public interface ForegroundListener {
    /**
     * Called when the app's foreground state changes.
     *
     * @param inForeground Indicates the current foreground state.
     */
    void onForegroundChanged(
        final boolean inForeground);

    /**
     * Called when an activity is resumed.
     *
     * @param activity Current activity.
     */
    void onActivityResumed(
        final Activity activity);
}
