package app.orders;

import androidx.lifecycle.l_2;
import androidx.lifecycle.r_2;

import app.common.LiveDataExtensions;

public final class OrderObserversKt {
    /**
     * Checks the owner expression for null, then observes the live data with a StateObserver for the fragment.
     */
    public static void observe(l_2 owner, String expression, OrdersFragment fragment, int kind, r_2 liveData, l_2 lifecycleOwner) {
        x.d_2.e(owner, expression);
        // Each call creates a new StateObserver bound to this fragment and kind, so repeated calls
        // never share an observer.
        LiveDataExtensions.observe(liveData, lifecycleOwner, new StateObserver(fragment, kind));
    }
}
