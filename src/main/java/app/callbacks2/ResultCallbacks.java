package app.callbacks2;

import com.garritra.models.Menu;
import com.garritra.models.Order;
import com.garritra.models.Profile;

/**
 * ShopRepository's callbacks for the favourite, last-order, menu and profile calls: results pass on
 * as received; a failed favourite removal is reported.
 */
public final class ResultCallbacks {
    public static final MediaCallbacks FAVORITE_REMOVED_RESULT = MediaCallbacks.ERROR_HANDLER_19;
    public static final io.reactivex.functions.Function<Order, Order> LAST_ORDER_RESULT = MultiHandler.ORDER_PASS_THROUGH;
    public static final io.reactivex.functions.Function<Menu, Menu> MENU_RESULT = SwitchCallback.MENU_MAPPER;
    public static final io.reactivex.functions.Function<Profile, Profile> PROFILE_RESULT = SwitchCallback.PROFILE_MAPPER;

    private ResultCallbacks() {
    }
}
