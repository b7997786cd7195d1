/*
 * Serves the language screen's buttons, with the mode chosen at construction deciding the action.
 * A tap either closes the screen, or records a language choice, applies it through the activity's
 * locale manager and moves on to the next screen.
 */
package app.language;

import android.view.View;

import com.garritra.ui.language.SelectLanguageActivity;

import runtime.Checks;

// Mode 0 closes the screen, mode 1 switches to Arabic, any other mode switches to English.
public final class LanguageClickListener implements View.OnClickListener {
    public final SelectLanguageActivity activity;
    public final int mode;

    public LanguageClickListener(SelectLanguageActivity selectLanguageActivity, int i) {
        this.mode = i;
        this.activity = selectLanguageActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            SelectLanguageActivity.LanguageIntentFactory languageIntentFactory = SelectLanguageActivity.INTENT_FACTORY;
            Checks.checkNotNullParameter(activity, "this$0");
            activity.finish();
        } else if (i == 1) {
            SelectLanguageActivity.LanguageIntentFactory languageIntentFactory2 = SelectLanguageActivity.INTENT_FACTORY;
            Checks.checkNotNullParameter(activity, "this$0");
            // The choice is tracked first, then stored with setLanguage, and only then does
            // navigateAfterSelection run, so the new language is already set when the next screen
            // starts.
            activity.trackLanguageSelection("ar");
            activity.localeManager.setLanguage(activity, "ar");
            activity.navigateAfterSelection();
        } else {
            // Any mode other than 0 and 1 falls back to "en", so an unexpected mode selects
            // English rather than doing nothing.
            SelectLanguageActivity.LanguageIntentFactory languageIntentFactory3 = SelectLanguageActivity.INTENT_FACTORY;
            Checks.checkNotNullParameter(activity, "this$0");
            activity.trackLanguageSelection("en");
            activity.localeManager.setLanguage(activity, "en");
            activity.navigateAfterSelection();
        }
    }
}
