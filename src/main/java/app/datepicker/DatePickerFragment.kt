package app.datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

/**
 * A date picker dialog starting on [initialDate] (today when null). The chosen date goes to the
 * target fragment or the activity that implements [DateSelectionListener] (see DatePickerListener).
 */
class DatePickerFragment @JvmOverloads constructor(private val initialDate: Date? = null) : DialogFragment() {

    interface DateSelectionListener {
        fun onDateSelected(selectedDate: Date)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        initialDate?.let { calendar.time = it }
        return DatePickerDialog(requireContext(), DatePickerListener(this),
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }

    fun dismissDialog(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}
