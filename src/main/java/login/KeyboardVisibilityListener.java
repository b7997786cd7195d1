/*
 * Watches layout passes on the phone number screen to detect the soft keyboard. On each pass it
 * subtracts the scroll view's height from its root view's height. When that gap exceeds 100 dp, it
 * posts an ActionRunnable for the fragment onto the scroll view.
 */
package login;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import app.dispatch.ActionRunnable;

import com.garritra.R;

import checks.Checks;

public final class KeyboardVisibilityListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;

    @Override
    public final void onGlobalLayout() {
        PhoneNumberFragment phoneNumberFragment = (PhoneNumberFragment)owner;
        PhoneNumberFragment.Companion companion = PhoneNumberFragment.Companion;
        Checks.checkParameterIsNotNull(phoneNumberFragment, "this$0");
        int heightDiff = ((ScrollView) phoneNumberFragment.findCachedView(R.id.scrollView)).getRootView().getHeight() - ((ScrollView) phoneNumberFragment.findCachedView(R.id.scrollView)).getHeight();
        ScrollView scrollView = (ScrollView) phoneNumberFragment.findCachedView(R.id.scrollView);
        Checks.checkExpressionValueIsNotNull(scrollView, "scrollView");
        // a height difference above 100dp means the keyboard is shown
        if (heightDiff > (int) (scrollView.getResources().getDisplayMetrics().density * 100.0F)) {
            ScrollView visibleScrollView = (ScrollView) phoneNumberFragment.findCachedView(R.id.scrollView);
            if (visibleScrollView != null) {
                // Posting runs the action after the current layout pass rather than inside it.
                visibleScrollView.post(new ActionRunnable(phoneNumberFragment));
            }
        }

    }

    public KeyboardVisibilityListener(PhoneNumberFragment owner) {
        this.owner = owner;
    }
}
