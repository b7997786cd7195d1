/*
 * Bundles many small callbacks into one class: a final int mode, fixed at construction, picks the
 * branch that most interface methods run, so one shared constant can act as a Bundle reader, an
 * extractor array source, an RxJava Consumer or Function, or a codec scorer. The c method rebuilds
 * media objects from Bundle entries, using defaults or null for absent keys. accept releases a
 * resource, logs through Timber, or sends an error to the reporter from ca.b_2.a() with HTTP
 * details attached. apply returns its argument unchanged after a cast and null check, and b ranks
 * codec names. The mode is the only state, so no call order is required.
 */
package app.callbacks2;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import com.garritra.models.CartResult;
import com.garritra.models.DeliveryAddress;
import com.garritra.models.PaymentInfo;
import com.garritra.models.ProductDetails;
import com.garritra.models.STCPayTopupResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.listeners.WrappedException;

public final class MediaCallbacks
        implements com.google.android.exoplayer2.g_2.a_2 , p5.s_2.g_2 , d5.n_2 , io.reactivex.functions.Consumer , w6.h_2 , io.reactivex.functions.Function {

    /**
     * Shared instances, one per mode number; in each method a constant runs the branch matching
     * its number, and a number without its own case falls to that method's default, so
     * PLAYER_FROM_BUNDLE (23) decodes through the default branch of c and DEFAULT_IDENTITY_21
     * casts to CartResult in apply.
     */
    public final static MediaCallbacks
            MEDIA_ITEM_FROM_BUNDLE = new MediaCallbacks(1),
            PLAYBACK_INFO_FROM_BUNDLE = new MediaCallbacks(3),
            EXTRACTOR_FACTORY = new MediaCallbacks(4),
            SPEC_FROM_BUNDLE = new MediaCallbacks(5),
            FACTORY_FROM_BUNDLE = new MediaCallbacks(6),
            RELEASE_RESOURCES = new MediaCallbacks(7),
            LOG_UNDELIVERABLE = new MediaCallbacks(8),
            PAYMENT_INFO_IDENTITY = new MediaCallbacks(9),
            PRODUCT_DETAILS_IDENTITY = new MediaCallbacks(10),
            ERROR_HANDLER_11 = new MediaCallbacks(11),
            TOPUP_RESULT_IDENTITY = new MediaCallbacks(12),
            ERROR_HANDLER_13 = new MediaCallbacks(13),
            ERROR_HANDLER_14 = new MediaCallbacks(14),
            ERROR_HANDLER_15 = new MediaCallbacks(15),
            LIST_IDENTITY_17 = new MediaCallbacks(17),
            LIST_IDENTITY_18 = new MediaCallbacks(18),
            ERROR_HANDLER_19 = new MediaCallbacks(19),
            LIST_IDENTITY_20 = new MediaCallbacks(20),
            DEFAULT_IDENTITY_21 = new MediaCallbacks(21),
            DELIVERY_ADDRESS_IDENTITY = new MediaCallbacks(22),
            PLAYER_FROM_BUNDLE = new MediaCallbacks(23);
    /** Typed, as ShopRepository hands it to map and returns a cart stream. */
    public static final io.reactivex.functions.Function<com.garritra.models.CartResult, com.garritra.models.CartResult> CART_RESULT_IDENTITY = new MediaCallbacks(16);

    /**
     * Any int is accepted and none is rejected; modes 0 and 2, which c handles, have no shared
     * constant and are reached only through this constructor.
     */
    public MediaCallbacks(int mode)
    { this.mode = mode; }

    /**
     * Mode 0 builds a j_2 from three ints, mode 1 an r_2, mode 2 a command set, and every other
     * mode a d_2 state object. Keys come from static helpers (j_2.b, r_2.c, i0_2.d_2.e) taking a
     * field index, so writer and reader must agree on the index of each field.
     */
    @Override public com.google.android.exoplayer2.g_2 c(Bundle bundle) {
        switch (mode) { case 0: {
        // Absent int keys read as 0, so an empty Bundle yields j_2(0, 0, 0).
        final int first=bundle.getInt(com.google.android.exoplayer2.j_2.b(0), 0);
        final int second=bundle.getInt(com.google.android.exoplayer2.j_2.b(1), 0);
        final int third=bundle.getInt(com.google.android.exoplayer2.j_2.b(2), 0);
        return new com.google.android.exoplayer2.j_2(first, second, third); }
            case 1: {
                // Bundle.getString with a default returns "" when the key is missing or maps to
                // null, so the id is never null and requireNonNull does not throw here.
                final String id = Objects.requireNonNull(bundle.getString(com.google.android.exoplayer2.r_2.c(0), ""));
                Bundle uriBundle = bundle.getBundle(com.google.android.exoplayer2.r_2.c(1));
                // A missing sub-bundle gives the static default r_2.g_2.f; a present one is passed
                // to c of the static field g and cast.
                final com.google.android.exoplayer2.r_2.g_2 mediaMetadata = uriBundle == null
                        ? com.google.android.exoplayer2.r_2.g_2.f
                        : (com.google.android.exoplayer2.r_2.g_2) com.google.android.exoplayer2.r_2.g_2.g.c(uriBundle);
                Bundle spec = bundle.getBundle(com.google.android.exoplayer2.r_2.c(2));
                final com.google.android.exoplayer2.s_2 liveConfiguration =
                        spec == null
                                ? com.google.android.exoplayer2.s_2.N
                                : (com.google.android.exoplayer2.s_2) com.google.android.exoplayer2.s_2.O.c(spec);
                // Key order and argument order differ: sub-bundle 3 fills the second constructor
                // argument, 1 the fourth and 2 the fifth, while the third is always null.
                Bundle bundle2 = bundle.getBundle(com.google.android.exoplayer2.r_2.c(3));
                return new com.google.android.exoplayer2.r_2(
                        id,
                        bundle2 == null
                                ? com.google.android.exoplayer2.r_2.e_2.g
                                : (com.google.android.exoplayer2.r_2.e_2) com.google.android.exoplayer2.r_2.d_2.f.c(bundle2),
                        null,
                        mediaMetadata,
                        liveConfiguration); }
            case 2: {
                final com.google.android.exoplayer2.z_2.b_2 availableCommands = com.google.android.exoplayer2.z_2.b_2.b;
                // Integer.toString(0, 36) is "0", the key of the id list; when it is absent the
                // static b_2.b is returned.
                ArrayList<Integer> uriBundle = bundle.getIntegerArrayList(Integer.toString(0, 36));

                if (uriBundle == null) {
                    return com.google.android.exoplayer2.z_2.b_2.b;
                }
                SparseBooleanArray flags = new SparseBooleanArray();
                // SparseBooleanArray.append falls back to put when a key is not larger than the
                // last one, so unsorted or repeated ids still leave one true entry per distinct
                // id; e.g. [5, 2, 5] yields keys 2 and 5.
                for (int i = 0; i < uriBundle.size(); i++)
                    flags.append(uriBundle.get(i), true);
                return new com.google.android.exoplayer2.z_2.b_2(new w6.l_2(flags, null), null);
            }
            default: {
                // Unlike mode 1, absent sub-bundles here become null rather than a default object.
                Bundle spec = bundle.getBundle(com.google.android.exoplayer2.i0_2.d_2.e(1));
                com.google.android.exoplayer2.r_2 mediaItem = spec == null
                        ? null
                        : (com.google.android.exoplayer2.r_2) com.google.android.exoplayer2.r_2.g.c(spec);
                // The time fields at keys 2, 3, 4 and 10 share one sentinel default when absent,
                // while bufferedPercentage and bufferingCount default to 0.
                final long positionMs = bundle.getLong(com.google.android.exoplayer2.i0_2.d_2.e(2), -9223372036854775807L);
                final long durationMs = bundle.getLong(com.google.android.exoplayer2.i0_2.d_2.e(3), -9223372036854775807L);
                final long bufferedPositionMs = bundle.getLong(com.google.android.exoplayer2.i0_2.d_2.e(4), -9223372036854775807L);
                final boolean isPlaying = bundle.getBoolean(com.google.android.exoplayer2.i0_2.d_2.e(5), false);
                final boolean isLoading = bundle.getBoolean(com.google.android.exoplayer2.i0_2.d_2.e(6), false);
                Bundle metadataBundle = bundle.getBundle(com.google.android.exoplayer2.i0_2.d_2.e(7));
                final com.google.android.exoplayer2.r_2.g_2 mediaMetadata = metadataBundle == null
                        ? null
                        : (com.google.android.exoplayer2.r_2.g_2) com.google.android.exoplayer2.r_2.g_2.g.c(metadataBundle);
                final boolean isDynamic = bundle.getBoolean(com.google.android.exoplayer2.i0_2.d_2.e(8), false);
                final long bufferedPercentage = bundle.getLong(com.google.android.exoplayer2.i0_2.d_2.e(9), 0L);
                final long totalBufferedDurationMs = bundle.getLong(com.google.android.exoplayer2.i0_2.d_2.e(10), -9223372036854775807L);
                final int currentWindowIndex = bundle.getInt(com.google.android.exoplayer2.i0_2.d_2.e(11), 0);
                final int currentPeriodIndex = bundle.getInt(com.google.android.exoplayer2.i0_2.d_2.e(12), 0);
                final long bufferingCount = bundle.getLong(com.google.android.exoplayer2.i0_2.d_2.e(13), 0L);

                final com.google.android.exoplayer2.i0_2.d_2 result = new com.google.android.exoplayer2.i0_2.d_2();
                // f receives the static d_2.s first and null third; the flag read from key 8 is
                // not among its arguments.
                result
                        .f(
                                com.google.android.exoplayer2.i0_2.d_2.s,
                                mediaItem,
                                null,
                                positionMs,
                                durationMs,
                                bufferedPositionMs,
                                isPlaying,
                                isLoading,
                                mediaMetadata,
                                bufferedPercentage,
                                totalBufferedDurationMs,
                                currentWindowIndex,
                                currentPeriodIndex,
                                bufferingCount);
                // Assigned after f returns, so this value replaces anything f left in l.
                result.l = isDynamic;
                return result;
            }
        }
    }
    /**
     * Mode 4 returns a single j5.d_2 built with 0 and the same sentinel long used in c; every
     * other mode returns a single n5.c_2. A new array and instance are made on each call.
     */
    @Override public d5.i_2[] a() {
        switch (mode) {
            case 4 : return new d5.i_2[]{new j5.d_2(0, -9223372036854775807L)};
            default : return new d5.i_2[]{new n5.c_2()};
        }}
    /**
     * Ignores mode: hands this instance, the Uri and the header map to d5.m_2.a and returns its
     * result.
     */
    @Override public d5.i_2[] d(Uri uri, Map responseHeaders) {
        return d5.m_2.a(this, uri, responseHeaders); }
    /**
     * Mode 7 releases, mode 8 only logs, and every other mode, including ones meant for other
     * methods, runs the same error-reporting steps. An argument of the wrong type throws
     * ClassCastException.
     */
    @Override public void accept(Object argument) {
        switch (mode) {
            case 7 : {
                // The argument must be a z5.j0_2.c_2; release is called on its field b and nothing
                // is stored or returned.
                final z5.j0_2.c_2 r = (z5.j0_2.c_2) argument;
                r.b.release();
                break; }
            case 8 : {
                final Throwable error = (Throwable) argument;
                // Only the message depends on the type; both paths log the throwable at error
                // level through Timber and nothing is rethrown.
                if (error instanceof wk.c_2)
                    timber.log.Timber.e(error, "Handled UndeliverableException");
                else
                    timber.log.Timber.e(error, "Handled Exception");
                break; }

            case 11 : {
                final Throwable error = (Throwable) argument;
                // A null error throws NullPointerException with the message "it" before anything
                // is reported.
                Objects.requireNonNull(error, "it");
                final ca.b_2 reporter = ca.b_2.a();
                // Only do_.j_2 errors get the extra keys; for them the code comes from field a and
                // the response from field b.
                if (error instanceof do_.j_2) try {
                    int errorCode = ((do_.j_2) error).a;
                    String errorUrl = null, errorBody = null;
                    do_.b0_2 response = ((do_.j_2) error).b;
                    if (response != null) {
                        // The URL is read through response.a.a.b.j and stored under "URL" before
                        // the body is read, so it is stored even if reading the body fails.
                        errorUrl = response.a.a.b.j;
                        reporter.a.d("URL", errorUrl);
                        an.h0_2 rb = response.c;
                        if (rb != null) {
                            // If string() throws, the empty catch swallows it, HTTP_CODE is not
                            // set and the wrapped report is skipped.
                            errorBody = rb.string();
                            reporter.a.d("BODY", errorBody);
                        }
                    }
                    // The code is stored in decimal, e.g. 404 becomes "404", then a
                    // WrappedException around the error is reported.
                    reporter.a.d("HTTP_CODE", Integer.toString(errorCode));
                    reporter.b(new WrappedException(error));
                } catch (Exception ignored) { } reporter.b(error);
                break; }

            // Same steps as mode 11: null check, optional URL, BODY and HTTP_CODE keys, wrapped
            // report, then the plain report.
            case 13 : {
                final Throwable error = (Throwable) argument;
                Objects.requireNonNull(error, "it");
                final ca.b_2 reporter = ca.b_2.a();
                if (error instanceof do_.j_2) try {
                    int errorCode = ((do_.j_2) error).a;
                    String errorUrl = null, errorBody = null;
                    do_.b0_2 response = ((do_.j_2) error).b;
                    if (response != null) {
                        errorUrl = response.a.a.b.j;
                        reporter.a.d("URL", errorUrl);
                        an.h0_2 rb = response.c;
                        if (rb != null) {
                            errorBody = rb.string();
                            reporter.a.d("BODY", errorBody);
                        }
                    }
                    reporter.a.d("HTTP_CODE", Integer.toString(errorCode));
                    reporter.b(new WrappedException(error));
                } catch (Exception ignored) { } reporter.b(error);

                break; }
            // Identical to mode 11; a change to the reporting rules has to be made in each of
            // these copies and in the default.
            case 14 : {
                final Throwable error = (Throwable) argument;
                Objects.requireNonNull(error, "it");
                final ca.b_2 reporter = ca.b_2.a();
                if (error instanceof do_.j_2) try {
                    int errorCode = ((do_.j_2) error).a;
                    String errorUrl = null, errorBody = null;
                    do_.b0_2 response = ((do_.j_2) error).b;
                    if (response != null) {
                        errorUrl = response.a.a.b.j;
                        reporter.a.d("URL", errorUrl);
                        an.h0_2 rb = response.c;
                        if (rb != null) {
                            errorBody = rb.string();
                            reporter.a.d("BODY", errorBody);
                        }
                    }
                    reporter.a.d("HTTP_CODE", Integer.toString(errorCode));
                    reporter.b(new WrappedException(error));
                } catch (Exception ignored) { } reporter.b(error);

                break; }
            // Identical to modes 11, 13 and 14.
            case 15 : {
                final Throwable error = (Throwable) argument;
                Objects.requireNonNull(error, "it");
                final ca.b_2 reporter = ca.b_2.a();
                if (error instanceof do_.j_2) try {
                    int errorCode = ((do_.j_2) error).a;
                    String errorUrl = null, errorBody = null;
                    do_.b0_2 response = ((do_.j_2) error).b;
                    if (response != null) {
                        errorUrl = response.a.a.b.j;
                        reporter.a.d("URL", errorUrl);
                        an.h0_2 rb = response.c;
                        if (rb != null) {
                            errorBody = rb.string();
                            reporter.a.d("BODY", errorBody);
                        }
                    }
                    reporter.a.d("HTTP_CODE", Integer.toString(errorCode));
                    reporter.b(new WrappedException(error));
                } catch (Exception ignored) { } reporter.b(error);

                break; }

            // Identical to mode 11 as well.
            case 19 : {
                final Throwable error = (Throwable) argument;
                Objects.requireNonNull(error, "it");
                final ca.b_2 reporter = ca.b_2.a();
                if (error instanceof do_.j_2) try {
                    int errorCode = ((do_.j_2) error).a;
                    String errorUrl = null, errorBody = null;
                    do_.b0_2 response = ((do_.j_2) error).b;
                    if (response != null) {
                        errorUrl = response.a.a.b.j;
                        reporter.a.d("URL", errorUrl);
                        an.h0_2 rb = response.c;
                        if (rb != null) {
                            errorBody = rb.string();
                            reporter.a.d("BODY", errorBody);
                        }
                    }
                    reporter.a.d("HTTP_CODE", Integer.toString(errorCode));
                    reporter.b(new WrappedException(error));
                } catch (Exception ignored) { } reporter.b(error);
                break; }
            // Reached by every mode without its own case, such as 1, 9 or 23, and runs the same
            // reporting as mode 11.
            default : {
                final Throwable error = (Throwable) argument;
                Objects.requireNonNull(error, "it");
                final ca.b_2 reporter = ca.b_2.a();
                if (error instanceof do_.j_2) try {
                    int errorCode = ((do_.j_2) error).a;
                    String errorUrl = null, errorBody = null;
                    do_.b0_2 response = ((do_.j_2) error).b;
                    if (response != null) {
                        errorUrl = response.a.a.b.j;
                        reporter.a.d("URL", errorUrl);
                        an.h0_2 rb = response.c;
                        if (rb != null) {
                            errorBody = rb.string();
                            reporter.a.d("BODY", errorBody);
                        }
                    }
                    reporter.a.d("HTTP_CODE", Integer.toString(errorCode));
                    reporter.b(new WrappedException(error));
                } catch (Exception ignored) { } reporter.b(error);
                break; }
        }
    }
    /**
     * Each case casts the argument to its type, rejects null with a NullPointerException whose
     * message is "it", and returns the same object, so these modes act as typed pass-through maps;
     * a wrong type throws ClassCastException.
     */
    @Override public Object apply(Object argument) {
        switch (mode) {

            case 9 : {
                final PaymentInfo payment = (PaymentInfo) argument;
                Objects.requireNonNull(payment, "it");
                return payment; }
            case 10 : {
                final ProductDetails product = (ProductDetails) argument;
                Objects.requireNonNull(product, "it");
                return product; }
            case 12 : {
                final STCPayTopupResult sTcPayResult = (STCPayTopupResult) argument;
                Objects.requireNonNull(sTcPayResult, "it");
                return sTcPayResult; }
            case 16 : {
                final CartResult cartResult = (CartResult) argument;
                Objects.requireNonNull(cartResult, "it");
                return cartResult; }
            case 17 : {
                // A raw List cast checks only that the value is a List; element types are not
                // checked.
                final List cartResultList = (List) argument;
                Objects.requireNonNull(cartResultList, "it");
                return cartResultList; }
            case 18 : {
                final List shippingResult = (List) argument;
                Objects.requireNonNull(shippingResult, "it");
                return shippingResult; }
            case 20 : {
                final List deliveryMethodResultList = (List) argument;
                Objects.requireNonNull(deliveryMethodResultList, "it");
                return deliveryMethodResultList; }
            case 22 : {
                final DeliveryAddress deliveryAddressResult = (DeliveryAddress) argument;
                Objects.requireNonNull(deliveryAddressResult, "it");
                return deliveryAddressResult; }
            // Modes 21, 16 and any other unlisted mode reach this point or the matching case and
            // require a CartResult.
            default: {
                final CartResult cartResult = (CartResult) argument;
                Objects.requireNonNull(cartResult, "it");
                return cartResult; }
        }
    }
    /**
     * The only instance state; being final, a shared constant's behavior cannot change after
     * construction.
     */
    public final int mode;
    // Google/Android software codecs score 1; before API 26 the raw MTK audio decoder scores -1.
    @Override public int b(Object argument) {
        // Casts to p5.m_2 and reads the codec name from field a; a null name throws
        // NullPointerException at startsWith.
        final p5.m_2 decoderInfo = (p5.m_2) argument;
        final String codecName = decoderInfo.a;
        // Matching is by case-sensitive prefix for the two preferred families and by exact name
        // for the raw decoder; e.g. "c2.android.aac.decoder" scores 1, the raw decoder scores -1
        // only while w6.f0_2.a is below 26, and any other name scores 0.
        return !codecName.startsWith("OMX.google") &&
                !codecName.startsWith("c2.android")
                ? (w6.f0_2.a < 26 && codecName.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0)
                : 1;
    }
}
