/*
 * Listens to a text field and, after every edit, calls j(true) on the feedback view model's
 * submitEnabled field; the before-change and on-change callbacks do nothing.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher
import com.garritra.ui.feedback.FeedbackActivity

internal class FeedbackTextWatcher(
    private val activity: FeedbackActivity
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {

        activity.viewModel.submitEnabled.j(true)
    }
}
