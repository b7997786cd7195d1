package app.ui.rewards;

import androidx.lifecycle.l_2;
import androidx.lifecycle.r_2;

import app.common.LiveDataExtensions;
import runtime.Checks;

public final class LiveDataBinder {

    /**
     * Checks owner against the name in ownerExpression, then observes lifecycleOwner on liveData with a
     * RewardsObserver chosen by observerId.
     */
    public static void bindObserver(l_2 owner, String ownerExpression, RewardsFragment rewardsFragment, int observerId, r_2 liveData, l_2 lifecycleOwner) {
        Checks.checkNotNullExpression(owner, ownerExpression);
        LiveDataExtensions.observe(liveData, lifecycleOwner, new RewardsObserver(rewardsFragment, observerId));
    }

}
