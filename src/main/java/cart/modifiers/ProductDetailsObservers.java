/*
 * Attaches a new ProductDetailsObserver built from activity and action to liveData through its e
 * method, passing owner along.
 */
package cart.modifiers;

import androidx.lifecycle.r_2;

import com.garritra.ui.productDetails.ProductDetailsActivity;

public final class ProductDetailsObservers {
    public static void observe(ProductDetailsActivity activity, int action, r_2 liveData, ProductDetailsActivity owner) {
        liveData.e(owner, new ProductDetailsObserver(activity, action));
    }
}
