package app.callbacks2;

import com.garritra.models.CartResult;
import com.garritra.models.Order;
import com.garritra.models.Store;

import java.util.List;
import java.util.Objects;

/** ShopRepository's mappers for the branch, cart and orders calls: each result passes on as received. */
public final class RequestCallbacks implements io.reactivex.functions.Function<Store, Store> {
    /** The branch as received (a null one fails the call). */
    public static final io.reactivex.functions.Function<Store, Store> BRANCH_INFO_RESULT = new RequestCallbacks();
    public static final io.reactivex.functions.Function<CartResult, CartResult> CART_ITEM_RESULT = MultiHandler.CART_PASS_THROUGH;
    public static final io.reactivex.functions.Function<CartResult, CartResult> CART_RESULT = MediaCallbacks.DEFAULT_IDENTITY_21;
    public static final io.reactivex.functions.Function<List<Order>, List<Order>> ORDERS_RESULT = MediaCallbacks.LIST_IDENTITY_20;

    private RequestCallbacks() {
    }

    @Override
    public Store apply(Store store) {
        return Objects.requireNonNull(store, "it");
    }
}
