/*
 * Enables or disables evaluateLastOrderBtn in the given view on each selection change. The variant
 * decides which radio groups must have a selection.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.garritra.R;

public final class RatingChangeListener implements RadioGroup.OnCheckedChangeListener {
	public final int variant;
	public final View view;

	public RatingChangeListener(View view, int variant) {
		this.variant = variant;
		this.view = view;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		int variant = this.variant;
		// Starts as true and is cleared when a required group reports -1, meaning nothing is
		// checked.
		boolean enabled = true;
		View view = this.view;
		switch (variant) {
			// Variant 0 needs a selection in both the view's ratingGroup and the group that fired.
			// For example, a checked rating with an empty firing group disables the button.
			case 0:
				if (((RadioGroup) view.findViewById(R.id.ratingGroup)).getCheckedRadioButtonId() == -1 || radioGroup.getCheckedRadioButtonId() == -1) {
					enabled = false;
				}
				((AppCompatTextView) view.findViewById(R.id.evaluateLastOrderBtn)).setEnabled(enabled);
				return;
			// Every variant other than 0 looks only at the group that fired.
			default:
				AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.evaluateLastOrderBtn);
				if (radioGroup.getCheckedRadioButtonId() == -1) {
					enabled = false;
				}
				appCompatTextView.setEnabled(enabled);
				return;
		}
	}
}
