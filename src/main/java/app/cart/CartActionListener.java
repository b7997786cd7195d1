/*
 * Handles clicks on cart screen views, one listener per button, with the integer type fixed at
 * construction picking the action. Type 0 opens checkout carrying the current cart result, type 1
 * opens the coupons screen, and any other type calls loadOrder on the fragment's view model. Type
 * 0 and the default type read fragment.viewModel. It must be set before such a click, or the
 * Kotlin uninitialized-property exception is thrown.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.CommonUtils;

import com.garritra.models.CartResult;
import com.garritra.ui.checkout.CheckoutActivity;
import com.garritra.ui.coupons.CouponsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CartActionListener implements View.OnClickListener {
    /**
     * 0 opens checkout, 1 opens coupons, and any other value reloads the order.
     */
    public final int type;
    public final CartFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    CartFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    FragmentActivity activity = fragment.getActivity();
                    // A fragment that is not attached to an activity returns null here, and the
                    // click then does nothing.
                    if (activity != null) {
                        CartViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        CartResult result = viewModel.cartResult.d();
                        // When d() gives null, no checkout screen opens.
                        if (result != null) {
                            // 771 is the request code that comes back with the checkout result in
                            // this fragment's onActivityResult.
                            fragment.startActivityForResult(CommonUtils.createIntentWithExtra(activity, CheckoutActivity.class, "CART", result), 771);
                        }
                    }
                    return;
                }
            case 1:
                {
                    Fragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.startActivity(new Intent(fragment.getActivity(), CouponsActivity.class));
                    return;
                }
            default:
                {
                    CartFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    CartViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.loadOrder();
                    return;
                }
        }
    }

    public CartActionListener(CartFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
