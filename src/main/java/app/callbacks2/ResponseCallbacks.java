package app.callbacks2;

import com.garritra.models.CartResult;

/**
 * ShopRepository's callbacks for the branch, cart, orders and discount-coupon calls: a failed call is
 * reported (with its URL, body and status for an HTTP error); a discount coupon's cart passes on as received.
 */
public final class ResponseCallbacks {
    public static final MediaCallbacks BRANCH_INFO_RESPONSE = MediaCallbacks.ERROR_HANDLER_13;
    public static final MediaCallbacks CART_RESPONSE = MediaCallbacks.ERROR_HANDLER_14;
    public static final MediaCallbacks ORDERS_RESPONSE = MediaCallbacks.ERROR_HANDLER_15;
    public static final io.reactivex.functions.Function<CartResult, CartResult> DISCOUNT_COUPON_RESULT = MediaCallbacks.CART_RESULT_IDENTITY;

    private ResponseCallbacks() {
    }
}
