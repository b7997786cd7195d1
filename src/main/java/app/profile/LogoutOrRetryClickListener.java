/*
 * Handles two profile-screen buttons, chosen by kind. Kind 0 logs the user out; any other value
 * retries loading the profile content. Logout clears user data, posts a LogoutEvent on the shared
 * bus and refreshes the fragment. It then records the logout in analytics and pushes the new login
 * status as a profile property. Retry hides the error view, shows the progress bar and asks the
 * fragment to reload.
 */
package app.profile;

import android.view.View;
import android.widget.ProgressBar;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AnalyticsTracker2;

import checks.Checks;

import com.garritra.R;

import events.EventBus;
import events.LogoutEvent;

import measurement.MeasurementClient;
import measurement.MeasurementTask;

import java.util.HashMap;
import java.util.Objects;

public final class LogoutOrRetryClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Checks.checkNotNullParameter(fragment, "this$0");
                fragment.userManager.clearUserData();
                {
                    EventBus.bus.post(new LogoutEvent());
                }
                // Runs after the data is cleared and the event is posted, so updateContent works
                // against user data that is already cleared.
                fragment.updateContent();
                {
                    AnalyticsTracker2 eventLogger = AnalyticsTracker.eventLogger;
                    eventLogger.trackEvent("Logout", "log_out", "uuqwyr", null);
                    // Hands a task for the analytics client to its executor
                    MeasurementClient client = eventLogger.firebaseAnalytics.client;
                    Objects.requireNonNull(client);
                    MeasurementTask task = new MeasurementTask(client, null, 0);
                    client.executor.execute(task);
                }
                {
                    HashMap<String, Object> profileProperties = new HashMap<>();
                    {
                        // Read after clearUserData, so the pushed status is the value after
                        // logout.
                        profileProperties.put("Login Status", AnalyticsTracker.INSTANCE.isLoggedIn());
                        AnalyticsTracker.cleverTap.pushProfile(profileProperties);
                    }
                }
                return;
            default:
                Checks.checkNotNullParameter(fragment, "this$0");
                View errorView = fragment.getCachedView(R.id.errorView);
                Checks.checkNotNullExpressionValue(errorView, "errorView");
                // 4 is View.INVISIBLE and 0 is View.VISIBLE. INVISIBLE hides the error view but
                // keeps its space in the layout.
                errorView.setVisibility(4);
                // The cast to ProgressBar fails with ClassCastException if the cached view under
                // that id is of another type.
                View progressBar = (ProgressBar) fragment.getCachedView(R.id.progressBar);
                Checks.checkNotNullExpressionValue(progressBar, "progressBar");
                progressBar.setVisibility(0);
                fragment.updateContent();
                return;
        }
    }

    public LogoutOrRetryClickListener(ProfileFragment profileFragment, int i) {
        this.kind = i;
        this.fragment = profileFragment;
    }
}
