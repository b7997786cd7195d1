package app.home.fragment;

import com.garritra.models.Product;

import app.analytics2.AnalyticsTracker;
import logging.Logger;
import reactive.Action;
import runtime.Checks;

/**
 * Completion action for a favourite change. Type 0 records an add and any other type a remove.
 */
public final class FavoriteUpdateTask implements Action {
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
                Product product = this.product;
                ProductListViewModel productListViewModel = this.viewModel;
                Checks.checkNotNullParameter(product, "$product");
                Checks.checkNotNullParameter(productListViewModel, "this$0");
                Logger.log("addFavoriteProduct");
                // A new Product is built rather than changing the original. Every field is copied,
                // and the last argument is true here and false in the remove branch.
                Product product2 = new Product(product.getId(), product.getName(), product.getNameEn(), product.getNameAr(), product.getDescription(), product.getPrice(), product.getCurrency(), product.getCurrencyISO(), product.getOutOfStock(), product.getImageUrl(), true);
                // The copy, not the original, is what observers of addedProducts receive.
                productListViewModel.addedProducts.j(product2);
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                int id = product.getId();
                String name2 = product.getName();
                // A null name is tracked as an empty string so analytics always gets a non-null
                // value.
                if (name2 == null) {
                    name = "";
                } else {
                    name = name2;
                }
                analyticsTracker.trackAddToFavorites(id, name);
                return;
            default:
                Product product3 = this.product;
                ProductListViewModel productListViewModel2 = this.viewModel;
                Checks.checkNotNullParameter(product3, "$product");
                Checks.checkNotNullParameter(productListViewModel2, "this$0");
                Product product4 = new Product(product3.getId(), product3.getName(), product3.getNameEn(), product3.getNameAr(), product3.getDescription(), product3.getPrice(), product3.getCurrency(), product3.getCurrencyISO(), product3.getOutOfStock(), product3.getImageUrl(), false);
                // The copy, with false as its last argument, goes to removedProducts.
                productListViewModel2.removedProducts.j(product4);
                AnalyticsTracker analyticsTracker2 = AnalyticsTracker.INSTANCE;
                int id2 = product3.getId();
                String name3 = product3.getName();
                if (name3 == null) {
                    name3 = "";
                }
                analyticsTracker2.trackRemoveFromFavorites(id2, name3);
                return;
        }
    }
}
