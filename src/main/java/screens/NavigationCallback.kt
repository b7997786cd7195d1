/*
 * Requests navigation to a screen index, optionally with an arguments bundle.
 */
package screens

import android.os.Bundle

interface NavigationCallback {

  fun onNavigate(screen: Int, bundle: Bundle? = null)

}
