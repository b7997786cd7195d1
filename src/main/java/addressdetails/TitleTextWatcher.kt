package addressdetails

import android.text.Editable
import android.text.TextWatcher
import com.garritra.ui.delivery.addressDetails.DeliveryAddAddressDetailsActivity
import kotlinx.android.synthetic.main.activity_delivery_add_address_details.save

/** On every change of the title or door number field, Save is enabled only while both are filled. */
class TitleTextWatcher(private val activity: DeliveryAddAddressDetailsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        activity.save.isEnabled = activity.isFormValid()
    }
}
