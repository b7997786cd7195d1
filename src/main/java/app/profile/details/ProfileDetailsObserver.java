/*
 * Renders view-model updates on the profile details screen, with the mode picking which update one
 * instance handles. Mode 0 takes a Profile and fills the form, the birthday text and the gender
 * spinner from it. Every other mode takes a Boolean and acts only on the value TRUE, except the
 * loading and email-error modes, which also undo their effect on FALSE. Those effects are: closing
 * the screen after a save, showing the loading state, showing info dialogs for several failures,
 * marking the email field and going back.
 */
package app.profile.details;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.analytics2.AnalyticsTracker;
import app.checks.Checks;
import app.collections.ListUtils;
import app.listeners.DialogHelper;
import app.ui.AppUtils;
import app.ui.ViewHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garritra.R;
import com.garritra.models.Profile;
import com.garritra.ui.profileDetails.ProfileDetailsActivity;
import com.garritra.widget.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The activity creates one instance per observed value, and the mode must match the type of value
 * emitted: Profile for 0, Boolean for the rest.
 */
public final class ProfileDetailsObserver implements Observer {

    // Selects which view-model value this observer reacts to
    public final int mode;
    public final ProfileDetailsActivity activity;

    public ProfileDetailsObserver(ProfileDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o2) {
        // A ParseException from the birthdate in mode 0 is caught here and rethrown unchanged.
        try {
            switch (mode) {
                case 0: {
                    ProfileDetailsActivity activity = this.activity;
                    Profile value = (Profile) o2;
                    Checks.checkNotNullParameter(activity, "this$0");
                    AppCompatTextView saveButton = (AppCompatTextView) activity.findCachedView(R.id.save);
                    saveButton.setText(activity.getString(R.string.save_changes));
                    View firstNameField = activity.findCachedView(R.id.firstName);
                    ((TextInputEditText) firstNameField).setText(value.getFirstName());
                    View lastNameField = activity.findCachedView(R.id.lastName);
                    ((TextInputEditText) lastNameField).setText(value.getLastName());
                    View instagramField = activity.findCachedView(R.id.instagram);
                    ((TextInputEditText) instagramField).setText(value.getInstagram());
                    View twitterField = activity.findCachedView(R.id.twitter);
                    ((TextInputEditText) twitterField).setText(value.getTwitter());
                    View emailField = activity.findCachedView(R.id.email);
                    ((TextInputEditText) emailField).setText(value.getEmail());
                    View phoneField = activity.findCachedView(R.id.phoneNumber);
                    ((TextInputEditText) phoneField).setText(value.getPhone());
                    // The stored date is converted from yyyy-MM-dd and formatted by
                    // AppUtils.formatDateDmy. A null birthdate clears the field by setting null
                    // text.
                    EditText editText = (TextInputEditText) activity.findCachedView(R.id.birthday);
                    String birthdate = value.getBirthdate();
                    Date date;
                    String formatted;
                    if (birthdate != null
                            && (date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthdate)) != null) {
                        formatted = AppUtils.formatDateDmy(date);
                    } else {
                        formatted = null;
                    }
                    editText.setText(formatted);
                    MaterialSpinner spinner = (MaterialSpinner) activity.findCachedView(R.id.spinner);
                    Map<String, String> genderMap = activity.genderMap;
                    // A genderMap not yet set by the activity throws here, after the text fields
                    // have already been filled.
                    if (genderMap == null) {
                        Checks.throwUninitializedPropertyAccessException("genderMap");
                        throw null;
                    }
                    // The index found among the map's keys is shifted by one before selecting. For
                    // example, the gender at key index 1 selects spinner position 2.
                    spinner.setSelection(ListUtils.indexOf(genderMap.keySet(), value.getGender()) + 1);
                    // Each profile rendered here is also pushed to AnalyticsTracker.
                    AnalyticsTracker.INSTANCE.pushProfile(value);
                    return;
                }
                case 1: {
                    ProfileDetailsActivity activity = this.activity;
                    Boolean it = (Boolean) o2;
                    Checks.checkNotNullParameter(activity, "this$0");
                    // A null Boolean fails this check before the branch is tested. The same holds
                    // in every Boolean mode below.
                    Checks.checkNotNullExpressionValue(it, "it");
                    if (it) {
                        AppCompatTextView save = (AppCompatTextView) activity.findCachedView(R.id.save);
                        Checks.checkNotNullExpressionValue(save, "save");
                        // The keyboard is hidden before the screen finishes. setResult(-1) is
                        // Activity.RESULT_OK.
                        ViewHelper.hideKeyboard(save);
                        activity.setResult(-1);
                        activity.finish();
                    }
                    return;
                }
                case 2: {
                    ProfileDetailsActivity activity = this.activity;
                    Boolean it = (Boolean) o2;
                    Checks.checkNotNullParameter(activity, "this$0");
                    Checks.checkNotNullExpressionValue(it, "it");
                    // While loading, the save button is disabled and blank, and the progress bar
                    // shows (0 is View.VISIBLE). FALSE reverses all three (8 is View.GONE) and
                    // restores the label.
                    if (it) {
                        ((AppCompatTextView) activity.findCachedView(R.id.save)).setEnabled(false);
                        ((AppCompatTextView) activity.findCachedView(R.id.save)).setText("");
                        View progressBar = (ProgressBar) activity.findCachedView(R.id.progressBar);
                        Checks.checkNotNullExpressionValue(progressBar, "progressBar");
                        progressBar.setVisibility(0);
                    } else {
                        View progressBar = (ProgressBar) activity.findCachedView(R.id.progressBar);
                        Checks.checkNotNullExpressionValue(progressBar, "progressBar");
                        progressBar.setVisibility(8);
                        ((AppCompatTextView) activity.findCachedView(R.id.save)).setEnabled(true);
                        ((AppCompatTextView) activity.findCachedView(R.id.save)).setText(activity.getString(R.string.save_changes));
                    }
                    return;
                }
                case 3: {
                    ProfileDetailsActivity activity = this.activity;
                    Boolean it = (Boolean) o2;
                    Checks.checkNotNullParameter(activity, "this$0");
                    Checks.checkNotNullExpressionValue(it, "it");
                    if (it) {
                        // The connection error is shown in an info dialog, and the save button
                        // label is set back to the save text.
                        String string = activity.getString(R.string.error_connection_put_user_data);
                        Checks.checkNotNullExpressionValue(string, "getString(R.string.error_connection_put_user_data)");
                        DialogHelper.INSTANCE.showInfoDialog(activity, null, string, null);
                        ((AppCompatTextView) activity.findCachedView(R.id.save)).setText(activity.getString(R.string.save_changes));
                    }
                    return;
                }
                case 4: {
                    ProfileDetailsActivity activity = this.activity;
                    Boolean it = (Boolean) o2;
                    Checks.checkNotNullParameter(activity, "this$0");
                    Checks.checkNotNullExpressionValue(it, "it");
                    // TRUE puts the invalid-email error on the email layout, and FALSE removes it
                    // by setting null.
                    if (it) {
                        TextInputLayout layout = (TextInputLayout) activity.findCachedView(R.id.inputEmail);
                        Checks.checkNotNullExpressionValue(layout, "inputEmail");
                        String string = activity.getString(R.string.invalid_email);
                        Checks.checkNotNullExpressionValue(string, "getString(R.string.invalid_email)");
                        layout.setError(string);
                    } else {
                        TextInputLayout layout = (TextInputLayout) activity.findCachedView(R.id.inputEmail);
                        Checks.checkNotNullExpressionValue(layout, "inputEmail");
                        layout.setError(null);
                    }
                    return;
                }
                case 5: {
                    Activity activity = this.activity;
                    Boolean it = (Boolean) o2;
                    Checks.checkNotNullParameter(activity, "this$0");
                    Checks.checkNotNullExpressionValue(it, "it");
                    // Shows the invalid-form message in an info dialog. FALSE does nothing.
                    if (it) {
                        String string = activity.getString(R.string.invalid_form);
                        Checks.checkNotNullExpressionValue(string, "getString(R.string.invalid_form)");
                        DialogHelper.INSTANCE.showInfoDialog(activity, null, string, null);
                    }
                    return;
                }
                case 6: {
                    Activity activity = this.activity;
                    Boolean it = (Boolean) o2;
                    Checks.checkNotNullParameter(activity, "this$0");
                    Checks.checkNotNullExpressionValue(it, "it");
                    // Shows the email-already-used message in an info dialog. FALSE does nothing.
                    if (it) {
                        String string = activity.getString(R.string.email_used_message);
                        Checks.checkNotNullExpressionValue(string, "getString(R.string.email_used_message)");
                        DialogHelper.INSTANCE.showInfoDialog(activity, null, string, null);
                    }
                    return;
                }
                default: {
                    ProfileDetailsActivity activity = this.activity;
                    Boolean it = (Boolean) o2;
                    Checks.checkNotNullParameter(activity, "this$0");
                    Checks.checkNotNullExpressionValue(it, "it");
                    // The fallback mode handles every unlisted mode. It goes back through the
                    // activity's onBackPressed when TRUE arrives.
                    if (it) {
                        activity.onBackPressed();
                    }
                    return;
                }
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Rethrows checked exceptions (such as ParseException) without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave onChanged without being declared.
        throw (T) thrown;
    }
}
