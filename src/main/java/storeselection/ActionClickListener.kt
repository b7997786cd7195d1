package storeselection

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import app.delivery.DeliveryAddressFragment
import app.pickup.PickUpFragment
import com.garritra.ui.stores.StoresActivity

/**
 * The store screen's buttons, by kind: 0 opens the app's settings (location denied), 1 the
 * pick-up tab, 2 the delivery tab, 3 centres on the user's location, 4 Next (choose the store or
 * confirm the address), 5 asks for the location permission again (after the rationale).
 */
class ActionClickListener(private val activity: StoresActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            1 -> activity.onNavigate(0, null)
            2 -> activity.onNavigate(1, null)
            3 -> activity.requestLocation()
            4 -> when (val fragment = activity.getCurrentFragment()) {
                is PickUpFragment -> fragment.viewModel.selectedStore?.let { fragment.chooseStore(it, activity.isBack) }
                is DeliveryAddressFragment -> fragment.confirmAddress()
            }
            else -> ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), activity.permissionRequestCode
            )
        }
    }
}
