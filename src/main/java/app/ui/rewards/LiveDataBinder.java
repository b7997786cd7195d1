package app.ui.rewards;

import androidx.lifecycle.l_2;
import androidx.lifecycle.r_2;

import app.common.LiveDataExtensions;
import runtime.Checks;

public final class LiveDataBinder {

    /**
     * Checks l_2Var against the name in str, then observes l_2Var2 on r_2Var with a
     * RewardsObserver chosen by i2.
     */
    public static void bindObserver(l_2 l_2Var, String str, RewardsFragment rewardsFragment, int i2, r_2 r_2Var, l_2 l_2Var2) {
        Checks.checkNotNullExpression(l_2Var, str);
        LiveDataExtensions.observe(r_2Var, l_2Var2, new RewardsObserver(rewardsFragment, i2));
    }

}
