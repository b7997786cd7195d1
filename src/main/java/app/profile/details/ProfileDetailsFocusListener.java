/*
 * Manages the Instagram field (mode 0) or the Twitter field (any other mode) on focus changes.
 * When the field gains focus, a TwitterHandleWatcher is attached to it; when it loses focus, the
 * helper text of its TextInputLayout is cleared.
 */
package app.profile.details;

import android.view.View;

import app.checks.Checks;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garritra.R;
import com.garritra.ui.profileDetails.ProfileDetailsActivity;

public final class ProfileDetailsFocusListener implements View.OnFocusChangeListener {

    // 0 handles the Instagram field, anything else the Twitter field
    public final int mode;
    public final ProfileDetailsActivity activity;
    /**
     * The watcher is created the first time focus is gained and kept for this listener's lifetime.
     * It is never detached when focus is lost.
     */
    private TwitterHandleWatcher watcher;

    public ProfileDetailsFocusListener(ProfileDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0: {
                ProfileDetailsActivity activity = this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                // One watcher is reused; it is detached before being attached again on focus gain.
                if (hasFocus) {
                    // Removing the watcher before adding it keeps it registered once, so repeated
                    // focus gains don't stack duplicate listeners on the field.
                    View instagramField = activity.findCachedView(R.id.instagram);
                    if (this.watcher == null) this.watcher = new TwitterHandleWatcher(activity);
                    ((TextInputEditText) instagramField).removeTextChangedListener(this.watcher);
                    ((TextInputEditText) instagramField).addTextChangedListener(this.watcher);
                } else {
                    // On focus loss, the field's layout gets an empty helper text, clearing any
                    // text shown under it.
                    View instagramLayout = activity.findCachedView(R.id.inputInstagram);
                    ((TextInputLayout) instagramLayout).setHelperText("");
                }
                return;
            }
            default: {
                ProfileDetailsActivity activity = this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    View twitterField = activity.findCachedView(R.id.twitter);
                    // This branch mirrors the Instagram branch, using the Twitter field with its
                    // own lazily created watcher.
                    if (this.watcher == null) this.watcher = new TwitterHandleWatcher(activity);
                    ((TextInputEditText) twitterField).removeTextChangedListener(this.watcher);
                    ((TextInputEditText) twitterField).addTextChangedListener(this.watcher);
                } else {
                    // Clears the helper text under the Twitter field when it loses focus.
                    View twitterLayout = activity.findCachedView(R.id.inputTwitter);
                    ((TextInputLayout) twitterLayout).setHelperText("");
                }
                return;
            }
        }
    }
}
