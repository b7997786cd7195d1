package creditcard

import android.text.Editable
import android.text.TextWatcher
import app.util.CommonUtils

/** Keeps a card number field in groups of four digits ("1234-5678-9012"), as CommonUtils.groupWithDashes writes it. */
class CardNumberFormatter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        val grouped = CommonUtils.groupWithDashes(s.filter { it.isDigit() }.toString())
        if (grouped != s.toString()) s.replace(0, s.length, grouped)
    }
}
