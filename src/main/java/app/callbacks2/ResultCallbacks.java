package app.callbacks2;

/**
 * ShopRepository's callbacks for the favourite, last-order, menu and profile calls: results pass on
 * as received; a failed favourite removal is reported.
 */
public final class ResultCallbacks {
    public static final MediaCallbacks FAVORITE_REMOVED_RESULT = MediaCallbacks.ERROR_HANDLER_19;
    public static final MultiHandler LAST_ORDER_RESULT = MultiHandler.ORDER_PASS_THROUGH;
    public static final SwitchCallback MENU_RESULT = SwitchCallback.MENU_MAPPER;
    public static final SwitchCallback PROFILE_RESULT = SwitchCallback.PROFILE_MAPPER;

    private ResultCallbacks() {
    }
}
