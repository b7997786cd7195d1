package adapters

import android.content.Context
import android.widget.ArrayAdapter

/** The rows of a spinner: one line of text each. */
class StringSpinnerAdapter(context: Context, items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
