/*
 * Shows how many of 255 characters remain in the other-aspects field, and on each edit updates the
 * helper text of chapterCounterTxt and tints it when none remain.
 */
package evaluation

import android.text.Editable
import android.text.TextWatcher
import app.ui.AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garritra.R
import com.garritra.ui.enhancedEvaluation.EnhancedEvaluationActivity

class CounterTextWatcher(val activity: EnhancedEvaluationActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Reads the field's own length rather than s; for example, 200 typed characters give 255 -
        // 200 = 55 left.
        val remainingChars = 255 - activity.findViewById<TextInputEditText>(R.id.otherAspectsValue).length()
        activity.findViewById<TextInputLayout>(R.id.chapterCounterTxt).helperText = activity.getString(R.string.evaluation_characters_left, remainingChars.toString())
        // Only exactly zero remaining switches the tint to burgundyAC; every other count sets
        // grey76.
        if (remainingChars == 0) {
            AppUtils.setHelperColor(activity.findViewById(R.id.chapterCounterTxt), R.color.burgundyAC)
        } else {
            AppUtils.setHelperColor(activity.findViewById(R.id.chapterCounterTxt), R.color.grey76)
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
