package app.callbacks2;

/** The related items' fallback: none when the call fails. */
public final class ListCallbacks {
    public static final CartCallbacks LIST_IDENTITY_18 = CartCallbacks.RELATED_EMPTY;

    private ListCallbacks() {
    }
}
