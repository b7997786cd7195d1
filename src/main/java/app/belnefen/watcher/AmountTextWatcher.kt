/*
 * Clears the amount field's input-layout error once the field holds text and, on every edit, has
 * the owning activity refresh its next button; the before and after callbacks do nothing.
 */
package app.belnefen.watcher

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import com.garritra.R
import com.garritra.ui.belnefen.BelnefenVerificationCode.BelnefenVerificationCodeActivity

class AmountTextWatcher(private val activity: BelnefenVerificationCodeActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val amountNumber = activity.findViewById<AppCompatEditText>(R.id.AmountNumber)
        if (!amountNumber.text.isNullOrEmpty()) {
            val inputLayout = activity.findViewById<TextInputLayout>(R.id.inputAmountNumber)
            inputLayout.error = null
        }
        // Runs even when the field is empty, so the button also follows deletions.
        activity.updateNextButton()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
