/*
 * Turns the points screen's tab indices 2 to 5 into new fragments for ScreenSwitcher; any other
 * index throws.
 */
package points

import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import app.loyalty.LoyaltyPointsFragment
import screens.ScreenSwitcher

/** The points screen's tabs: 2 my rewards, 3 points history, 4 merchandise rewards, 5 food rewards. */
class FragmentNavigator(activity: AppCompatActivity, containerId: Int) : ScreenSwitcher(activity, containerId) {

    /**
     * Another name for the inherited currentPosition; reads and writes go straight through to it.
     */
    var currentTab: Int
        get() = currentPosition
        set(value) { currentPosition = value }

    /**
     * Passes the index and the optional bundle to showScreen unchanged.
     */
    fun navigate(index: Int, bundle: android.os.Bundle?) = showScreen(index, bundle)

    override fun createFragment(screen: Int): Fragment = when (screen) {
        // Three different classes share the name RewardsFragment, so each is written with its
        // package.
        2 -> rewards.RewardsFragment()
        3 -> LoyaltyPointsFragment()
        4 -> app.ui.rewards.RewardsFragment()
        5 -> app.rewards.RewardsFragment()
        else -> throw IllegalArgumentException("Unimplemented screen $screen")
    }
}
