/*
 * Runs after each edit of the email field and only ever writes false, so typing an invalid address
 * leaves the flag as it was.
 */
package app.profile.details

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import com.garritra.ui.profileDetails.ProfileDetailsActivity

/** Clears the invalid-email error once the field is empty or holds a valid address. */
class EmailTextWatcher(private val activity: ProfileDetailsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        // Empty input counts as acceptable, so clearing the field removes the error.
        if (text.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            activity.viewModel.invalidEmail.value = false
        }
    }
}
