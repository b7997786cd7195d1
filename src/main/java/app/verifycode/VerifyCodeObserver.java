/*
 * Updates the verify-code screen from the view model's LiveData, with type choosing which value an
 * instance observes. Type 0 takes a successful VerifyCodeResult: it saves the tokens, reports the
 * user to analytics and finishes the activity with a success result. Type 1 swaps the next button
 * between a spinner state and its normal label and arrow. Type 2 shows or clears the invalid-code
 * error, and any other type does the same for the connection error.
 */
package app.verifycode;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AnalyticsTracker2;
import app.session.UserManager;
import app.ui.ViewHelper;

import b8.e_2;
import b8.q_2;

import com.google.android.material.textfield.TextInputLayout;
import com.onesignal.k3_2;
import com.garritra.R;
import com.garritra.models.VerifyCodeResult;
import com.garritra.ui.login.verifyCode.VerifyCodeActivity;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Objects;

public final class VerifyCodeObserver implements Observer {
   /**
    * 0 is the login result, 1 loading, 2 invalid code, and any other value the connection error.
    */
   public final int type;
   public final VerifyCodeActivity activity;

   @Override
   public final void onChanged(Object value) {
      switch (this.type) {
      case 0: {
         VerifyCodeActivity activity = this.activity;
         VerifyCodeResult result = (VerifyCodeResult) value;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         UserManager config = activity.config;
         String authenticationToken = result.getAuthenticationToken();
         String refreshToken = result.getRefreshToken();
         String phoneNumber = result.getPhoneNumber();
         // config and all three strings are null-checked before anything is saved, so a result
         // missing a token or phone number throws with nothing stored.
         Objects.requireNonNull(config);
         Intrinsics.checkNotNullParameter(authenticationToken, "accessToken");
         Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
         Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
         // Tokens are saved before any analytics call, so they are kept even if a later tracking
         // step throws.
         config.tokenStorage.saveTokens(authenticationToken, refreshToken);
         k3_2.T("phoneNumber", phoneNumber);
         AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
         // The numeric id becomes text, so 42 becomes "42", before it is used as the analytics
         // user id.
         String userId = String.valueOf(result.getId());
         String trackedPhoneNumber = result.getPhoneNumber();
         Intrinsics.checkNotNullParameter(userId, "userId");
         Intrinsics.checkNotNullParameter(trackedPhoneNumber, "phoneNumber");
         AnalyticsTracker2 eventLogger = AnalyticsTracker.eventLogger;
         q_2 analytics = eventLogger.firebaseAnalytics.a;
         Objects.requireNonNull(analytics);
         e_2 userIdTask = new e_2(analytics, userId, 0);
         // The user-id task is passed to execute on analytics.a instead of being run inline.
         analytics.a.execute(userIdTask);
         tracker.setPhoneNumber(trackedPhoneNumber);
         eventLogger.trackEvent("Login success", "login_success", "523hrr", null);
         HashMap<String, Object> properties = new HashMap<>();
         properties.put("Method Used", "Mobile");
         // The same login event goes to two trackers, and only this one carries the method
         // property.
         AnalyticsTracker.cleverTap.pushEvent("Login success", properties);
         AppCompatTextView nextBtn = (AppCompatTextView) activity.findCachedView(R.id.nextBtn);
         Intrinsics.checkNotNullExpressionValue(nextBtn, "nextBtn");
         ViewHelper.postLayout(nextBtn);
         // -1 is Activity.RESULT_OK, returned to whichever screen started this one before it
         // closes.
         activity.setResult(-1);
         activity.finish();
         return;
      }
      case 1: {
         VerifyCodeActivity activity = this.activity;
         Boolean loading = (Boolean) value;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         // A null value throws here, not as an unboxing error in the if below.
         Intrinsics.checkNotNullExpressionValue(loading, "it");
         if (loading) {
            TextInputLayout inputCode = (TextInputLayout) activity.findCachedView(R.id.inputCode);
            Intrinsics.checkNotNullExpressionValue(inputCode, "inputCode");
            // When loading starts, any error left by the previous attempt is cleared.
            inputCode.setError(null);
            ((AppCompatTextView) activity.findCachedView(R.id.nextBtn)).setEnabled(false);
            ((AppCompatTextView) activity.findCachedView(R.id.nextBtn)).setText("");
            ((AppCompatTextView) activity.findCachedView(R.id.nextBtn)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            // 0 is View.VISIBLE; the false branch uses 8, View.GONE.
            progressBar.setVisibility(0);
         } else {
            ((AppCompatTextView) activity.findCachedView(R.id.nextBtn)).setEnabled(true);
            ((AppCompatTextView) activity.findCachedView(R.id.nextBtn)).setText(activity.getString(R.string.next));
            // The arrow is reloaded each time loading ends and set in the end slot, restoring what
            // the true branch cleared.
            Drawable arrow = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_arrow_next, null);
            ((AppCompatTextView) activity.findCachedView(R.id.nextBtn)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null);
            ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            progressBar.setVisibility(8);
         }
         return;
      }
      case 2: {
         VerifyCodeActivity activity = this.activity;
         Boolean invalidCode = (Boolean) value;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         Intrinsics.checkNotNullExpressionValue(invalidCode, "it");
         // Only a true value logs the failed-login event; false just clears the error.
         if (invalidCode) {
            TextInputLayout inputCode = (TextInputLayout) activity.findCachedView(R.id.inputCode);
            Intrinsics.checkNotNullExpressionValue(inputCode, "inputCode");
            String message = activity.getString(R.string.invalid_code);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.invalid_code)");
            inputCode.setError(message);
            AnalyticsTracker.eventLogger.trackEvent("Login failed", "login_failed", "j29bye", null);
         } else {
            TextInputLayout inputCode = (TextInputLayout) activity.findCachedView(R.id.inputCode);
            Intrinsics.checkNotNullExpressionValue(inputCode, "inputCode");
            inputCode.setError(null);
         }
         return;
      }
      default: {
         VerifyCodeActivity activity = this.activity;
         Boolean connectionError = (Boolean) value;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         Intrinsics.checkNotNullExpressionValue(connectionError, "it");
         // This flag and type 2's flag both clear the same input error on false, so either one
         // turning false removes whatever message is showing.
         if (connectionError) {
            TextInputLayout inputCode = (TextInputLayout) activity.findCachedView(R.id.inputCode);
            Intrinsics.checkNotNullExpressionValue(inputCode, "inputCode");
            String message = activity.getString(R.string.error_connection);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_connection)");
            inputCode.setError(message);
         } else {
            TextInputLayout inputCode = (TextInputLayout) activity.findCachedView(R.id.inputCode);
            Intrinsics.checkNotNullExpressionValue(inputCode, "inputCode");
            inputCode.setError(null);
         }
         return;
      }
      }
   }

   public VerifyCodeObserver(VerifyCodeActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }
}
