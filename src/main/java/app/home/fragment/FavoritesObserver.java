/*
 * Reacts to LiveData changes for a product list fragment, with type deciding what the emitted
 * value means. Types 0 and 1 receive a Product that was added to or removed from favorites: each
 * shows a short toast, passes the product to the fragment's adapter and clears the fragment's
 * pending product. Type 2 receives a Boolean and, only when it is true, shows a long
 * connection-error toast and refreshes the whole adapter. Any other type publishes a
 * ReloadMenuEvent on the event bus and then starts the phone number login screen for a result.
 */
package app.home.fragment;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.garritra.R;
import com.garritra.models.Product;
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity;

import events.EventBus;
import events.ReloadMenuEvent;
import adapters.FavoritesAdapter;
import runtime.Checks;

public final class FavoritesObserver implements Observer {
    public final int type;
    public final ProductListFragment fragment;

    public FavoritesObserver(ProductListFragment productListFragment, int i) {
        this.type = i;
        this.fragment = productListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.type) {
            case 0:
                Product product = (Product) t;
                Checks.checkNotNullParameter(fragment, "this$0");
                // getActivity is null once the fragment is detached, so the toast is skipped then,
                // while the adapter update below still runs.
                Context activity = fragment.getActivity();
                if (activity != null) {
                    String string = fragment.getString(R.string.added_to_favorites);
                    Checks.checkNotNullExpressionValue(string, "getString(R.string.added_to_favorites)");
                    // The toast uses the application context, and 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity.getApplicationContext(), string, 0).show();
                }
                FavoritesAdapter favoritesAdapter = fragment.adapter;
                Checks.checkNotNullExpressionValue(product, "it");
                favoritesAdapter.updateProduct(product);
                // The pending product is cleared only after the adapter has the emitted product,
                // both for additions and for removals.
                fragment.clearPendingProduct();
                return;
            case 1:
                Product product2 = (Product) t;
                Checks.checkNotNullParameter(fragment, "this$0");
                Context activity2 = fragment.getActivity();
                if (activity2 != null) {
                    String string2 = fragment.getString(R.string.removed_from_favorites);
                    Checks.checkNotNullExpressionValue(string2, "getString(R.string.removed_from_favorites)");
                    Toast.makeText(activity2.getApplicationContext(), string2, 0).show();
                }
                FavoritesAdapter favoritesAdapter2 = fragment.adapter;
                Checks.checkNotNullExpressionValue(product2, "it");
                favoritesAdapter2.updateProduct(product2);
                fragment.clearPendingProduct();
                return;
            case 2:
                Boolean bool = (Boolean) t;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullExpressionValue(bool, "it");
                // A false value leaves the toast and the adapter untouched.
                if (bool.booleanValue()) {
                    Context activity3 = fragment.getActivity();
                    if (activity3 != null) {
                        String string3 = fragment.getString(R.string.error_connection_with_try_again);
                        Checks.checkNotNullExpressionValue(string3, "getString(R.string.error\u2026onnection_with_try_again)");
                        // 1 is Toast.LENGTH_LONG, so the connection error stays on screen longer
                        // than the favorite toasts.
                        Toast.makeText(activity3.getApplicationContext(), string3, 1).show();
                    }
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                Boolean bool2 = (Boolean) t;
                Checks.checkNotNullParameter(fragment, "this$0");
                EventBus eventBus = EventBus.INSTANCE;
                ReloadMenuEvent event = new ReloadMenuEvent();
                // The reload event is published even when no activity is available and the login
                // screen cannot be started.
                EventBus.events.onNext(event);
                FragmentActivity activity4 = fragment.getActivity();
                if (activity4 != null) {
                    // Boolean.TRUE is passed to newIntent, unlike the FALSE passed from the home
                    // screen's notification click. 874 is the request code that the fragment's
                    // result handling receives.
                    fragment.startActivityForResult(PhoneNumberActivity.Companion.newIntent(activity4, Boolean.TRUE), 874);
                    return;
                }
                return;
        }
    }
}
