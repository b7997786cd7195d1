/*
 * On every text change, enables the activity's stcpayNextBtn once the code holds at least four
 * characters and disables it below that. For example, "123" disables the button and "1234" enables
 * it.
 */
package app.creditcard.observers

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.garritra.R
import com.garritra.ui.creditCard.STCPayVerificationCodeActivity

class StcPayCodeTextWatcher(
        val activity: STCPayVerificationCodeActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.findViewById<AppCompatTextView>(R.id.stcpayNextBtn).isEnabled = s.length >= 4
    }

    override fun afterTextChanged(s: Editable?) {}
}
