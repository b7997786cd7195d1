/*
 * Completion callback for a favorite change on one product. Both branches pass true to the view
 * model's addedToCart, then log an analytics favorite event with the product's id and name. Code 0
 * logs a removal and every other code logs an addition.
 */
package cart.modifiers;

import com.garritra.models.ProductDetails;

import app.analytics2.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsRunnable implements io.reactivex.functions.Action {
    public final int action;
    public final ProductViewModel viewModel;
    /**
     * The product is captured at construction and dereferenced without a null check, so a null
     * product throws NullPointerException in run.
     */
    public final ProductDetails product;

    public ProductDetailsRunnable(ProductViewModel viewModel, ProductDetails product, int action) {
        this.action = action;
        this.viewModel = viewModel;
        this.product = product;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ProductViewModel viewModel = this.viewModel;
                ProductDetails product = this.product;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // A null product name is sent as an empty string.
                String name = "";
                viewModel.addedToCart.j(true);
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                int id = product.getId();
                String productName = product.getName();
                if (productName != null) {
                    name = productName;
                }
                analyticsTracker.trackRemoveFromFavorites(id, name);
                break;
            }
            // Mirrors code 0 except for the analytics call.
            default: {
                ProductViewModel viewModel = this.viewModel;
                ProductDetails product = this.product;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                String name = "";
                viewModel.addedToCart.j(true);
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                int id = product.getId();
                String productName = product.getName();
                if (productName != null) {
                    name = productName;
                }
                analyticsTracker.trackAddToFavorites(id, name);
                break;
            }
        }
    }
}
