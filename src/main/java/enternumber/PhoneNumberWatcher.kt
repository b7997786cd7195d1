package enternumber

import android.text.Editable
import android.text.TextWatcher
import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity

/** Each change of the phone number (or, as CicNumberWatcher, of the CIC number) rechecks the next button. */
open class PhoneNumberWatcher(private val activity: BelnefenPhoneNumberAndAmountActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        activity.updateNextButton()
    }
}
