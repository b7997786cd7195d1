/*
 * Opens one of three web pages in WebViewActivity from the profile screen: kind 0 shows terms and
 * conditions, kind 1 the about page, and any other value the FAQ. Each branch records a screen
 * view, then picks the Arabic or default URL from AppConstants according to fragment.isArabic().
 * It passes the title captured at construction as the page title.
 */
package app.profile;

import android.content.Context;
import android.view.View;

import app.analytics2.AnalyticsTracker;
import app.listeners.AppConstants;

import checks.Checks;

import com.garritra.ui.webView.WebViewActivity;

public final class WebLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    /**
     * One field serves every kind and nothing here ties it to kind, so whatever string the caller
     * passes is shown for the page that kind opens.
     */
    public final String title;
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                String termsAndConditionsTitle = this.title;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                Checks.checkNotNullParameter(termsAndConditionsTitle, "$termsAndConditionsTitle");
                // The screen view is recorded before the URL is chosen, so it is logged even if
                // building or starting the intent fails.
                AnalyticsTracker.INSTANCE.trackScreenView("Terms and conditions", null, null);
                // isArabic is asked on every tap, so the URL follows the fragment's state at click
                // time rather than at construction.
                String url = fragment.isArabic() ? AppConstants.termsUrlAr : AppConstants.termsUrl;
                fragment.startActivity(WebViewActivity.createIntent(context, url, termsAndConditionsTitle));
                return;
            case 1:
                String aboutAsTitle = this.title;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                Checks.checkNotNullParameter(aboutAsTitle, "$aboutAsTitle");
                AnalyticsTracker.INSTANCE.trackScreenView("About Brightbite", null, null);
                String url2 = fragment.isArabic() ? AppConstants.aboutUrlAr : AppConstants.aboutUrl;
                fragment.startActivity(WebViewActivity.createIntent(context, url2, aboutAsTitle));
                return;
            // Reached for 2 and any other value outside 0 and 1, so an unexpected kind opens the
            // FAQ.
            default:
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                Checks.checkNotNullParameter(title, "$faqTitle");
                AnalyticsTracker.INSTANCE.trackScreenView("FAQ", null, null);
                String url3 = fragment.isArabic() ? AppConstants.faqUrlAr : AppConstants.faqUrl;
                fragment.startActivity(WebViewActivity.createIntent(context, url3, title));
                return;
        }
    }

    /**
     * The parameter order is fragment, context, title, kind; the title must match the kind the
     * caller picks.
     */
    public WebLinkClickListener(ProfileFragment profileFragment, Context context, String str, int i) {
        this.kind = i;
        this.fragment = profileFragment;
        this.context = context;
        this.title = str;
    }
}
