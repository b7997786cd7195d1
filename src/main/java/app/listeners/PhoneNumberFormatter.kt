/*
 * Inserts spaces into phone input as it is typed, following a pattern in which '#' marks a digit
 * slot. Input starting with 0 uses "### ### ####", other input uses "## ### ####", and the
 * four-group mode uses "# # # #". beforeTextChanged classifies each edit, and afterTextChanged
 * acts on that result.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher

open class PhoneNumberFormatter @JvmOverloads constructor(
        private val useFourGroups: Boolean = false) : TextWatcher {

    private var isFormatting: Boolean = false
    private var isDeleting: Boolean = false
    private var isDeletingSeparator: Boolean = false

    /**
     * Deleting means more characters were removed than added. The separator case is a deletion
     * at the end of the text where the last or second-to-last character is a space.
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        isDeleting = count > after
        isDeletingSeparator = charSequence.length > 1
                && isDeleting
                && start + count == charSequence.length
                && (charSequence[charSequence.length - 1] == ' '
                || charSequence[charSequence.length - 2] == ' ')
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

        // The edits made below re-enter afterTextChanged, and this flag makes that nested call
        // return at once.
        if (isFormatting)
            return

        if (isDeleting && !isDeletingSeparator)
            return

        isFormatting = true

        // Removes one more character so the adjacent separator goes too. For example, deleting '3'
        // from "12 3" leaves "12 ", which is trimmed to "12".
        if (isDeletingSeparator) {
            val length = editable.length
            if (length > 1)
                editable.delete(length - 1, length)

            isFormatting = false
            return
        }

        val phoneFormat: String
        if (useFourGroups) {
            phoneFormat = "# # # #"
        } else {
            if (editable.toString().startsWith("0")) {
                phoneFormat = "### ### ####"
            } else {
                phoneFormat = "## ### ####"
            }
        }

        val length = editable.length

        // Worked through with "## ### ####": typed "12" has length 2 and pattern[2] is a space, so
        // one is appended, giving "12 ". Text "123" arriving here takes the second branch and
        // becomes "12 3".
        if (length > 0 && length < phoneFormat.length) {
            if (phoneFormat[length] != '#') {
                editable.append(phoneFormat[length])
            } else if (phoneFormat[length - 1] != '#') {
                editable.insert(length - 1, phoneFormat, length - 1, length)
            }
        }

        isFormatting = false
    }
}
