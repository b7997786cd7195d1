package rewards;

import androidx.lifecycle.l_2;
import androidx.lifecycle.r_2;

import app.common.LiveDataExtensions;
import util.Checks;

public final class ObserverBinder {
    // Observes the live data with an observer bound to the fragment.
    public static void bind(l_2 owner, String ownerExpression, RewardsFragment fragment, int observerId, r_2 liveData, l_2 lifecycleOwner) {
        // owner is checked but not used after this. The observer is bound to fragment with
        // observerId.
        Checks.checkNotNullValue(owner, ownerExpression);
        LiveDataExtensions.observe(liveData, lifecycleOwner, new RewardsObserver(fragment, observerId));
    }
}
