package app.profile;

import android.content.Context;
import android.view.View;

import app.analytics2.AnalyticsTracker;
import app.listeners.AppConstants;

import checks.Checks;

import com.garritra.ui.webView.WebViewActivity;

/**
 * Opens a web page under the given title: kind 0 is terms, 1 is about, and any other value is FAQ.
 * The caller supplies the title, so it must match the kind.
 */
public final class WebLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final Context $context;
    public final String $title;
    public final ProfileFragment this$0;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProfileFragment this$0 = this.this$0;
                Context context = this.$context;
                String termsAndConditionsTitle = this.$title;
                Checks.checkNotNullParameter(this$0, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                Checks.checkNotNullParameter(termsAndConditionsTitle, "$termsAndConditionsTitle");
                // The screen view is logged on every click, before the page opens.
                AnalyticsTracker.INSTANCE.trackScreenView("Terms and conditions", null, null);
                // Language chooses only the URL; the title shown is whatever the caller passed in.
                String url = this$0.isArabic() ? AppConstants.termsUrlAr : AppConstants.termsUrl;
                this$0.startActivity(WebViewActivity.createIntent(context, url, termsAndConditionsTitle));
                return;
            case 1:
                ProfileFragment this$02 = this.this$0;
                Context context2 = this.$context;
                String aboutAsTitle = this.$title;
                Checks.checkNotNullParameter(this$02, "this$0");
                Checks.checkNotNullParameter(context2, "$context");
                Checks.checkNotNullParameter(aboutAsTitle, "$aboutAsTitle");
                AnalyticsTracker.INSTANCE.trackScreenView("About Brightbite", null, null);
                String url2 = this$02.isArabic() ? AppConstants.aboutUrlAr : AppConstants.aboutUrl;
                this$02.startActivity(WebViewActivity.createIntent(context2, url2, aboutAsTitle));
                return;
            default:
                ProfileFragment this$03 = this.this$0;
                Context context3 = this.$context;
                String title = this.$title;
                Checks.checkNotNullParameter(this$03, "this$0");
                Checks.checkNotNullParameter(context3, "$context");
                Checks.checkNotNullParameter(title, "$faqTitle");
                AnalyticsTracker.INSTANCE.trackScreenView("FAQ", null, null);
                String url3 = this$03.isArabic() ? AppConstants.faqUrlAr : AppConstants.faqUrl;
                this$03.startActivity(WebViewActivity.createIntent(context3, url3, title));
                return;
        }
    }

    /**
     * Arguments come as fragment, context, title, then kind.
     */
    public WebLinkClickListener(ProfileFragment profileFragment, Context context, String str, int i) {
        this.kind = i;
        this.this$0 = profileFragment;
        this.$context = context;
        this.$title = str;
    }
}
