/*
 * Watches the top-up amount field and, on every change, decides whether the select button is
 * enabled and which color the amount helper text takes. It ignores the CharSequence it is given
 * and rereads addMoneyEditText from the activity. The activity's current layout must therefore
 * hold that field, selectButton and addMoneyTextInput. Enabling also reads the view model's card
 * list and isStcPayEnabled at the moment of each change.
 */
package app.creditcard.observers

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ViewHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garritra.R
import com.garritra.models.CreditCard
import com.garritra.ui.creditCard.CreditCardsActivity

class AmountTextWatcher(val activity: CreditCardsActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Any NumberFormatException raised while checking the amount disables the button; the
        // helper color stays as it was.
        try {
            val addMoneyEditText =
                    activity.findViewById<TextInputEditText>(R.id.addMoneyEditText)
                            .text
            // Amounts of 10 or more count as in range: "9" gives false and "10" gives true. An
            // empty field gives false before any parsing is attempted.
            val amountInRange =
                    !addMoneyEditText.isNullOrEmpty() &&
                            ViewHelper.parseIntText(
                                    activity.findViewById<TextInputEditText>(R.id.addMoneyEditText)
                            ) >= 10

            val selectButton = activity.findViewById<AppCompatTextView>(R.id.selectButton)
            // The button needs an in-range amount plus either at least one saved card or
            // isStcPayEnabled. For example, an amount of 50 with no cards and the flag off stays
            // disabled.
            selectButton.isEnabled = when {
                !amountInRange -> false
                activity.viewModel.creditCards.value != null &&
                        (activity.viewModel.creditCards.value as ArrayList<CreditCard>).size >= 1 -> true
                activity.isStcPayEnabled -> true
                else -> false
            }

            // Grey helper text marks an in-range amount, and the accent color marks an empty or
            // too-small one, whatever state the button ended in.
            if (amountInRange) {
                val addMoneyTextInputLayout = activity.findViewById<TextInputLayout>(R.id.addMoneyTextInput)
                ViewHelper.setHelperTextColor(
                        addMoneyTextInputLayout,
                        activity.findViewById<TextInputLayout>(R.id.addMoneyTextInput).context,
                        R.color.greyBC
                )
            } else {
                val addMoneyTextInputLayout = activity.findViewById<TextInputLayout>(R.id.addMoneyTextInput)
                ViewHelper.setHelperTextColor(
                        addMoneyTextInputLayout,
                        activity.findViewById<TextInputLayout>(R.id.addMoneyTextInput).context,
                        R.color.colorAccent
                )
            }
        } catch (e: NumberFormatException) {
            activity.findViewById<AppCompatTextView>(R.id.selectButton).isEnabled = false
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
