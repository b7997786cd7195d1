package app.util;

import app.callbacks2.CartCallbacks;

/** The group-state toggle's fallback: an HTTP failure goes on as its response, as a cart item's removal does. */
public final class SeldeTix {
    public static final CartCallbacks GROUP_STATE_FALLBACK = CartCallbacks.DELETE_ITEM;

    private SeldeTix() {
    }
}
