package enternumber

import android.text.Editable
import app.listeners.PhoneNumberFormatter
import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity

/** Spaces the phone number as the login screen does ("50 000 0915"), then rechecks the next button. */
open class PhoneNumberWatcher(private val activity: BelnefenPhoneNumberAndAmountActivity) : PhoneNumberFormatter() {
    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        activity.updateNextButton()
    }
}
