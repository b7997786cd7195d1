package app.callbacks2;

import com.garritra.models.Store;

import java.util.Objects;

/** ShopRepository's mappers for the branch, cart and orders calls: each result passes on as received. */
public final class RequestCallbacks implements xk.d_2 {
    /** The branch as received (a null one fails the call). */
    public static final RequestCallbacks BRANCH_INFO_RESULT = new RequestCallbacks();
    public static final MultiHandler CART_ITEM_RESULT = MultiHandler.CART_PASS_THROUGH;
    public static final MediaCallbacks CART_RESULT = MediaCallbacks.DEFAULT_IDENTITY_21;
    public static final MediaCallbacks ORDERS_RESULT = MediaCallbacks.LIST_IDENTITY_20;

    private RequestCallbacks() {
    }

    @Override
    public Object apply(Object store) {
        return Objects.requireNonNull((Store) store, "it");
    }
}
