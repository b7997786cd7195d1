package app.callbacks2;

import com.garritra.models.CartResult;
import com.garritra.models.CreditCard;
import com.garritra.models.Store;

import java.util.List;

/**
 * ShopRepository's callbacks for the card, order-details, reorder and store-list calls: the store
 * list keeps only the stores that are not offline; a failed order-details call is reported.
 */
public final class DataCallbacks {
    public static final io.reactivex.functions.Function<List<CreditCard>, List<CreditCard>> CREDIT_CARDS_RESULT = MediaCallbacks.LIST_IDENTITY_17;
    public static final MultiHandler ORDER_DETAILS_RESPONSE = MultiHandler.ERROR_REPORTER_9;
    public static final io.reactivex.functions.Function<CartResult, CartResult> REORDER_RESULT = MultiHandler.CART_PASS_THROUGH;
    public static final io.reactivex.functions.Function<List<Store>, List<Store>> STORES_RESULT = MultiHandler.DEFAULT_HANDLER_6;

    private DataCallbacks() {
    }
}
