/*
 * Gives ScreenSwitcher a new fragment each time it asks for one; any screen index other than 0 or
 * 1 throws IllegalArgumentException.
 */
package navigator

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.delivery.DeliveryAddressFragment
import app.pickup.PickUpFragment
import screens.ScreenSwitcher

/** The two tabs of StoresActivity: 0 pick-up stores, 1 delivery addresses. */
class FragmentNavigator(activity: AppCompatActivity, containerId: Int) : ScreenSwitcher(activity, containerId) {

    override fun createFragment(screen: Int): Fragment = when (screen) {
        0 -> PickUpFragment()
        1 -> DeliveryAddressFragment()
        else -> throw IllegalArgumentException("Unimplemented screen $screen")
    }
}
