/*
 * Turns the date chosen in a date-picker dialog into a Date, hands it to a selection callback,
 * then closes the owning fragment's dialog. The callback is the fragment's target fragment if it
 * implements DateSelectionListener, otherwise the hosting activity if that does. If neither
 * implements it, the date is dropped, but the dialog still closes.
 */
package app.datepicker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;
import java.util.Date;

import app.datepicker.DatePickerFragment.DateSelectionListener;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickerFragment fragment;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        DatePickerFragment myFrag = this.fragment;
        Calendar newDate = Calendar.getInstance();
        // Month is zero-based here, as DatePicker reports it and Calendar expects it. Only the
        // date fields are set, so the hour, minute and second stay those of the current moment
        // from getInstance.
        newDate.set(year, month, day);
        Date date = newDate.getTime();
        Date it = date;
        // Prefer the target fragment as callback, fall back to the hosting activity.
        Fragment targetFragment = myFrag.getTargetFragment();
        if (!(targetFragment instanceof DateSelectionListener)) {
            targetFragment = null;
        }
        DateSelectionListener callback = (DateSelectionListener) targetFragment;
        if (callback == null) {
            FragmentActivity activity = myFrag.getActivity();
            if (!(activity instanceof DateSelectionListener)) {
                activity = null;
            }
            callback = (DateSelectionListener) activity;
        }
        if (callback != null) {
            callback.onDateSelected(it);
        }
        myFrag.dismissDialog(true, false);
    }

    public DatePickerListener( DatePickerFragment datePickerFragment) {
        this.fragment = datePickerFragment;
    }
}
