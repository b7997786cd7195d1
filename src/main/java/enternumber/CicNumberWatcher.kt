package enternumber

import android.text.Editable
import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity

/** Each change of the CIC number, which is not spaced, rechecks the next button. */
class CicNumberWatcher(private val activity: BelnefenPhoneNumberAndAmountActivity) : PhoneNumberWatcher(activity) {
    override fun afterTextChanged(s: Editable) {
        activity.updateNextButton()
    }
}
