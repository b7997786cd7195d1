/*
 * Handles clicks on ProductDetailsActivity, with the code given at construction picking the
 * action. Code 0 toggles the favorite. Code 1 adds to cart when userManager.isLoggedIn() is true
 * and otherwise opens PhoneNumberActivity for a result. Code 2 and every other code read the
 * number in the quantity TextView and step it down or up by one.
 */
package cart.modifiers;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ui.ViewHelper;
import com.garritra.R;
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity;
import com.garritra.ui.productDetails.ProductDetailsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsClickListener implements View.OnClickListener {
    public final int clickAction;
    public final ProductDetailsActivity activity;

    public ProductDetailsClickListener(ProductDetailsActivity activity, int i) {
        this.clickAction = i;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (clickAction) {
            case 0: {
                ProductDetailsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.toggleFavorite();
                break;
            }
            case 1: {
                ProductDetailsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ProductViewModel viewModel = activity.viewModel;
                // viewModel is a late-initialised property, so the Kotlin helper throws while it
                // is still null and the throw null after it is never reached.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (viewModel.userManager.isLoggedIn()) {
                    activity.addToCart();
                } else {
                    Boolean isAddFavorite = false;
                    // The login screen gets IS_ADD_FAVORITE set to false, and its result comes
                    // back under request code 821.
                    Intent intent = new Intent(activity, PhoneNumberActivity.class).putExtra("IS_ADD_FAVORITE", isAddFavorite);
                    Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, PhoneNum\u2026_FAVORITE, isAddFavorite)");
                    activity.startActivityForResult(intent, 821);
                }
                break;
            }
            case 2: {
                ProductDetailsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView quantity = (TextView) activity.findCachedView(R.id.quantity);
                Intrinsics.checkNotNullExpressionValue(quantity, "quantity");
                // The displayed number is parsed and lowered, so a quantity text of 3 calls
                // setQuantity(2).
                activity.setQuantity(ViewHelper.parseIntText(quantity) - 1);
                break;
            }
            default: {
                ProductDetailsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView quantity = (TextView) activity.findCachedView(R.id.quantity);
                Intrinsics.checkNotNullExpressionValue(quantity, "quantity");
                // Every code other than 0, 1 and 2 increments, so a text of 3 becomes 4.
                activity.setQuantity(ViewHelper.parseIntText(quantity) + 1);
                break;
            }
        }
    }
}
