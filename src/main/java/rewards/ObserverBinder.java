package rewards;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.r_2;

import app.common.LiveDataExtensions;
import util.Checks;

public final class ObserverBinder {
    // Observes the live data with an observer bound to the fragment.
    public static void bind(LifecycleOwner owner, String ownerExpression, RewardsFragment fragment, int observerId, r_2 liveData, LifecycleOwner lifecycleOwner) {
        // owner is checked but not used after this. The observer is bound to fragment with
        // observerId.
        Checks.checkNotNullValue(owner, ownerExpression);
        LiveDataExtensions.observe(liveData, lifecycleOwner, new RewardsObserver(fragment, observerId));
    }
}
