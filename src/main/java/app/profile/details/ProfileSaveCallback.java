/*
 * Serves as both callbacks of the profile save request: accept handles the saved profile and run
 * ends the loading state. The mode argument is accepted but not stored, so both instances created
 * by the click listener behave alike.
 */
package app.profile.details;

import com.garritra.models.Profile;

import app.analytics2.AnalyticsTracker;
import app.base.RxViewModel;
import app.checks.Checks;
import app.rx.functions.CompletionAction;
import app.rx.functions.ValueConsumer;

public final class ProfileSaveCallback implements CompletionAction, ValueConsumer {

    public final ProfileDetailsViewModel viewModel;

    public ProfileSaveCallback(ProfileDetailsViewModel viewModel, int mode) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        ProfileDetailsViewModel viewModel = this.viewModel;
        Profile profile = (Profile) o;
        Checks.checkNotNullParameter(viewModel, "this$0");
        viewModel.saveSuccess.setValue(Boolean.TRUE);
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        // A null profile fails here, after saveSuccess has already been set.
        Checks.checkNotNullExpressionValue(profile, "it");
        tracker.pushProfile(profile);
        viewModel.userManager.setUser(profile);
    }

    @Override
    public void run() {
        RxViewModel viewModel = this.viewModel;
        Checks.checkNotNullParameter(viewModel, "this$0");
        // Loading is reset through the RxViewModel type, which restores the save button and hides
        // the progress bar through the loading observer.
        viewModel.loading.setValue(Boolean.FALSE);
    }
}
