package creditcard

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import app.creditcard.ui.CreditCardDetailsViewModel
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity

/** A card form field: each change sets its validity ([flag]: its error shows or clears) and rechecks the add button. */
open class CardFieldWatcher(
    private val activity: CreditCardDetailsActivity,
    private val valid: (CreditCardDetailsViewModel, String?) -> Boolean,
    private val flag: (CreditCardDetailsViewModel) -> MutableLiveData<Boolean>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val viewModel = activity.viewModel
        flag(viewModel).value = valid(viewModel, s?.toString())
        viewModel.validity.value = true
    }
}
