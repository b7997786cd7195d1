/*
 * One stateless class stands in for many callbacks, and each shared instance differs only in type.
 * The roles are ExoPlayer bundle creators, an extractors factory, a frame predicate, DRM and
 * player listener events, crash reporters, and identity mappers for app models. Each interface
 * method switches on type only where it has several cases; an instance used through the wrong
 * interface lands in that method's default branch. createExtractors, invoke and evaluate ignore
 * type, so every instance answers them the same way.
 */
package app.callbacks2;

import android.net.Uri;
import android.os.Bundle;

import app.listeners.WrappedException;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ThumbRating;
import com.garritra.models.CartResult;
import com.garritra.models.Coupon;
import com.garritra.models.DeliveryAddress;
import com.garritra.models.Menu;
import com.garritra.models.Order;
import com.garritra.models.PaymentResponse;
import com.garritra.models.ProductDetails;
import com.garritra.models.Profile;
import com.garritra.models.STCPayTopupResult;

import ads.AdPlaybackState;
import audio.AudioAttributes;
import collect.CollectPreconditions;
import collect.ImmutableCollection;
import collect.RegularImmutableList;
import collect.RegularImmutableMap;
import crashlytics.FirebaseCrashlytics;
import drm.DrmSessionEventListener;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import extractors.FlagsExtractor;
import id3.Id3Decoder;
import okhttp.ResponseBody;
import playerutil.Assertions;
import playerutil.BundleableUtil;
import playerutil.ListenerSet;
import retrofit.HttpException;
import retrofit.HttpResponse;
import seldetix.Consumer;
import seldetix.Function;
import source.TrackGroup;
import trackselection.TrackSelectionOverrides;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SwitchCallback implements ListenerSet.Event, Bundleable.Creator, playerutil.Consumer, ExtractorsFactory,
        Id3Decoder.FramePredicate, Function, Consumer {
    /**
     * The constants fix values 0 to 2 and 4 to 24, while fromBundle also handles type 3 by
     * building AudioAttributes.
     */
    public final int type;
    public static final SwitchCallback EXTRACTORS_FACTORY = new SwitchCallback(0);
    public static final SwitchCallback PERCENTAGE_RATING_CREATOR = new SwitchCallback(1);
    public static final SwitchCallback THUMB_RATING_CREATOR = new SwitchCallback(2);
    public static final SwitchCallback DRM_KEYS_LOADED = new SwitchCallback(4);
    public static final SwitchCallback NO_FRAMES_PREDICATE = new SwitchCallback(5);
    /**
     * Used only through invoke, which reports a timeout player error whatever the type.
     */
    public static final SwitchCallback PLAYER_RELEASE_TIMEOUT = new SwitchCallback(6);
    public static final SwitchCallback AD_GROUP_CREATOR = new SwitchCallback(7);
    public static final SwitchCallback TRACK_SELECTION_OVERRIDES_CREATOR = new SwitchCallback(8);
    /**
     * Types 9 to 24 map values in apply, except 10 and 18, which report throwables in accept.
     */
    public static final SwitchCallback PROFILE_MAPPER = new SwitchCallback(9);
    public static final SwitchCallback ERROR_REPORTER = new SwitchCallback(10);
    public static final SwitchCallback LIST_MAPPER = new SwitchCallback(11);
    public static final SwitchCallback PRODUCT_DETAILS_MAPPER = new SwitchCallback(12);
    public static final SwitchCallback LIST_RESULT_MAPPER = new SwitchCallback(13);
    public static final SwitchCallback LIST_RESPONSE_MAPPER = new SwitchCallback(14);
    public static final SwitchCallback PAYMENT_RESPONSE_MAPPER = new SwitchCallback(15);
    public static final SwitchCallback DELIVERY_ADDRESS_MAPPER = new SwitchCallback(16);
    public static final SwitchCallback STC_PAY_TOPUP_MAPPER = new SwitchCallback(17);
    public static final SwitchCallback CRASH_REPORTER = new SwitchCallback(18);
    public static final SwitchCallback MENU_MAPPER = new SwitchCallback(19);
    public static final SwitchCallback ORDER_MAPPER = new SwitchCallback(20);
    public static final SwitchCallback COUPON_MAPPER = new SwitchCallback(21);
    public static final SwitchCallback CART_RESULT_MAPPER = new SwitchCallback(22);
    public static final SwitchCallback ORDER_RESULT_MAPPER = new SwitchCallback(23);
    public static final SwitchCallback CART_MAPPER = new SwitchCallback(24);

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 1:
                // The stored rating type must equal 1, or checkArgument fails; a missing key reads
                // as -1 and fails too.
                Assertions.checkArgument(bundle.getInt(PercentageRating.keyForField(0), -1) == 1);
                float f = bundle.getFloat(PercentageRating.keyForField(1), -1.0f);
                // -1.0 marks a missing percent and gives an unset rating, while for example 42.5
                // gives new PercentageRating(42.5).
                return f == -1.0f ? new PercentageRating() : new PercentageRating(f);
            case 2:
                Assertions.checkArgument(bundle.getInt(ThumbRating.keyForField(0), -1) == 3);
                // Field 1 says whether a rating is set, and only then is field 2 read as the thumb
                // value, defaulting to false.
                return bundle.getBoolean(ThumbRating.keyForField(1), false) ? new ThumbRating(bundle.getBoolean(ThumbRating.keyForField(2), false)) : new ThumbRating();
            case 3:
                // Each of the four fields falls back when absent to 0, 0, 1 and 1, so a bundle
                // holding only field 0 = 2 gives AudioAttributes(2, 0, 1, 1, null).
                return new AudioAttributes(bundle.containsKey(AudioAttributes.keyForField(0)) ? bundle.getInt(AudioAttributes.keyForField(0)) : 0, bundle.containsKey(AudioAttributes.keyForField(1)) ? bundle.getInt(AudioAttributes.keyForField(1)) : 0, bundle.containsKey(AudioAttributes.keyForField(2)) ? bundle.getInt(AudioAttributes.keyForField(2)) : 1, bundle.containsKey(AudioAttributes.keyForField(3)) ? bundle.getInt(AudioAttributes.keyForField(3)) : 1, null);
            case 7:
                long timeUs = bundle.getLong(AdPlaybackState.AdGroup.keyForField(0));
                // A missing count reads as -1, while missing longs read as 0 and a missing flag
                // reads as false under Bundle defaults.
                int count = bundle.getInt(AdPlaybackState.AdGroup.keyForField(1), -1);
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.AdGroup.keyForField(2));
                int[] intArray = bundle.getIntArray(AdPlaybackState.AdGroup.keyForField(3));
                long[] longArray = bundle.getLongArray(AdPlaybackState.AdGroup.keyForField(4));
                long contentResumeOffsetUs = bundle.getLong(AdPlaybackState.AdGroup.keyForField(5));
                boolean isServerSideInserted = bundle.getBoolean(AdPlaybackState.AdGroup.keyForField(6));
                // Missing arrays become empty ones so the AdGroup gets no null arrays, and the Uri
                // list is copied into a Uri array.
                return new AdPlaybackState.AdGroup(timeUs, count, intArray == null ? new int[0] : intArray, parcelableArrayList == null ? new Uri[0] : (Uri[]) parcelableArrayList.toArray(new Uri[0]), longArray == null ? new long[0] : longArray, contentResumeOffsetUs, isServerSideInserted);
            default:
                // Reached by type 8 and by any type without its own case.
                Bundleable.Creator creator = TrackSelectionOverrides.TrackSelectionOverride.CREATOR;
                // The list is read under key Integer.toString(0, 36), which is "0", with
                // RegularImmutableList.EMPTY passed as the fallback.
                List overrides = BundleableUtil.fromBundleNullableList(creator, bundle.getParcelableArrayList(Integer.toString(0, 36)), RegularImmutableList.EMPTY);
                // keys and values alternate: track group, then its override
                Object[] keysAndValues = new Object[8];
                // size counts entries, so entry i sits at slots 2i and 2i+1 and the array needs
                // 2*size slots.
                int size = 0;
                for (int index = 0; index < overrides.size(); index++) {
                    TrackSelectionOverrides.TrackSelectionOverride override = (TrackSelectionOverrides.TrackSelectionOverride) overrides.get(index);
                    TrackGroup trackGroup = override.trackGroup;
                    int newSize = size + 1;
                    int minCapacity = newSize * 2;
                    // Grows before writing: with 8 slots, the fifth override has size 4 and
                    // newSize 5, needs 10 slots, and so gets expandedCapacity(8, 10).
                    if (minCapacity > keysAndValues.length) {
                        keysAndValues = Arrays.copyOf(keysAndValues, ImmutableCollection.Builder.expandedCapacity(keysAndValues.length, minCapacity));
                    }
                    // A null track group or override is rejected before anything is stored for it.
                    CollectPreconditions.checkEntryNotNull(trackGroup, override);
                    int keyIndex = size * 2;
                    keysAndValues[keyIndex] = trackGroup;
                    keysAndValues[keyIndex + 1] = override;
                    size = newSize;
                }
                // Only the first size entries are handed to the map, so unused trailing slots are
                // ignored.
                return new TrackSelectionOverrides(RegularImmutableMap.create(size, keysAndValues));
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call returns a new one-element array with a new FlagsExtractor(0), so calls share
        // no extractor.
        return new Extractor[]{new FlagsExtractor(0)};
    }

    @Override
    public void invoke(Object obj) {
        ((Player.EventListener) obj).onPlayerError(ExoPlaybackException.createForUnexpected(new OperationTimeoutException(1), 1003));
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Answers false for every frame, whatever its major version and four id bytes.
        return false;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 4:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
                return;
            case 10:
                {
                    // For an HttpException the URL, error body and code are set as custom keys and
                    // a WrappedException is recorded, and then every throwable itself is recorded.
                    Throwable th = (Throwable) obj;
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    if (th instanceof HttpException) {
                        try {
                            int code = ((HttpException) th).code;
                            HttpResponse response = ((HttpException) th).response;
                            if (response != null) {
                                // The URL is taken from the raw request behind the response.
                                String url = response.raw.request.url.url;
                                crashlytics.core.setCustomKey("URL", url);
                                ResponseBody errorBody = response.errorBody;
                                if (errorBody != null) {
                                    // If reading the body throws, control jumps to the catch with
                                    // the URL possibly already set, which skips the code key and
                                    // the wrapped record.
                                    String body = errorBody.string();
                                    crashlytics.core.setCustomKey("BODY", body);
                                }
                            }
                            crashlytics.core.setCustomKey("HTTP_CODE", Integer.toString(code));
                            // The wrapped record is in addition to the original, which is recorded
                            // below either way.
                            crashlytics.recordException(new WrappedException(th));
                        } catch (Exception e) {
                            // the extra HTTP details are optional; the error itself is still recorded below
                        }
                    }
                    crashlytics.recordException(th);
                    return;
                }
            // Reports exactly like type 10 and is reached by CRASH_REPORTER and by any type not
            // listed.
            default:
                {
                    Throwable th2 = (Throwable) obj;
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    if (th2 instanceof HttpException) {
                        try {
                            int code = ((HttpException) th2).code;
                            HttpResponse response = ((HttpException) th2).response;
                            if (response != null) {
                                String url = response.raw.request.url.url;
                                crashlytics.core.setCustomKey("URL", url);
                                ResponseBody errorBody = response.errorBody;
                                if (errorBody != null) {
                                    String body = errorBody.string();
                                    crashlytics.core.setCustomKey("BODY", body);
                                }
                            }
                            crashlytics.core.setCustomKey("HTTP_CODE", Integer.toString(code));
                            crashlytics.recordException(new WrappedException(th2));
                        } catch (Exception e) {
                            // the extra HTTP details are optional; the error itself is still recorded below
                        }
                    }
                    crashlytics.recordException(th2);
                    return;
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        // Every case returns its input unchanged, cast to a model type; a mismatched object throws
        // ClassCastException, while null passes through.
        switch (this.type) {
            case 9:
                return (Profile) obj;
            case 11:
                return (List) obj;
            case 12:
                return (ProductDetails) obj;
            case 13:
                return (List) obj;
            case 14:
                return (List) obj;
            case 15:
                return (PaymentResponse) obj;
            case 16:
                return (DeliveryAddress) obj;
            case 17:
                return (STCPayTopupResult) obj;
            case 19:
                return (Menu) obj;
            case 20:
                return (Order) obj;
            case 21:
                return (Coupon) obj;
            case 22:
                return (CartResult) obj;
            case 23:
                return (Order) obj;
            // Type 24 and any unlisted type cast to CartResult.
            default:
                return (CartResult) obj;
        }
    }

    public SwitchCallback(int type) {
        // type is stored without a range check, so any value reaches the default branches.
        this.type = type;
    }
}
