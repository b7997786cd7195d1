package lambdas;

import app.callbacks2.MultiDispatcher;

/**
 * R8 lambda holder of the app, under the name MainActivity uses: the cart-count mapper is the shared
 * MultiDispatcher instance for that job (passes the CartItemsCount on, rejecting null).
 */
public final class CartMappers {
    public static final MultiDispatcher cartCountMapper = MultiDispatcher.cartCountMapper;

    private CartMappers() {
    }
}
