/*
 * Gathers several small callbacks into one class, and the integer type fixed at construction picks
 * which branch each interface method runs. The accept branches report a received Throwable; for
 * do_.j_2 HTTP failures they first attach its URL, body and status code. The apply branches pass a
 * model result through after a null check, or filter a Store list down to those not offline. The c
 * method rebuilds objects from a Bundle, a() returns a fresh one-element array, and any throwable
 * escaping c is rethrown unchanged through rethrowUnchecked. The only state is the final type
 * field and the static instances built from it.
 */
package app.callbacks2;

import android.net.Uri;
import android.os.Bundle;

import app.api.ShopRepository;
import app.listeners.WrappedException;
import com.garritra.models.CartResult;
import com.garritra.models.Coupon;
import com.garritra.models.EwalletTransaction;
import com.garritra.models.Order;
import com.garritra.models.PhoneNumberResult;
import com.garritra.models.Reward;
import com.garritra.models.STCPaymentResult;
import com.garritra.models.Store;
import com.garritra.models.ThreeDSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared callback implementation; the behaviour of every method is selected by {@code type}.
 */
public final class MultiHandler implements com.google.android.exoplayer2.g_2.a_2, c5.j_2.b_2, d5.n_2, b6.f_2.a_2, io.reactivex.functions.Consumer,
        io.reactivex.functions.Function {
    /**
     * Shared instances, one per type value used here, and each is immutable once built. A type
     * meant for one interface still answers calls on the others through that method's default
     * branch. Type 2 has no constant and is reachable only through the public constructor.
     */
    public static final MultiHandler BUNDLE_CREATOR_0 = new MultiHandler(0);
    public static final MultiHandler BUNDLE_CREATOR_1 = new MultiHandler(1);
    public static final MultiHandler BUNDLE_CREATOR_3 = new MultiHandler(3);
    public static final MultiHandler EXTRACTORS_FACTORY_4 = new MultiHandler(4);
    public static final MultiHandler EXTRACTORS_FACTORY_5 = new MultiHandler(5);
    public static final MultiHandler DEFAULT_HANDLER_6 = new MultiHandler(6);
    public static final MultiHandler DEFAULT_HANDLER_7 = new MultiHandler(7);
    public static final MultiHandler DEFAULT_HANDLER_8 = new MultiHandler(8);
    public static final MultiHandler ERROR_REPORTER_9 = new MultiHandler(9);
    public static final MultiHandler THREE_DS_PASS_THROUGH = new MultiHandler(10);
    public static final MultiHandler EWALLET_TRANSACTION_PASS_THROUGH = new MultiHandler(11);
    public static final MultiHandler STC_PAYMENT_PASS_THROUGH = new MultiHandler(12);
    public static final MultiHandler ERROR_REPORTER_13 = new MultiHandler(13);
    public static final MultiHandler ERROR_REPORTER_14 = new MultiHandler(14);
    public static final MultiHandler ORDER_PASS_THROUGH = new MultiHandler(15);
    public static final MultiHandler CART_PASS_THROUGH = new MultiHandler(16);
    public static final MultiHandler ERROR_REPORTER_17 = new MultiHandler(17);
    public static final MultiHandler PHONE_NUMBER_PASS_THROUGH = new MultiHandler(18);
    public static final MultiHandler ERROR_REPORTER_19 = new MultiHandler(19);
    public static final MultiHandler ERROR_REPORTER_20 = new MultiHandler(20);
    public static final MultiHandler DEFAULT_HANDLER_21 = new MultiHandler(21);
    public static final MultiHandler REWARD_PASS_THROUGH = new MultiHandler(22);
    public static final MultiHandler COUPON_PASS_THROUGH = new MultiHandler(23);
    public static final MultiHandler DEFAULT_HANDLER_24 = new MultiHandler(24);
    /**
     * Selects the branch in a(), accept, apply and c. A value that no case lists falls to each
     * method's default, so every int gives some behaviour and none throws for being unknown.
     */
    public final int type;

    /**
     * No range check is made, because any int is accepted and unmatched values simply take the
     * default branches.
     */
    public MultiHandler(int type) {
        this.type = type;
    }

    /**
     * Each call builds a new array and a new element, so callers never share instances. Types 4
     * and 5 get g5.b_2 and l5.c_2. Every other type, including 6, 7, 8, 21 and 24, gets o5.a_2.
     */
    @Override
    public d5.i_2[] a() {
        switch (type) {
            case 4:
                return new d5.i_2[]{new g5.b_2()};
            case 5:
                return new d5.i_2[]{new l5.c_2()};
            default:
                return new d5.i_2[]{new o5.a_2()};
        }
    }

    // Each error case reports the throwable; HTTP failures also get their URL, error body and status code attached.
    @Override
    public void accept(Object obj) {
        switch (type) {
            // Types 9, 13, 14, 17, 19, 20 and the default branch run identical steps, so a change
            // to one block must be repeated in the others to keep reports consistent.
            case 9:
                {
                    Throwable throwable = (Throwable) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    // A null obj makes this check throw before any reporting, so the reporter
                    // never sees null.
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    ca.b_2 reporter = ca.b_2.a();
                    // Only do_.j_2 throwables get the extra keys; every other throwable goes
                    // straight to the single report at the end of the block.
                    if (throwable instanceof do_.j_2) {
                        // The try covers every attachment step. If a link in response.a.a.b is
                        // null or reading the body throws, the remaining keys and the wrapped
                        // report are skipped, but control still reaches the plain report below.
                        try {
                            int httpCode = ((do_.j_2) throwable).a;
                            do_.b0_2 response = ((do_.j_2) throwable).b;
                            if (response != null) {
                                String url = response.a.a.b.j;
                                // Keys are set through reporter.a.d before the wrapped report. URL
                                // and BODY are both skipped when there is no response, and BODY
                                // alone is skipped when response.c is null.
                                reporter.a.d("URL", url);
                                an.h0_2 errorBody = response.c;
                                if (errorBody != null) {
                                    String bodyText = errorBody.string();
                                    reporter.a.d("BODY", bodyText);
                                }
                            }
                            // The status code is set even when the response is null, and it is
                            // stored as text, so a code of 404 becomes "404".
                            reporter.a.d("HTTP_CODE", Integer.toString(httpCode));
                            // The original throwable goes inside a WrappedException, and that
                            // wrapper is reported separately from the plain throwable.
                            reporter.b(new WrappedException(throwable));
                        } catch (Exception ignored) {
                        }
                    }
                    // For an HTTP failure whose attachments succeed, reporter.b runs twice: first
                    // with the WrappedException and then here with the original throwable.
                    reporter.b(throwable);
                    return;
                }
            // Same steps as type 9, with its own local throwable and reporter.
            case 13:
                {
                    Throwable throwable = (Throwable) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    ca.b_2 reporter = ca.b_2.a();
                    if (throwable instanceof do_.j_2) {
                        try {
                            int httpCode = ((do_.j_2) throwable).a;
                            do_.b0_2 response = ((do_.j_2) throwable).b;
                            if (response != null) {
                                String url = response.a.a.b.j;
                                reporter.a.d("URL", url);
                                an.h0_2 errorBody = response.c;
                                if (errorBody != null) {
                                    String bodyText = errorBody.string();
                                    reporter.a.d("BODY", bodyText);
                                }
                            }
                            reporter.a.d("HTTP_CODE", Integer.toString(httpCode));
                            reporter.b(new WrappedException(throwable));
                        } catch (Exception ignored) {
                        }
                    }
                    reporter.b(throwable);
                    return;
                }
            // Same steps as type 9. A throwable that is not a do_.j_2 is reported once.
            case 14:
                {
                    Throwable throwable = (Throwable) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    ca.b_2 reporter = ca.b_2.a();
                    if (throwable instanceof do_.j_2) {
                        try {
                            int httpCode = ((do_.j_2) throwable).a;
                            do_.b0_2 response = ((do_.j_2) throwable).b;
                            if (response != null) {
                                String url = response.a.a.b.j;
                                reporter.a.d("URL", url);
                                an.h0_2 errorBody = response.c;
                                if (errorBody != null) {
                                    String bodyText = errorBody.string();
                                    reporter.a.d("BODY", bodyText);
                                }
                            }
                            reporter.a.d("HTTP_CODE", Integer.toString(httpCode));
                            reporter.b(new WrappedException(throwable));
                        } catch (Exception ignored) {
                        }
                    }
                    reporter.b(throwable);
                    return;
                }
            // Same steps as type 9, including the swallowed failure while reading the body.
            case 17:
                {
                    Throwable throwable = (Throwable) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    ca.b_2 reporter = ca.b_2.a();
                    if (throwable instanceof do_.j_2) {
                        try {
                            int httpCode = ((do_.j_2) throwable).a;
                            do_.b0_2 response = ((do_.j_2) throwable).b;
                            if (response != null) {
                                String url = response.a.a.b.j;
                                reporter.a.d("URL", url);
                                an.h0_2 errorBody = response.c;
                                if (errorBody != null) {
                                    String bodyText = errorBody.string();
                                    reporter.a.d("BODY", bodyText);
                                }
                            }
                            reporter.a.d("HTTP_CODE", Integer.toString(httpCode));
                            reporter.b(new WrappedException(throwable));
                        } catch (Exception ignored) {
                        }
                    }
                    reporter.b(throwable);
                    return;
                }
            // Same steps as type 9.
            case 19:
                {
                    Throwable throwable = (Throwable) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    ca.b_2 reporter = ca.b_2.a();
                    if (throwable instanceof do_.j_2) {
                        try {
                            int httpCode = ((do_.j_2) throwable).a;
                            do_.b0_2 response = ((do_.j_2) throwable).b;
                            if (response != null) {
                                String url = response.a.a.b.j;
                                reporter.a.d("URL", url);
                                an.h0_2 errorBody = response.c;
                                if (errorBody != null) {
                                    String bodyText = errorBody.string();
                                    reporter.a.d("BODY", bodyText);
                                }
                            }
                            reporter.a.d("HTTP_CODE", Integer.toString(httpCode));
                            reporter.b(new WrappedException(throwable));
                        } catch (Exception ignored) {
                        }
                    }
                    reporter.b(throwable);
                    return;
                }
            // Same steps as type 9.
            case 20:
                {
                    Throwable throwable = (Throwable) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    ca.b_2 reporter = ca.b_2.a();
                    if (throwable instanceof do_.j_2) {
                        try {
                            int httpCode = ((do_.j_2) throwable).a;
                            do_.b0_2 response = ((do_.j_2) throwable).b;
                            if (response != null) {
                                String url = response.a.a.b.j;
                                reporter.a.d("URL", url);
                                an.h0_2 errorBody = response.c;
                                if (errorBody != null) {
                                    String bodyText = errorBody.string();
                                    reporter.a.d("BODY", bodyText);
                                }
                            }
                            reporter.a.d("HTTP_CODE", Integer.toString(httpCode));
                            reporter.b(new WrappedException(throwable));
                        } catch (Exception ignored) {
                        }
                    }
                    reporter.b(throwable);
                    return;
                }
            // Every type not listed above lands here, so obj must be a Throwable whatever the
            // handler's type. A non-Throwable makes the cast throw ClassCastException.
            default:
                {
                    Throwable throwable = (Throwable) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    ca.b_2 reporter = ca.b_2.a();
                    if (throwable instanceof do_.j_2) {
                        try {
                            int httpCode = ((do_.j_2) throwable).a;
                            do_.b0_2 response = ((do_.j_2) throwable).b;
                            if (response != null) {
                                String url = response.a.a.b.j;
                                reporter.a.d("URL", url);
                                an.h0_2 errorBody = response.c;
                                if (errorBody != null) {
                                    String bodyText = errorBody.string();
                                    reporter.a.d("BODY", bodyText);
                                }
                            }
                            reporter.a.d("HTTP_CODE", Integer.toString(httpCode));
                            reporter.b(new WrappedException(throwable));
                        } catch (Exception ignored) {
                        }
                    }
                    reporter.b(throwable);
                    return;
                }
        }
    }

    /**
     * Each branch casts first, so a wrong model class throws ClassCastException before the null
     * check runs.
     */
    @Override
    public Object apply(Object obj) {
        // Cases 10 through 23 return the very object they receive, not a copy, after the null-check
        // call. Only the cast ties each type to its model class.
        switch (type) {
            case 10:
                {
                    ThreeDSObject threeDSObject = (ThreeDSObject) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    // A null obj passes the cast but makes this check throw, so a null result
                    // never flows downstream.
                    Intrinsics.checkNotNullParameter(threeDSObject, "it");
                    return threeDSObject;
                }
            case 11:
                {
                    EwalletTransaction transaction = (EwalletTransaction) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullParameter(transaction, "it");
                    return transaction;
                }
            case 12:
                {
                    // Type 12 expects an STCPaymentResult, and anything else fails at the cast.
                    STCPaymentResult sTCPaymentResult = (STCPaymentResult) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullParameter(sTCPaymentResult, "it");
                    return sTCPaymentResult;
                }
            case 15:
                {
                    Order order = (Order) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullParameter(order, "it");
                    return order;
                }
            case 16:
                {
                    // Type 16 expects a CartResult.
                    CartResult cartResult = (CartResult) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullParameter(cartResult, "it");
                    return cartResult;
                }
            case 18:
                {
                    PhoneNumberResult phoneNumberResult = (PhoneNumberResult) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullParameter(phoneNumberResult, "it");
                    return phoneNumberResult;
                }
            case 22:
                {
                    // Type 22 expects a Reward, and type 23 below expects a Coupon.
                    Reward reward = (Reward) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullParameter(reward, "it");
                    return reward;
                }
            case 23:
                {
                    Coupon coupon = (Coupon) obj;
                    ShopRepository.Companion repository = ShopRepository.Companion;
                    Intrinsics.checkNotNullParameter(coupon, "it");
                    return coupon;
                }
            default:
                {
                    // Keeps only the stores that are not offline.
                    Iterable list = (List) obj;
                    Intrinsics.checkNotNullParameter(list, "it");
                    ArrayList arrayList = new ArrayList<>();
                    for (Object item : list) {
                        // Each element is cast on its own, so a non-Store element throws
                        // ClassCastException partway through the loop.
                        if (!((Store) item).getOffline()) {
                            arrayList.add(item);
                        }
                    }
                    // A new list is returned and the input is not modified. Order is kept, and an
                    // empty input gives an empty list.
                    return arrayList;
                }
        }
    }

    @Override
    public com.google.android.exoplayer2.g_2 c(Bundle bundle) {
        // Every throwable from any branch is caught and rethrown as is, so checked exceptions
        // escape too, even though c declares none.
        try {
            // index starts at 0 and counts the byte-array keys in case 0 and the identity indices
            // in case 2.
            int currentType = type;
            int index = 0;
            switch (currentType) {
                case 0:
                    {
                        com.google.android.exoplayer2.o_2 unusedDefaults = com.google.android.exoplayer2.o_2.M;
                        com.google.android.exoplayer2.o_2.b_2 builder = new com.google.android.exoplayer2.o_2.b_2();
                        if (bundle != null) {
                            // The class loader is set before any read, so the bundle can unparcel
                            // the custom Parcelable values read later under keys 8 and 13.
                            ClassLoader classLoader = w6.b_2.class.getClassLoader();
                            int ignored = w6.f0_2.a;
                            bundle.setClassLoader(classLoader);
                        }
                        // Keys come from f called with 0 to 11 and 13 to 29. The byte-array list
                        // is read through g with an increasing index.
                        String string = bundle.getString(com.google.android.exoplayer2.o_2.f(0));
                        com.google.android.exoplayer2.o_2 defaults = com.google.android.exoplayer2.o_2.M;
                        // When a key is absent, each builder field takes a value from o_2.M. The
                        // pairing is set by the code, not by matching letters: builder.h takes
                        // defaults.i, builder.i takes defaults.j, and so on.
                        builder.a = com.google.android.exoplayer2.o_2.d(string, defaults.a);
                        builder.b = com.google.android.exoplayer2.o_2.d(bundle.getString(com.google.android.exoplayer2.o_2.f(1)),
                                defaults.b);
                        builder.c = com.google.android.exoplayer2.o_2.d(bundle.getString(com.google.android.exoplayer2.o_2.f(2)),
                                defaults.c);
                        // getInt returns the given default only when the key is absent, so a
                        // stored 0 is kept rather than replaced.
                        builder.d = bundle.getInt(com.google.android.exoplayer2.o_2.f(3), defaults.d);
                        builder.e = bundle.getInt(com.google.android.exoplayer2.o_2.f(4), defaults.e_4);
                        builder.f = bundle.getInt(com.google.android.exoplayer2.o_2.f(5), defaults.f);
                        builder.g = bundle.getInt(com.google.android.exoplayer2.o_2.f(6), defaults.g);
                        builder.h = com.google.android.exoplayer2.o_2.d(bundle.getString(com.google.android.exoplayer2.o_2.f(7)),
                                defaults.i);
                        builder.i = com.google.android.exoplayer2.o_2.d((q5.a_2) bundle.getParcelable(com.google.android.exoplayer2.o_2.f(8)),
                                defaults.j);
                        builder.j = com.google.android.exoplayer2.o_2.d(bundle.getString(com.google.android.exoplayer2.o_2.f(9)),
                                defaults.k);
                        builder.k = com.google.android.exoplayer2.o_2.d(bundle.getString(com.google.android.exoplayer2.o_2.f(10)),
                                defaults.l);
                        builder.l = bundle.getInt(com.google.android.exoplayer2.o_2.f(11), defaults.m);
                        // Suppose arrays are stored under g(0) and g(1) but not g(2). The loop
                        // adds two arrays and exits when index reaches 2. If g(0) is missing,
                        // builder.m gets an empty list.
                        ArrayList byteArrays = new ArrayList<>();
                        // Byte arrays are read under consecutive keys until one is missing.
                        while (true) {
                            byte[] byteArray = bundle.getByteArray(com.google.android.exoplayer2.o_2.g(index));
                            if (byteArray == null) {
                                // Reaching the first missing byte-array key is the loop's only
                                // exit. All remaining fields are read here, then the object is
                                // built.
                                builder.m = byteArrays;
                                // builder.n has no default, so it stays null when key 13 is
                                // absent.
                                builder.n = (c5.d_2) bundle.getParcelable(com.google.android.exoplayer2.o_2.f(13));
                                String key = com.google.android.exoplayer2.o_2.f(14);
                                // Reads the same shared default instance again for the second half
                                // of the fields.
                                com.google.android.exoplayer2.o_2 laterDefaults = com.google.android.exoplayer2.o_2.M;
                                builder.o = bundle.getLong(key, laterDefaults.p);
                                builder.p = bundle.getInt(com.google.android.exoplayer2.o_2.f(15), laterDefaults.q);
                                builder.q = bundle.getInt(com.google.android.exoplayer2.o_2.f(16), laterDefaults.r);
                                builder.r = bundle.getFloat(com.google.android.exoplayer2.o_2.f(17), laterDefaults.s);
                                builder.s = bundle.getInt(com.google.android.exoplayer2.o_2.f(18), laterDefaults.t);
                                builder.t = bundle.getFloat(com.google.android.exoplayer2.o_2.f(19), laterDefaults.u);
                                // builder.u has no fallback and is null when key 20 is absent.
                                builder.u = bundle.getByteArray(com.google.android.exoplayer2.o_2.f(20));
                                builder.v = bundle.getInt(com.google.android.exoplayer2.o_2.f(21), laterDefaults.w);
                                // The nested bundle under key 22 is passed with x6.b_2.f to
                                // w6.b_2.c. A missing nested bundle is passed as null.
                                builder.w = w6.b_2.c(x6.b_2.f, bundle.getBundle(com.google.android.exoplayer2.o_2.f(22)));
                                builder.x = bundle.getInt(com.google.android.exoplayer2.o_2.f(23), laterDefaults.y);
                                builder.y = bundle.getInt(com.google.android.exoplayer2.o_2.f(24), laterDefaults.z);
                                builder.z = bundle.getInt(com.google.android.exoplayer2.o_2.f(25), laterDefaults.A);
                                builder.A = bundle.getInt(com.google.android.exoplayer2.o_2.f(26), laterDefaults.H);
                                builder.B = bundle.getInt(com.google.android.exoplayer2.o_2.f(27), laterDefaults.I);
                                builder.C = bundle.getInt(com.google.android.exoplayer2.o_2.f(28), laterDefaults.J);
                                builder.D = bundle.getInt(com.google.android.exoplayer2.o_2.f(29), laterDefaults.K);
                                // builder.a() produces the returned object once every field has
                                // been assigned.
                                return builder.a();
                            }
                            byteArrays.add(byteArray);
                            index++;
                        }
                    }
                case 1:
                    // Type 1 passes the whole bundle to the x_2 constructor.
                    return new com.google.android.exoplayer2.x_2(bundle);
                case 2:
                    {
                        // The window and period lists are built from the lists stored under keys
                        // t(0) and t(1), using the creators i0_2.d_2.u and i0_2.b_2.h.
                        t9.u_2 windows = com.google.android.exoplayer2.i0_2.b(com.google.android.exoplayer2.i0_2.d_2.u,
                                cd.k_2.g(bundle, com.google.android.exoplayer2.i0_2.t(0)));
                        t9.u_2 periods = com.google.android.exoplayer2.i0_2.b(com.google.android.exoplayer2.i0_2.b_2.h,
                                cd.k_2.g(bundle, com.google.android.exoplayer2.i0_2.t(1)));
                        int[] intArray = bundle.getIntArray(com.google.android.exoplayer2.i0_2.t(2));
                        if (intArray == null) {
                            // Without stored indices, the identity order is used.
                            int windowCount = ((t9.p0_2) windows).d;
                            intArray = new int[windowCount];
                            for (; index < windowCount; index++) {
                                intArray[index] = index;
                            }
                        }
                        return new com.google.android.exoplayer2.i0_2.c_2(windows, periods, intArray);
                    }
                default:
                    {
                        // Type 3 and every other unlisted type arrive here. They need a nested
                        // bundle under b(0) that holds the group.
                        Bundle groupBundle = bundle.getBundle(t6.k_2.a_2.b(0));
                        // A missing nested bundle throws NullPointerException here, and the catch
                        // below rethrows it unchanged.
                        Objects.requireNonNull(groupBundle);
                        // The group is rebuilt by casting z5.r0_2.d to MultiCreator and calling
                        // its c on the nested bundle.
                        z5.r0_2 group = (z5.r0_2) ((MultiCreator) z5.r0_2.d).c(groupBundle);
                        int[] intArray = bundle.getIntArray(t6.k_2.a_2.b(1));
                        t6.k_2.a_2 result;
                        // An absent int array selects the one-argument constructor. A present
                        // array, even an empty one, selects the two-argument form.
                        if (intArray == null) {
                            result = new t6.k_2.a_2(group);
                        } else {
                            // An empty array becomes Collections.emptyList(), which cannot be
                            // modified. A non-empty array is wrapped in v9.a_2.a_3.
                            List indices = intArray.length == 0 ? Collections.emptyList() : new v9.a_2.a_3(intArray);
                            result = new t6.k_2.a_2(group, indices);
                        }
                        return result;
                    }
            }
        } catch (Throwable thrown) {
            // The throw keyword is for the compiler only, because rethrowUnchecked itself throws
            // and never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The returned array comes from d5.m_2.a, which receives this handler together with the uri
     * and map.
     */
    @Override
    public d5.i_2[] d(Uri uri, Map map) {
        return d5.m_2.a(this, uri, map);
    }

    /**
     * Calls c5.k_2.a() whatever the type, and no field of this instance is read or changed.
     */
    @Override
    public void release() {
        c5.k_2.a();
    }

    /**
     * T is erased at run time, so the cast does nothing and a checked exception is thrown without
     * being declared. The RuntimeException return type only lets callers write throw before the
     * call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Control never passes this line normally, because the throwable always leaves the method
        // here.
        throw (T) thrown;
    }
}
