package app.callbacks2;

/** ShopRepository's callback for the saved-cards call: a failure is reported. */
public final class CardCallbacks {
    public static final MultiHandler CREDIT_CARDS_RESPONSE = MultiHandler.ERROR_REPORTER_13;

    private CardCallbacks() {
    }
}
