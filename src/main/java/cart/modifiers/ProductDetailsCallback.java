/*
 * Serves as the RxJava error, success and completion callbacks for ProductViewModel requests, with
 * the action code fixed at construction choosing the branch. accept treats its argument as a
 * Throwable, ProductDetails or CartResult depending on the code and pushes the outcome into the
 * view model's fields. run only passes false to one of two loading fields. All state lives in the
 * view model, so callbacks built with the same view model write to the same fields.
 */
package cart.modifiers;

import com.garritra.models.CartItem;
import com.garritra.models.CartResult;
import com.garritra.models.Modifier;
import com.garritra.models.ProductDetails;
import com.garritra.models.SelectedModifierItem;

import app.analytics2.AnalyticsTracker;
import auth.TokenRefreshInterceptor;
import kotlin.collections.CollectionsKt;
import logging.Logger;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/** 对某个 ProductDetails 对象的动作进行回调处理 */
public final class ProductDetailsCallback implements io.reactivex.functions.Consumer, io.reactivex.functions.Action {
    /**
     * accept and run read this code separately, so a code's meaning depends on which method is
     * invoked: for example, 1 passes false to loading in run but falls to the Throwable default in
     * accept.
     */
    public final int action;
    public final ProductViewModel viewModel;

    public ProductDetailsCallback(ProductViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }


    @Override
    public void accept(Object t) {
        // Each branch casts t to the type it expects, so pairing a code with a source that emits
        // another type throws ClassCastException.
        switch (action) {
            case 0: {
                ProductViewModel viewModel = this.viewModel;
                Throwable error = (Throwable) t;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                boolean isHttpException = error instanceof TokenRefreshInterceptor.HttpException;
                if (isHttpException) {
                    viewModel.loginRequired.j(true);
                } else {
                    viewModel.genericError.j(true);
                }
                break;
            }
            // Codes 2 and 5 run the same steps, and the details are stored before
            // selectDefaultModifiers is called.
            case 2: {
                ProductViewModel viewModel = this.viewModel;
                ProductDetails productDetails = (ProductDetails) t;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.productDetails.j(productDetails);
                viewModel.selectDefaultModifiers();
                break;
            }
            // Codes 3 and 6 differ only in the tag passed to Logger.error, and both pass true to
            // loadError.
            case 3: {
                ProductViewModel viewModel = this.viewModel;
                Throwable error = (Throwable) t;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Logger.error(error, "fetchCouponDetails()");
                viewModel.loadError.j(true);
                break;
            }
            case 5: {
                ProductViewModel viewModel = this.viewModel;
                ProductDetails productDetails = (ProductDetails) t;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.productDetails.j(productDetails);
                viewModel.selectDefaultModifiers();
                break;
            }
            case 6: {
                ProductViewModel viewModel = this.viewModel;
                Throwable error = (Throwable) t;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Logger.error(error, "fetchProductDetails()");
                viewModel.loadError.j(true);
                break;
            }
            // Stores the cart result, then reports the add-to-cart to analytics only when product
            // details are already present; with no details the branch ends after the store.
            case 8: {
                ProductViewModel viewModel = this.viewModel;
                CartResult result = (CartResult) t;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.cartResult.j(result);
                ProductDetails productDetails = viewModel.productDetails.d();
                if (productDetails != null) {
                    Iterable<SelectedModifierItem> selectedModifiers = viewModel.selectedModifiers;
                    // Turns the selected modifiers into cart modifiers and then into their ids, so
                    // two selections with ids 4 and 9 give [4, 9].
                    ArrayList<Modifier> cartModifiers = new ArrayList<>(fm.e_2.r(selectedModifiers, 10));
                    for (SelectedModifierItem item : selectedModifiers) {
                        cartModifiers.add(item.toCartModifier());
                    }
                    ArrayList<Integer> modifierIdList = new ArrayList<>(fm.e_2.r(cartModifiers, 10));
                    for (Modifier modifier : cartModifiers) {
                        modifierIdList.add(Integer.valueOf(modifier.getModifierId()));
                    }
                    // Joins the ids with commas and no prefix, suffix or limit, so [4, 9] becomes
                    // "4,9" and an empty selection gives an empty string.
                    String modifierIds = CollectionsKt.joinToString(modifierIdList, ",", "", "", -1, "...", null);
                    AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                    // price starts at 0.0 and is also the fallback for totalPrice below, so it may
                    // only be overwritten with the cart price after that fallback is taken.
                    double price = 0.0d;
                    CartResult currentResult = viewModel.cartResult.d();
                    // cartResult is read back after the store above, and a missing result or
                    // delivery price counts as 0.0.
                    Double deliveryPrice = currentResult == null ? null : currentResult.getDeliveryPrice();
                    double deliveryPriceValue = deliveryPrice == null ? 0.0d : deliveryPrice.doubleValue();
                    int id = productDetails.getId();
                    String nameEn = productDetails.getNameEn();
                    int quantity = viewModel.quantity;
                    Number totalPrice = (Double) viewModel.totalPrice.d();
                    if (totalPrice == null) {
                        totalPrice = Double.valueOf(price);
                    }
                    double totalPriceValue = totalPrice.doubleValue();
                    // Items total is the last unit total times quantity, so 12.5 and 2 give 25.0.
                    double itemsTotal = viewModel.lastTotal * viewModel.quantity;
                    String currencyISO = productDetails.getCurrencyISO();
                    CartResult latestResult = viewModel.cartResult.d();
                    Double cartPrice = latestResult == null ? null : latestResult.getPrice();
                    if (cartPrice != null) {
                        price = cartPrice.doubleValue();
                    }
                    CartItem cartItem = viewModel.cartItem;
                    // The coupon code is null when no cart item is set.
                    tracker.trackAddToCart(deliveryPriceValue, id, nameEn, quantity, totalPriceValue, itemsTotal, currencyISO, modifierIds, price, cartItem == null ? null : cartItem.getCouponCode());
                    break;
                }
                break;
            }
            // Any unlisted code, such as 1, 4 or 7, lands here and is handled exactly like code 0.
            default: {
                ProductViewModel viewModel = this.viewModel;
                Throwable error = (Throwable) t;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                boolean isHttpException = error instanceof TokenRefreshInterceptor.HttpException;
                if (isHttpException) {
                    viewModel.loginRequired.j(true);
                } else {
                    viewModel.genericError.j(true);
                }
                break;
            }
        }
    }

    @Override
    public void run() {
        // Codes 1 and 4 pass false to loading, and every other code passes false to cartLoading.
        switch (action) {
            case 1: {
                ProductViewModel viewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.loading.j(false);
                break;
            }
            case 4: {
                ProductViewModel viewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.loading.j(false);
                break;
            }
            default: {
                ProductViewModel viewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.cartLoading.j(false);
                break;
            }
        }
    }
}
