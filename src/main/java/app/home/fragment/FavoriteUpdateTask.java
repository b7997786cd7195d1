/*
 * Runs as a reactive Action that records one favorite change for a product. Type 0 builds a copy
 * of the product with the final constructor flag true, hands it to the view model's addedProducts
 * and reports an add-to-favorites analytics event. Every other type builds a copy with the flag
 * false, hands it to removedProducts and reports a removal. The copy carries every other field
 * over from the original product, and analytics gets the product id and name.
 */
package app.home.fragment;

import com.garritra.models.Product;

import app.analytics2.AnalyticsTracker;
import logging.Logger;
import reactive.Action;
import runtime.Checks;

public final class FavoriteUpdateTask implements Action {
    /**
     * Selects the branch in run: 0 means add, and every other value means remove.
     */
    public final int type;
    public final Product product;
    public final ProductListViewModel viewModel;

    public FavoriteUpdateTask(Product product, ProductListViewModel productListViewModel, int i) {
        this.type = i;
        this.product = product;
        this.viewModel = productListViewModel;
    }

    @Override // reactive.Action
    public final void run() {
        String name;
        switch (this.type) {
            case 0:
                Checks.checkNotNullParameter(product, "$product");
                Checks.checkNotNullParameter(viewModel, "this$0");
                Logger.log("addFavoriteProduct");
                // The last constructor argument is the only one that differs from the source
                // product: true here and false in the remove branch.
                Product product2 = new Product(product.getId(), product.getName(), product.getNameEn(), product.getNameAr(), product.getDescription(), product.getPrice(), product.getCurrency(), product.getCurrencyISO(), product.getOutOfStock(), product.getImageUrl(), true);
                viewModel.addedProducts.j(product2);
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                int id = product.getId();
                String name2 = product.getName();
                // A null name becomes "" so the tracker always receives a non-null string; the
                // remove branch does the same.
                if (name2 == null) {
                    name = "";
                } else {
                    name = name2;
                }
                analyticsTracker.trackAddToFavorites(id, name);
                return;
            default:
                Checks.checkNotNullParameter(product, "$product");
                Checks.checkNotNullParameter(viewModel, "this$0");
                Product product4 = new Product(product.getId(), product.getName(), product.getNameEn(), product.getNameAr(), product.getDescription(), product.getPrice(), product.getCurrency(), product.getCurrencyISO(), product.getOutOfStock(), product.getImageUrl(), false);
                viewModel.removedProducts.j(product4);
                AnalyticsTracker analyticsTracker2 = AnalyticsTracker.INSTANCE;
                int id2 = product.getId();
                String name3 = product.getName();
                if (name3 == null) {
                    name3 = "";
                }
                analyticsTracker2.trackRemoveFromFavorites(id2, name3);
                return;
        }
    }
}
