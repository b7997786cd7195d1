/*
 * Maps screen indices 0 to 4 to new menu, cart, orders, profile and phone-number fragments for
 * ScreenSwitcher. The phone-number fragment is built with newInstance(false), and any other index
 * throws IllegalArgumentException.
 */
package screens

import androidx.fragment.app.Fragment
import app.cart.CartFragment
import com.garritra.ui.home.MainActivity
import login.PhoneNumberFragment
import app.home.fragment.MenuFragment
import app.orders.OrdersFragment
import app.profile.ProfileFragment

class MainScreenFactory(
  activity: MainActivity,
  containerId: Int
) : ScreenSwitcher(activity, containerId) {

  override fun createFragment(screen: Int): Fragment {
    return when (screen) {
      0 -> MenuFragment()
      1 -> CartFragment()
      2 -> OrdersFragment()
      3 -> ProfileFragment()
      4 -> PhoneNumberFragment.newInstance(false)
      else -> throw IllegalArgumentException("Unimplemented screen $screen")
    }
  }

}
