/*
 * Keeps evaluateUsBtn enabled only while the needed rating groups have a selection, and rechecks
 * whenever a watched RadioGroup changes. Kind 0 needs only the group that fired. Kind 1 needs that
 * group plus deliveryRatingGroup, and any other kind needs ratingGroup plus the group that fired.
 */
package app.orderdetails;

import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.garritra.R;
import com.garritra.ui.orderDetails.OrderDetailsActivity;
import intrinsics.Checks;

public final class EvaluateButtonEnabler implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object activity;

    public EvaluateButtonEnabler(OrderDetailsActivity orderDetailsActivity, int i) {
        this.kind = i;
        this.activity = orderDetailsActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int i2 = this.kind;
        Object obj = this.activity;
        // Stays false unless every required group reports a checked id. getCheckedRadioButtonId
        // returns -1 when nothing in the group is selected.
        boolean z = false;
        switch (i2) {
            case 0:
                OrderDetailsActivity activity = (OrderDetailsActivity) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                ((AppCompatTextView) activity._$_findCachedViewById(R.id.evaluateUsBtn)).setEnabled(radioGroup.getCheckedRadioButtonId() != -1);
                return;
            case 1:
                OrderDetailsActivity activity2 = (OrderDetailsActivity) obj;
                Checks.checkNotNullParameter(activity2, "this$0");
                AppCompatTextView appCompatTextView = (AppCompatTextView) activity2._$_findCachedViewById(R.id.evaluateUsBtn);
                // Example: a choice in the firing group while deliveryRatingGroup still returns -1
                // makes the condition false, so the button stays disabled until the second group
                // also has a choice.
                if (radioGroup.getCheckedRadioButtonId() != -1 && ((RadioGroup) activity2._$_findCachedViewById(R.id.deliveryRatingGroup)).getCheckedRadioButtonId() != -1) {
                    z = true;
                }
                appCompatTextView.setEnabled(z);
                return;
            default:
                OrderDetailsActivity activity3 = (OrderDetailsActivity) obj;
                Checks.checkNotNullParameter(activity3, "this$0");
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) activity3._$_findCachedViewById(R.id.evaluateUsBtn);
                if (((RadioGroup) activity3._$_findCachedViewById(R.id.ratingGroup)).getCheckedRadioButtonId() != -1 && radioGroup.getCheckedRadioButtonId() != -1) {
                    z = true;
                }
                appCompatTextView2.setEnabled(z);
                return;
        }
    }
}
