/*
 * Updates a per-row character counter as the user types. Each change is first reported to the
 * holder's listener under the order item's id. Then it sets 255 minus the field's current length
 * as helper text, and the helper turns a warning colour once nothing remains.
 */
package app.orders3

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garritra.R
import app.ui.AppUtils

class CharacterCounterWatcher(private val holder: OrderItemHolder) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // orderItem is lateinit and its id is force-unwrapped, so the holder must be bound with an
        // item that has an id before any text change.
        holder.listener.onOtherAspectsChanged(holder.orderItem.id!!, s.toString())

        // Remaining characters out of the 255 allowed
        val chapterCounter: String
        // The length is read from the field rather than from s, so 240 typed characters give "15".
        chapterCounter = (255 - holder.containerView.findViewById<TextInputEditText>(R.id.itemsOtherAspectsValue).length()).toString()
        holder.containerView.findViewById<TextInputLayout>(R.id.itemsChapterCounterTxt).helperText = holder.containerView.findViewById<TextInputLayout>(R.id.itemsChapterCounterTxt).context.getString(R.string.evaluation_characters_left, chapterCounter)

        // Only the exact string "0" sets burgundyAC. Every other count sets grey76, which undoes
        // an earlier switch once text is deleted.
        if (chapterCounter == "0") {
            AppUtils.setHelperColor(holder.containerView.findViewById<TextInputLayout>(R.id.itemsChapterCounterTxt), R.color.burgundyAC)
        } else {
            AppUtils.setHelperColor(holder.containerView.findViewById<TextInputLayout>(R.id.itemsChapterCounterTxt), R.color.grey76)

        }
    }
}
