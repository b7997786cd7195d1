package app.orders;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.r_2;

import app.common.LiveDataExtensions;
import kotlin.jvm.internal.Intrinsics;

public final class OrderObserversKt {
    /**
     * Checks the owner expression for null, then observes the live data with a StateObserver for the fragment.
     */
    public static void observe(LifecycleOwner owner, String expression, OrdersFragment fragment, int kind, r_2 liveData, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullExpressionValue(owner, expression);
        // Each call creates a new StateObserver bound to this fragment and kind, so repeated calls
        // never share an observer.
        LiveDataExtensions.observe(liveData, lifecycleOwner, new StateObserver(fragment, kind));
    }
}
