package app.ui.rewards;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.r_2;

import app.common.LiveDataExtensions;
import runtime.Checks;

public final class LiveDataBinder {

    /**
     * Checks owner against the name in ownerExpression, then observes lifecycleOwner on liveData with a
     * RewardsObserver chosen by observerId.
     */
    public static void bindObserver(LifecycleOwner owner, String ownerExpression, RewardsFragment rewardsFragment, int observerId, r_2 liveData, LifecycleOwner lifecycleOwner) {
        Checks.checkNotNullExpression(owner, ownerExpression);
        LiveDataExtensions.observe(liveData, lifecycleOwner, new RewardsObserver(rewardsFragment, observerId));
    }

}
