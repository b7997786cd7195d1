/*
 * Keeps evaluateLastOrderBtn in the given view enabled only while both the radio group that fired
 * and the dialog's deliveryRatingGroup have a selection.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import checks.Checks;
import com.garritra.R;
import androidx.appcompat.app.AlertDialog;

public final class DeliveryRatingChangeListener implements RadioGroup.OnCheckedChangeListener {
	public final AlertDialog dialog;
	public final View view;

	public DeliveryRatingChangeListener(View view, AlertDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		View view = this.view;
		AlertDialog dialog = this.dialog;
		Checks.checkParameterNotNull(dialog, "$this_apply");
		// getCheckedRadioButtonId returns -1 when a group has nothing checked, so an empty group
		// on either side disables the button. For example, a checked firing group with an empty
		// delivery group leaves the button disabled.
		if (((RadioGroup) radioGroup).getCheckedRadioButtonId() == -1 || ((RadioGroup) dialog.findViewById(R.id.deliveryRatingGroup)).getCheckedRadioButtonId() == -1) {
			((AppCompatTextView) view.findViewById(R.id.evaluateLastOrderBtn)).setEnabled(false);
		} else {
			((AppCompatTextView) view.findViewById(R.id.evaluateLastOrderBtn)).setEnabled(true);
		}
	}
}
