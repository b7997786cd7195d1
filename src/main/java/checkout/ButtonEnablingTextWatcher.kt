/*
 * Keeps a button enabled only while the watched EditText holds text, re-checking on each text
 * change; the before and after hooks do nothing.
 */
package checkout

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

class ButtonEnablingTextWatcher(
    private val button: Button,
    private val editText: EditText
) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        button.isEnabled = !editText.text.isNullOrEmpty()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
