/*
 * Watches the coupon code field: on every text change it clears the error on the code's
 * TextInputLayout and enables the add-coupon view only while the field holds at least one
 * character; the before and after hooks do nothing.
 */
package app.coupons

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garritra.R
import com.garritra.ui.coupons.CouponsActivity

class CouponCodeTextWatcher constructor(val activity: CouponsActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.findViewById<TextInputLayout>(R.id.inputCode).error = null
        activity.findViewById<TextView>(R.id.addCoupon).isEnabled = !activity.findViewById<TextInputEditText>(R.id.code).text.isNullOrEmpty()
    }

}
