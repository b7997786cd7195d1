package addressdetails

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.Observer
import app.listeners.DialogHelper
import com.garritra.R
import com.garritra.ui.delivery.addressDetails.DeliveryAddAddressDetailsActivity
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import kotlinx.android.synthetic.main.activity_delivery_add_address_details.save

/**
 * The address form's reactions, by kind: 0 the address was saved (the chain of screens returns
 * RESULT_OK), 1 the server found it invalid, 2 saving runs (Save is locked), 3 no store delivers
 * there, 4 the request failed, 5 the session was refused (log in again).
 */
class AddressDetailsObserver(private val activity: DeliveryAddAddressDetailsActivity, private val kind: Int) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value == null || value == false) {
            if (kind == 2) activity.save.isEnabled = activity.isFormValid()
            return
        }
        when (kind) {
            0 -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            1 -> DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_invalid_address), null)
            2 -> activity.save.isEnabled = false
            3 -> DialogHelper.showInfoDialog(
                activity,
                activity.getString(R.string.error_address_temporarily_not_supported_title),
                activity.getString(R.string.error_address_temporarily_not_supported_message),
                null
            )
            4 -> Toast.makeText(activity, R.string.error_connection_with_try_again, Toast.LENGTH_LONG).show()
            else -> activity.startActivity(PhoneNumberActivity.newIntent(activity, false))
        }
    }
}
