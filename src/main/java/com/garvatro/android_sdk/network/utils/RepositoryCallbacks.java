// The app's R8 lambda group for its repository calls (R8 placed it in the payment SDK package;
// MultiKindHandler is its readable twin). Each constant plays one role:
//   *_ERROR_LOGGER       error consumers: log the failure;
//   *_FALLBACK           error fallback: logs, then hands the failure on as an error Single;
//   STORE_PROFILE        profile consumer: stores the profile and tells analytics the user logged in;
//   *_PASS_THROUGH       response mappers: pass the value through, refusing null.
package com.garvatro.android_sdk.network.utils;

import com.garritra.models.Profile;

import app.analytics2.AnalyticsTracker;
import app.session.UserManager;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import timber.log.Timber;

/**
 * Each constant is one shared instance with no changing state. role picks what accept and apply
 * do, and name only feeds log and error text, so one instance can serve any number of
 * subscriptions.
 */
public final class RepositoryCallbacks implements Function<Object, Object>, Consumer<Object> {
    /**
     * apply handles FALLBACK specially and treats every other role as PASS. accept handles PROFILE
     * specially and treats every other role as REPORT.
     */
    private static final int REPORT = 0;
    private static final int FALLBACK = 1;
    private static final int PROFILE = 2;
    private static final int PASS = 3;

    public static final RepositoryCallbacks GET_PROFILE_ERROR_LOGGER = new RepositoryCallbacks(REPORT, "getProfile");
    public static final RepositoryCallbacks POST_FAVORITE_ERROR_LOGGER = new RepositoryCallbacks(REPORT, "postFavoriteProduct");
    public static final RepositoryCallbacks GET_FAVORITES_ERROR_LOGGER = new RepositoryCallbacks(REPORT, "getFavorites");
    public static final RepositoryCallbacks DELETE_FREE_DELIVERY_FALLBACK = new RepositoryCallbacks(FALLBACK, "deleteFreeDeliveryCoupon");
    public static final RepositoryCallbacks STORE_PROFILE = new RepositoryCallbacks(PROFILE, "getProfile");
    /**
     * The raw cast only changes the declared type. apply returns its input unchanged, so the
     * result is an Order only if the upstream value already is one.
     */
    public static final Function<Object, com.garritra.models.Order> ORDER_PASS_THROUGH = (Function) new RepositoryCallbacks(PASS, "order");
    public static final RepositoryCallbacks COUPON_DETAILS_PASS_THROUGH = new RepositoryCallbacks(PASS, "coupon details");
    public static final Function<Object, com.garritra.models.PointsSummary> POINTS_SUMMARY_PASS_THROUGH = (Function) new RepositoryCallbacks(PASS, "points summary");
    /**
     * Three cart mappers share the name "cart", so their null-response messages cannot be told
     * apart.
     */
    public static final RepositoryCallbacks UNAVAILABLE_ITEMS_CART_PASS_THROUGH = new RepositoryCallbacks(PASS, "cart");
    public static final RepositoryCallbacks FEEDBACK_PASS_THROUGH = new RepositoryCallbacks(PASS, "feedback");
    public static final RepositoryCallbacks COUPON_DELETED_CART_PASS_THROUGH = new RepositoryCallbacks(PASS, "cart");
    public static final RepositoryCallbacks ITEM_COUPON_CART_PASS_THROUGH = new RepositoryCallbacks(PASS, "cart");
    public static final RepositoryCallbacks TOP_UP_PASS_THROUGH = new RepositoryCallbacks(PASS, "top-up");
    public static final RepositoryCallbacks STC_PAY_PAYMENT_PASS_THROUGH = new RepositoryCallbacks(PASS, "STC Pay payment");
    public static final RepositoryCallbacks GROUP_STATE_CART_PASS_THROUGH = new RepositoryCallbacks(PASS, "group state");
    public static final RepositoryCallbacks ORDER_EVALUATION_PASS_THROUGH = new RepositoryCallbacks(PASS, "order evaluation");

    public final int role;
    public final String name;

    private RepositoryCallbacks(int role, String name) {
        this.role = role;
        this.name = name;
    }

    /**
     * For every role except PROFILE, the value must be a Throwable. GET_PROFILE_ERROR_LOGGER, for
     * example, logs it as "getProfile failed".
     */
    @Override
    public void accept(Object value) {
        if (role == PROFILE) {
            Profile profile = (Profile) value;
            // The profile is stored before analytics hears about the login.
            UserManager.instance.setProfile(profile);
            AnalyticsTracker.INSTANCE.onUserLogin(profile);
        } else {
            Timber.e((Throwable) value, "%s failed", name);
        }
    }

    @Override
    public Object apply(Object value) {
        // The value must be a Throwable here. The result is a Single rather than a plain mapped
        // value, so the error only travels on if a downstream step flattens the returned source.
        if (role == FALLBACK) {
            Timber.e((Throwable) value, "%s failed", name);
            return Single.error((Throwable) value);
        }
        // RxJava 2 rejects null from a mapper anyway, but throwing here names the call. For
        // example, a null order gives "order response is null".
        if (value == null) {
            throw new NullPointerException(name + " response is null");
        }
        return value;
    }
}
