/*
 * Dispatches clicks on the menu fragment's views to fragment actions, with action choosing the
 * branch. Action 0 opens the notification inbox for a logged-in user and otherwise starts
 * phone-number login for a result. Actions 1 and 2 both open stores, and 3 reloads home data.
 * Action 4 turns off the reorder prompt and hides its views, and any other value places an order
 * with false.
 */
package app.home.fragment;

import android.content.Context;
import android.view.View;

import com.garritra.R;
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity;

import runtime.Checks;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;

    public HomeClickListener(MenuFragment menuFragment, int i) {
        this.action = i;
        this.fragment = menuFragment;
    }

    public final MenuFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Checks.checkNotNullParameter(fragment, "this$0");
                if (fragment.getViewModel().userManager.isLoggedIn()) {
                    fragment.openNotificationInbox();
                    return;
                }
                // Not logged in: ask for the phone number first
                Context context = fragment.getContext();
                // Without a context, as when the fragment is detached, the click does nothing.
                if (context != null) {
                    // Boolean.FALSE goes to newIntent, and 894 is the request code that the
                    // fragment's result handling receives for this login.
                    fragment.startActivityForResult(PhoneNumberActivity.Companion.newIntent(context, Boolean.FALSE), 894);
                    return;
                }
                return;
            case 1:
                Checks.checkNotNullParameter(fragment, "this$0");
                fragment.openStores();
                return;
            case 2:
                Checks.checkNotNullParameter(fragment, "this$0");
                fragment.openStores();
                return;
            case 3:
                Checks.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().loadHomeData();
                return;
            case 4:
                Checks.checkNotNullParameter(fragment, "this$0");
                // The reorder flag is cleared before the views are hidden. 8 is View.GONE, so the
                // reorder view and its shadow stop taking layout space.
                fragment.getOrderTypeManager().setShowReorder(false);
                View reorderView = fragment.findViewCached(R.id.reorderView);
                Checks.checkNotNullExpressionValue(reorderView, "reorderView");
                reorderView.setVisibility(8);
                View reorderViewShadow = fragment.findViewCached(R.id.reorderViewShadow);
                Checks.checkNotNullExpressionValue(reorderViewShadow, "reorderViewShadow");
                reorderViewShadow.setVisibility(8);
                return;
            default:
                Checks.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().placeOrder(false);
                return;
        }
    }
}
