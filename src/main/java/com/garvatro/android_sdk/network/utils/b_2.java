// The app's R8 lambda group b_2 for its repository calls (R8 placed it in the payment SDK package;
// MultiKindHandler is its readable twin). Each constant plays one role:
//   l, m, p          error consumers: log the failure;
//   A                error fallback: logs, then hands the failure on as an error Single;
//   H                profile consumer: stores the profile and tells analytics the user logged in;
//   n o q s t u v w x_3 y z   response mappers: pass the value through, refusing null.
package com.garvatro.android_sdk.network.utils;

import com.garritra.models.Profile;

import app.analytics2.AnalyticsTracker;
import app.session.UserManager;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import timber.log.Timber;

public final class b_2 implements Function<Object, Object>, Consumer<Object> {
    private static final int REPORT = 0;
    private static final int FALLBACK = 1;
    private static final int PROFILE = 2;
    private static final int PASS = 3;

    public static final b_2 l = new b_2(REPORT, "getProfile");
    public static final b_2 m = new b_2(REPORT, "postFavoriteProduct");
    public static final b_2 p = new b_2(REPORT, "getFavorites");
    public static final b_2 A = new b_2(FALLBACK, "deleteFreeDeliveryCoupon");
    public static final b_2 H = new b_2(PROFILE, "getProfile");
    public static final Function<Object, com.garritra.models.Order> n = (Function) new b_2(PASS, "order");
    public static final b_2 o = new b_2(PASS, "coupon details");
    public static final Function<Object, com.garritra.models.PointsSummary> q = (Function) new b_2(PASS, "points summary");
    public static final b_2 s = new b_2(PASS, "cart");
    public static final b_2 t = new b_2(PASS, "feedback");
    public static final b_2 u = new b_2(PASS, "cart");
    public static final b_2 v = new b_2(PASS, "cart");
    public static final b_2 w = new b_2(PASS, "top-up");
    public static final b_2 x_3 = new b_2(PASS, "STC Pay payment");
    public static final b_2 y = new b_2(PASS, "group state");
    public static final b_2 z = new b_2(PASS, "order evaluation");

    public final int role;
    public final String name;

    private b_2(int role, String name) {
        this.role = role;
        this.name = name;
    }

    @Override
    public void accept(Object value) {
        if (role == PROFILE) {
            Profile profile = (Profile) value;
            UserManager.instance.setProfile(profile);
            AnalyticsTracker.INSTANCE.onUserLogin(profile);
        } else {
            Timber.e((Throwable) value, "%s failed", name);
        }
    }

    @Override
    public Object apply(Object value) {
        if (role == FALLBACK) {
            Timber.e((Throwable) value, "%s failed", name);
            return Single.error((Throwable) value);
        }
        if (value == null) {
            throw new NullPointerException(name + " response is null");
        }
        return value;
    }
}
