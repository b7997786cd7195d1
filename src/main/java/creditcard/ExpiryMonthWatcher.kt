package creditcard

import android.text.Editable
import android.text.TextWatcher
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity

/** The card form's expiryMonth field: a valid entry clears its error; every change rechecks the add button. */
class ExpiryMonthWatcher(private val activity: CreditCardDetailsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val viewModel = activity.viewModel
        val text = s?.toString()
        if (viewModel.validateExpiry(text, true)) viewModel.expiryMonthValid.value = true
        viewModel.validity.value = true
    }
}
