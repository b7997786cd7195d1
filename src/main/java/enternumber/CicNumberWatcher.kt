package enternumber

import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity

/** Each change of the CIC number rechecks the next button. */
class CicNumberWatcher(activity: BelnefenPhoneNumberAndAmountActivity) : PhoneNumberWatcher(activity)
