package app.callbacks2;

/** The cashback coupon's removal falls back as a cart item's does: an HTTP failure goes on as its response. */
public final class CouponCallbacks {
    public static final CartCallbacks CASHBACK = CartCallbacks.DELETE_ITEM;

    private CouponCallbacks() {
    }
}
