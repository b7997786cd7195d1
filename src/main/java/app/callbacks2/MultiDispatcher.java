/*
 * Gathers several unrelated callbacks in one class whose instances differ only by the integer kind
 * fixed at construction. The Bundle-based c method rebuilds player objects from keyed values, and
 * the kind picks which object is built. apply passes a value through after a type cast and a null
 * check. accept sends a throwable to the object returned by ca.b_2.a(), adding details first when
 * it is an HTTP failure. The frame filter e, the factories a and d, and the ranking b ignore the
 * kind. Instances hold only the final kind, so the shared static instances can be reused by any
 * caller.
 */
package app.callbacks2;

import android.net.Uri;
import android.os.Bundle;

import app.api.ShopRepository;
import app.listeners.WrappedException;

import com.onesignal.k3_2;
import com.garritra.models.CartItemsCount;
import com.garritra.models.CreditCard;
import com.garritra.models.Ewallet;
import com.garritra.models.BelnefenResponse;
import com.garritra.models.Order;
import com.garritra.models.TrackDeliveryResponse;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * One type implements every callback interface. Each method either switches on kind or ignores it,
 * so one instance can be registered wherever any of these interfaces is expected.
 */
public final class MultiDispatcher implements
        com.google.android.exoplayer2.g_2.a_2,
        v5.g_2.a_2,
        d5.n_2,
        p5.s_2.g_2,
        k3_2.w_2,
        io.reactivex.functions.Consumer,
        io.reactivex.functions.Function {

    /**
     * Shared instances, one per kind used elsewhere. Two instances with the same kind behave
     * identically, so reusing these avoids building new ones.
     */
    public static final MultiDispatcher clippingBundler = new MultiDispatcher(1);

    public static final MultiDispatcher windowBundler = new MultiDispatcher(2);

    /**
     * In c these kinds reach the default branch, and in accept they run the HTTP reporting steps.
     * In apply they fall to the default branch and must receive a TrackDeliveryResponse.
     */
    public static final MultiDispatcher httpErrorReporterFour = new MultiDispatcher(4);
    public static final MultiDispatcher httpErrorReporterFive = new MultiDispatcher(5);
    public static final MultiDispatcher httpErrorReporterSix = new MultiDispatcher(6);

    public static final MultiDispatcher httpErrorReporterSeven = new MultiDispatcher(7);
    public static final MultiDispatcher httpErrorReporterEight = new MultiDispatcher(8);
    public static final MultiDispatcher httpErrorReporterNine = new MultiDispatcher(9);

    /**
     * These kinds select a cast-and-check branch in apply. In c they reach the default branch like
     * every kind above 3.
     */
    public static final MultiDispatcher ewalletMapper = new MultiDispatcher(10);
    public static final MultiDispatcher listMapperEleven = new MultiDispatcher(11);
    public static final MultiDispatcher cartCountMapper = new MultiDispatcher(12);
    public static final MultiDispatcher orderMapper = new MultiDispatcher(13);
    public static final MultiDispatcher listMapperFourteen = new MultiDispatcher(14);
    public static final MultiDispatcher listMapperFifteen = new MultiDispatcher(15);
    public static final MultiDispatcher listMapperSixteen = new MultiDispatcher(16);
    public static final MultiDispatcher belnefenResponseMapper = new MultiDispatcher(17);
    public static final MultiDispatcher listMapperEighteen = new MultiDispatcher(18);

    public static final MultiDispatcher httpErrorReporterNineteen = new MultiDispatcher(19);

    public static final MultiDispatcher creditCardMapper = new MultiDispatcher(20);
    public static final MultiDispatcher trackDeliveryMapper = new MultiDispatcher(21);
    /**
     * In c all four of these reach the default branch. Kinds 23 and 24 also have their own case in
     * accept.
     */
    public static final MultiDispatcher playlistBundler = new MultiDispatcher(22);
    public static final MultiDispatcher tracksBundler = new MultiDispatcher(23);
    public static final MultiDispatcher fallbackBundler = new MultiDispatcher(24);
    public static final MultiDispatcher defaultBundler = new MultiDispatcher(25);

    /**
     * Read only by c, apply and accept, and never changed after construction.
     */
    public final int kind;

    /**
     * Any int is accepted. A kind with no matching case in a switch takes that switch's default
     * branch.
     */
    public MultiDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public com.google.android.exoplayer2.g_2 c(Bundle bundle) {
        try {
            switch (kind) {
                case 0: {
                    return new com.google.android.exoplayer2.k_2(bundle);
                }
                case 1: {
                    // The builder's fields are filled in key order 0 to 4, then builder.a()
                    // produces the result.
                    com.google.android.exoplayer2.r_2.d_2.a_2 builder = new com.google.android.exoplayer2.r_2.d_2.a_2();
                    long startPositionUs =
                            bundle.getLong(com.google.android.exoplayer2.r_2.d_2.b(0), 0L);
                    // The boolean is true only when the start is zero or positive. A missing key
                    // reads as 0, so that case passes.
                    w6.a_2.a(startPositionUs >= 0L);
                    builder.a = startPositionUs;
                    // Long.MIN_VALUE is both the default for a missing key and the only negative
                    // value the next check accepts. For example, -5 makes the boolean false, while
                    // 0 or Long.MIN_VALUE make it true.
                    long endPositionUs =
                            bundle.getLong(com.google.android.exoplayer2.r_2.d_2.b(1), Long.MIN_VALUE);
                    w6.a_2.a(endPositionUs == Long.MIN_VALUE || endPositionUs >= 0L);
                    builder.b = endPositionUs;
                    // Each of the three flags is false when its key is absent.
                    builder.c = bundle.getBoolean(com.google.android.exoplayer2.r_2.d_2.b(2), false);
                    builder.d = bundle.getBoolean(com.google.android.exoplayer2.r_2.d_2.b(3), false);
                    builder.e = bundle.getBoolean(com.google.android.exoplayer2.r_2.d_2.b(4), false);
                    return builder.a();
                }
                case 2: {
                    // When a key is missing, int fields default to -1 and long fields to
                    // -9223372036854775807, which is Long.MIN_VALUE + 1.
                    int windowIndex = bundle.getInt(com.google.android.exoplayer2.z_2.f_2.b(0), -1);
                    // The nested bundle stored under key 1 is handed, together with r_2.g, to
                    // w6.b_2.c. Whatever comes back is used as the media item.
                    com.google.android.exoplayer2.r_2 mediaItem =
                            w6.b_2.c(
                                    com.google.android.exoplayer2.r_2.g,
                                    bundle.getBundle(com.google.android.exoplayer2.z_2.f_2.b(1)));
                    int periodIndex = bundle.getInt(com.google.android.exoplayer2.z_2.f_2.b(2), -1);
                    long windowPositionUs =
                            bundle.getLong(
                                    com.google.android.exoplayer2.z_2.f_2.b(3), -9223372036854775807L);
                    long positionMs = bundle.getLong(com.google.android.exoplayer2.z_2.f_2.b(4), -9223372036854775807L);
                    int adGroupIndex = bundle.getInt(com.google.android.exoplayer2.z_2.f_2.b(5), -1);
                    int adIndexInAdGroup = bundle.getInt(com.google.android.exoplayer2.z_2.f_2.b(6), -1);
                    // The first and fourth constructor arguments are always null, so only values
                    // read from the bundle fill this object.
                    return new com.google.android.exoplayer2.z_2.f_2(
                            null,
                            windowIndex,
                            mediaItem,
                            null,
                            periodIndex,
                            windowPositionUs,
                            positionMs,
                            adGroupIndex,
                            adIndexInAdGroup);
                }
                case 3: {
                    // Integer.toString(0, 36) yields "0", so both this branch and the default
                    // branch read their list from the key "0".
                    List trackGroupInfos =
                            w6.b_2.b(
                                    com.google.android.exoplayer2.j0_2.a_2.e,
                                    bundle.getParcelableArrayList(Integer.toString(0, 36)),
                                    t9.p0_2.e);
                    return new com.google.android.exoplayer2.j0_2(trackGroupInfos);
                }
                default: {
                    List tracks =
                            w6.b_2.b(
                                    com.google.android.exoplayer2.o_2.N,
                                    bundle.getParcelableArrayList(Integer.toString(0, 36)),
                                    t9.p0_2.e);
                    // z5.r0_2 takes an o_2 array, so the list is copied into one through toArray.
                    // Every kind other than 0 to 3 arrives here.
                    return new z5.r0_2((com.google.android.exoplayer2.o_2[]) tracks.toArray(new com.google.android.exoplayer2.o_2[0]));
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns. Writing throw before the call lets the method end
            // without a return value, and checked throwables pass through without being declared.
            throw rethrowUnchecked(thrown);
        }
    }

    // Accepts COMM and MLLT frames (COM and MLL in version 2 tags).
    @Override
    public boolean e(int majorVersion, int id0, int id1, int id2, int id3) {
        // For example, with majorVersion 3 and ids 67, 79, 77, 84, the first clause fails because
        // id3 is not 77 and the version is not 2, and the second fails because id0 is not 77, so
        // the result is false. With majorVersion 2, the fourth id is not tested at all.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    @Override
    public d5.i_2[] a() {
        // Each call builds a new one-element array holding a new n5.e_2, so callers never share
        // that instance.
        return new d5.i_2[]{new n5.e_2(0)};
    }

    @Override
    public d5.i_2[] d(Uri uri, Map map) {
        // Hands the uri, the map and this instance to d5.m_2.a and returns whatever array it
        // yields.
        return d5.m_2.a(this, uri, map);
    }

    @Override
    public int b(Object o) {
        // An argument that is not a p5.m_2 throws ClassCastException here.
        p5.m_2 codecInfo = (p5.m_2) o;
        // For example, a name field of "OMX.google.decoder" gives 1, and any other prefix gives 0.
        // A null name field throws NullPointerException.
        return codecInfo.a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public Object apply(Object o) {
        // Every branch returns its argument unchanged after its null check. The cast fixes the
        // type expected for each kind and throws ClassCastException for any other non-null type.
        // The default serves kind 21 and every kind not listed, regardless of where it sits in the
        // switch.
        switch (kind) {
            case 17:
                BelnefenResponse response = (BelnefenResponse) o;
                // Kotlin's check throws NullPointerException when o is null, before anything is
                // returned.
                Intrinsics.checkNotNullParameter(response, "it");
                return response;
            default:
                TrackDeliveryResponse trackDelivery = (TrackDeliveryResponse) o;
                Intrinsics.checkNotNullParameter(trackDelivery, "it");
                return trackDelivery;
            case 20:
                CreditCard creditCard = (CreditCard) o;
                Intrinsics.checkNotNullParameter(creditCard, "it");
                return creditCard;
            case 16:
                // The raw List cast checks only that o is a List, not its elements. The same holds
                // for kinds 15, 14, 11 and 18.
                List it16 = (List) o;
                Intrinsics.checkNotNullParameter(it16, "it");
                return it16;
            case 15:
                List it15 = (List) o;
                Intrinsics.checkNotNullParameter(it15, "it");
                return it15;
            case 14:
                List it14 = (List) o;
                Intrinsics.checkNotNullParameter(it14, "it");
                return it14;
            case 13:
                Order order = (Order) o;
                Intrinsics.checkNotNullParameter(order, "it");
                return order;
            case 12:
                CartItemsCount cartItemsCount = (CartItemsCount) o;
                Intrinsics.checkNotNullParameter(cartItemsCount, "it");
                return cartItemsCount;
            case 11:
                List it11 = (List) o;
                Intrinsics.checkNotNullParameter(it11, "it");
                return it11;
            case 10:
                Ewallet ewallet = (Ewallet) o;
                Intrinsics.checkNotNullParameter(ewallet, "it");
                return ewallet;
            case 18:
                List it18 = (List) o;
                Intrinsics.checkNotNullParameter(it18, "it");
                return it18;
        }
    }

    // Reports the error, adding URL, error body and HTTP code for HTTP failures.
    @Override
    public void accept(Object object) {
        // The cast runs before any branch, so an argument that is not a Throwable fails with
        // ClassCastException for every kind.
        Throwable e = (Throwable) object;
        switch (kind) {
            // Kinds 24, 19, 23, 21 and 9 each run the same reporting steps as the default branch,
            // and also read ShopRepository.Companion.
            case 24: {
                Intrinsics.checkNotNullExpressionValue(e, "it");
                ShopRepository.Companion repository2 = ShopRepository.Companion;
                ca.b_2 instance = ca.b_2.a();
                // Only do_.j_2 failures get the extra keys. Any other throwable goes straight to
                // the final report.
                if (e instanceof do_.j_2) {
                    try {
                        int code = ((do_.j_2) e).a;
                        do_.b0_2 response = ((do_.j_2) e).b;
                        if (response != null) {
                            // If any link in this field chain is null, the resulting exception is
                            // swallowed by the catch. In that case neither HTTP_CODE nor the
                            // wrapped report is sent.
                            String url = response.a.a.b.j;
                            instance.a.d("URL", url);
                            an.h0_2 errorBody = response.c;
                            if (errorBody != null) {
                                // If reading the body throws, the catch skips HTTP_CODE and the
                                // wrapped report, but URL has already been recorded.
                                String body = errorBody.string();
                                instance.a.d("BODY", body);
                            }
                        }
                        // HTTP_CODE is set after URL and BODY and just before the wrapped report,
                        // so all three keys are in place when that report goes out.
                        instance.a.d("HTTP_CODE", Integer.toString(code));
                        instance.b(new WrappedException(e));
                    } catch (Exception ignored) {
                    }
                }
                // Runs for every throwable. An HTTP failure whose steps all completed is therefore
                // reported twice: once wrapped in WrappedException and once as itself.
                instance.b(e);
                break;
            }
            case 19: {
                Intrinsics.checkNotNullExpressionValue(e, "it");
                ShopRepository.Companion repository2 = ShopRepository.Companion;
                ca.b_2 instance = ca.b_2.a();
                if (e instanceof do_.j_2) {
                    try {
                        int code = ((do_.j_2) e).a;
                        do_.b0_2 response = ((do_.j_2) e).b;
                        if (response != null) {
                            String url = response.a.a.b.j;
                            instance.a.d("URL", url);
                            an.h0_2 errorBody = response.c;
                            if (errorBody != null) {
                                String body = errorBody.string();
                                instance.a.d("BODY", body);
                            }
                        }
                        instance.a.d("HTTP_CODE", Integer.toString(code));
                        instance.b(new WrappedException(e));
                    } catch (Exception ignored) {
                    }
                }
                // Same final report as the other cases: it runs whether or not the HTTP steps
                // completed.
                instance.b(e);
                break;
            }
            case 23: {
                Intrinsics.checkNotNullExpressionValue(e, "it");
                ShopRepository.Companion repository2 = ShopRepository.Companion;
                ca.b_2 instance = ca.b_2.a();
                if (e instanceof do_.j_2) {
                    try {
                        int code = ((do_.j_2) e).a;
                        do_.b0_2 response = ((do_.j_2) e).b;
                        if (response != null) {
                            String url = response.a.a.b.j;
                            instance.a.d("URL", url);
                            an.h0_2 errorBody = response.c;
                            if (errorBody != null) {
                                String body = errorBody.string();
                                instance.a.d("BODY", body);
                            }
                        }
                        instance.a.d("HTTP_CODE", Integer.toString(code));
                        instance.b(new WrappedException(e));
                    } catch (Exception ignored) {
                    }
                }
                instance.b(e);
                break;
            }
            case 21: {
                Intrinsics.checkNotNullExpressionValue(e, "it");
                ShopRepository.Companion repository2 = ShopRepository.Companion;
                ca.b_2 instance = ca.b_2.a();
                // A do_.j_2 failure with a null response still records HTTP_CODE, but records no
                // URL or BODY.
                if (e instanceof do_.j_2) {
                    try {
                        int code = ((do_.j_2) e).a;
                        do_.b0_2 response = ((do_.j_2) e).b;
                        if (response != null) {
                            String url = response.a.a.b.j;
                            instance.a.d("URL", url);
                            an.h0_2 errorBody = response.c;
                            if (errorBody != null) {
                                String body = errorBody.string();
                                instance.a.d("BODY", body);
                            }
                        }
                        instance.a.d("HTTP_CODE", Integer.toString(code));
                        instance.b(new WrappedException(e));
                    } catch (Exception ignored) {
                    }
                }
                instance.b(e);
                break;
            }
            case 9: {
                Intrinsics.checkNotNullExpressionValue(e, "it");
                ShopRepository.Companion repository2 = ShopRepository.Companion;
                ca.b_2 instance = ca.b_2.a();
                if (e instanceof do_.j_2) {
                    try {
                        int code = ((do_.j_2) e).a;
                        do_.b0_2 response = ((do_.j_2) e).b;
                        if (response != null) {
                            String url = response.a.a.b.j;
                            instance.a.d("URL", url);
                            an.h0_2 errorBody = response.c;
                            if (errorBody != null) {
                                String body = errorBody.string();
                                instance.a.d("BODY", body);
                            }
                        }
                        instance.a.d("HTTP_CODE", Integer.toString(code));
                        instance.b(new WrappedException(e));
                    } catch (Exception ignored) {
                    }
                }
                instance.b(e);
                break;
            }
            // Kinds without their own case, such as 4 to 8, 10 to 18 and 20, come here. Unlike the
            // listed cases, this branch does not read ShopRepository.Companion.
            default:
                Intrinsics.checkNotNullExpressionValue(e, "it");
                ca.b_2 instance = ca.b_2.a();
                if (e instanceof do_.j_2) {
                    try {
                        int code = ((do_.j_2) e).a;
                        do_.b0_2 response = ((do_.j_2) e).b;
                        if (response != null) {
                            String url = response.a.a.b.j;
                            instance.a.d("URL", url);
                            an.h0_2 errorBody = response.c;
                            if (errorBody != null) {
                                String body = errorBody.string();
                                instance.a.d("BODY", body);
                            }
                        }
                        instance.a.d("HTTP_CODE", Integer.toString(code));
                        instance.b(new WrappedException(e));
                    } catch (Exception ignored) {
                    }
                }
                // Reached even when the try block stopped part way, so the original throwable
                // always reaches instance.b.
                instance.b(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the throwable leaves as
        // is. The declared RuntimeException return value is never produced, which is why callers
        // write throw in front of the call.
        throw (T) thrown;
    }
}
