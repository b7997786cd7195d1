/*
 * Sends the current text of the coupon code field to CouponsViewModel.addCouponCode when the
 * editor action fires, following the same path as mode 0 of CouponClickListener.
 */
package app.coupons;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.garritra.R;
import com.garritra.ui.coupons.CouponsActivity;

import runtime.Checks;

public final class CouponEditorActionListener implements TextView.OnEditorActionListener {

    public final CouponsActivity activity;

    public CouponEditorActionListener(CouponsActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns false in every case, leaving the action unconsumed so the framework still applies
     * its default handling.
     */
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        CouponsActivity activity = this.activity;
        Checks.checkParameter(activity, "this$0");
        // Submit on the Enter key or the IME "done" action
        if ((keyEvent != null && keyEvent.getKeyCode() == 66) || actionId == 6) {
            // activity.viewModel is read on each action and must already be set; otherwise
            // throwUninitialized is called.
            CouponsViewModel viewModel = activity.viewModel;

            if (viewModel != null) {
                Editable text = ((TextInputEditText) activity.findCachedView(R.id.code)).getText();

                viewModel.addCouponCode(String.valueOf(text));
            } else {
                Checks.throwUninitialized("viewModel");
                throw null;
            }
        }
        return false;
    }
}
