package app.callbacks2;

import com.garritra.models.CartResult;
import com.garritra.models.ProductDetails;
import com.garritra.models.Reward;
import com.garritra.models.VerifyCodeResult;

import java.util.List;

import java.util.Objects;

/**
 * Mappers for the card, gateway, login, reward, coupon and product calls, and the invoice request's
 * error reporter. EDIT_CARD and GATEWAY are flatMap steps (the result again as a one-value stream);
 * the others pass results on as received.
 */
public final class PaymentMapper implements io.reactivex.functions.Function {
    public static final PaymentMapper EDIT_CARD = new PaymentMapper(0);
    public static final PaymentMapper GATEWAY = new PaymentMapper(1);
    /** The login result as received. */
    public static final io.reactivex.functions.Function<VerifyCodeResult, VerifyCodeResult> MAPPER = new PaymentMapper(2);
    /** Reports a failed invoice request. */
    public static final MultiHandler REQUEST_INVOICE = MultiHandler.ERROR_REPORTER_20;
    public static final io.reactivex.functions.Function<List<Reward>, List<Reward>> REWARDS_MAPPER = MediaCallbacks.LIST_IDENTITY_17;
    public static final io.reactivex.functions.Function<CartResult, CartResult> freeDeliveryMapper = MediaCallbacks.CART_RESULT_IDENTITY;
    public static final io.reactivex.functions.Function<CartResult, CartResult> freeItemMapper = MultiHandler.CART_PASS_THROUGH;
    public static final io.reactivex.functions.Function<ProductDetails, ProductDetails> productDetailsMapper = MediaCallbacks.PRODUCT_DETAILS_IDENTITY;

    public final int mode;

    public PaymentMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 0:
            case 1:
                return io.reactivex.Single.just(value);
            default:
                return Objects.requireNonNull((VerifyCodeResult) value, "it");
        }
    }
}
