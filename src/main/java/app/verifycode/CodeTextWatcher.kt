/*
 * Watches the verification code field. On each change it clears the input layout's error once the
 * field has text and caps the field at 7 characters. When the current text reaches 7 or more
 * characters, it enables the next button and calls verifyCode2 on the activity. The views are
 * looked up again on every change.
 */
package app.verifycode

import androidx.appcompat.widget.AppCompatTextView
import app.listeners.PhoneNumberFormatter
import app.ui.ViewHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garritra.R
import com.garritra.ui.login.verifyCode.VerifyCodeActivity

class CodeTextWatcher(private val activity: VerifyCodeActivity) : PhoneNumberFormatter(true) {

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val codeText = activity.findViewById<TextInputEditText>(R.id.code)
        if (!codeText.text.isNullOrEmpty())
            activity.findViewById<TextInputLayout>(R.id.inputCode).error = null

        // limit to max 7
        val codeText2 = activity.findViewById<TextInputEditText>(R.id.code)
        ViewHelper.setInputMaxLength(codeText2, 7)

        if (charSequence.toString().length >= 7) {
            activity.findViewById<AppCompatTextView>(R.id.nextBtn).isEnabled = true
            activity.verifyCode2()
        }

    }
}
