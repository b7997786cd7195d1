/*
 * Handles clicks on the coupons screen by forwarding them to the activity's CouponsViewModel: mode
 * 0 submits the text of the code field through addCouponCode, and every other mode calls
 * fetchCoupons. Both paths read activity.viewModel at click time, so it must be set before the
 * listener fires.
 */
package app.coupons;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.garritra.R;
import com.garritra.ui.coupons.CouponsActivity;

import runtime.Checks;

public final class CouponClickListener implements View.OnClickListener {

    // 0 adds the entered coupon code, any other value reloads the coupons
    public final int mode;
    public final CouponsActivity activity;

    public CouponClickListener(CouponsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CouponsActivity activity = this.activity;
                Checks.checkParameter(activity, "this$0");
                CouponsViewModel viewModel = activity.viewModel;
                if (viewModel != null) {
                    // String.valueOf turns a null Editable into the text "null" rather than
                    // failing.
                    viewModel.addCouponCode(String.valueOf(((TextInputEditText) activity.findCachedView(R.id.code)).getText()));
                    return;
                } else {
                    // If throwUninitialized ever returns, throw null still ends the branch with a
                    // NullPointerException.
                    Checks.throwUninitialized("viewModel");
                    throw null;
                }
            }
            default: {
                CouponsActivity activity = this.activity;
                Checks.checkParameter(activity, "this$0");
                CouponsViewModel viewModel = activity.viewModel;
                if (viewModel != null) {
                    viewModel.fetchCoupons();
                    return;
                } else {
                    Checks.throwUninitialized("viewModel");
                    throw null;
                }
            }
        }
    }
}
