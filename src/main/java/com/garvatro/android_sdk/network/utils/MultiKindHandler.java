/*
 * Implements several callback interfaces in one class, and the int kind fixed at construction
 * chooses what each callback does. The media callbacks build extractor arrays and rebuild player
 * value objects from Bundles keyed by each class's keyForField: media metadata, star ratings, ad
 * playback state, track selection overrides and video sizes. The Rx-style callbacks report network
 * failures to the crash reporter, store a fetched profile, and pass repository results through
 * unchanged after a null check. Instances hold no state but kind, so one shared constant can serve
 * many callers. Passing an argument of the type that another kind expects throws
 * ClassCastException at the cast.
 */
package com.garvatro.android_sdk.network.utils;

import android.net.Uri;
import android.os.Bundle;

import ads.AdPlaybackState;

import altformat.AltFormatExtractor;

import app.analytics2.AnalyticsTracker;

import checks.Checks;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.z_2;
import com.garritra.models.CartResult;
import com.garritra.models.DeliveryAddress;
import com.garritra.models.Feedback;
import com.garritra.models.Order;
import com.garritra.models.PointsSummary;
import com.garritra.models.Profile;
import com.garritra.models.STCPaymentResult;
import com.garritra.models.ThreeDSEwalletObject;

import container.ContainerExtractor;

import crashes.EventBuilder;

import drm.DrmEventListener;

import app.listeners.WrappedException;

import extractor.Extractor;
import extractor.InvalidOtpListener;
import extractor.OtpStillValidListener;

import hooks.Hooks;

import http.ResponseBody;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import mediautil.Assertions;
import mediautil.FlagSet;
import mediautil.ProfileCreditCardsViewModel;
import mediautil.TimestampAdjuster;
import mediautil.UnavailableItemsListener;

import playback.PlaybackListener;

import rest.HttpException;
import rest.HttpResponse;

import rx.Consumer;
import rx.Function;

import app.session.UserManager;

import app.api.ShopRepository;

import trackselection.DefaultTrackSelector;

import ts.DefaultTsPayloadReaderFactory;
import ts.TsExtractor;

import video.VideoSize;

/**
 * Shared callback implementation; the behaviour of each instance is selected by {@code kind}.
 */
public final class MultiKindHandler implements Hooks.Callback, UnavailableItemsListener.Event, Bundleable.Creator, UnavailableItemsListener.IterationFinishedEvent, ProfileCreditCardsViewModel, InvalidOtpListener, Consumer, Function {

    /**
     * Shared instances, one per numbered constant; each method switches on kind on its own, so one
     * object answers differently per interface: KIND_7 yields a ContainerExtractor from
     * createExtractors but treats the argument of accept as a Profile.
     */
    public static final MultiKindHandler KIND_0 = new MultiKindHandler(0);
    public static final MultiKindHandler KIND_1 = new MultiKindHandler(1);
    public static final MultiKindHandler KIND_2 = new MultiKindHandler(2);
    public static final MultiKindHandler KIND_3 = new MultiKindHandler(3);
    public static final MultiKindHandler KIND_4 = new MultiKindHandler(4);
    public static final MultiKindHandler KIND_5 = new MultiKindHandler(5);
    public static final MultiKindHandler KIND_7 = new MultiKindHandler(7);
    public static final MultiKindHandler KIND_8 = new MultiKindHandler(8);
    public static final MultiKindHandler KIND_9 = new MultiKindHandler(9);
    public static final MultiKindHandler KIND_10 = new MultiKindHandler(10);
    public static final MultiKindHandler KIND_12 = new MultiKindHandler(12);
    public static final MultiKindHandler KIND_13 = new MultiKindHandler(13);
    public static final MultiKindHandler KIND_14 = new MultiKindHandler(14);
    public static final MultiKindHandler KIND_15 = new MultiKindHandler(15);
    public static final MultiKindHandler KIND_16 = new MultiKindHandler(16);
    public static final MultiKindHandler KIND_17 = new MultiKindHandler(17);
    public static final MultiKindHandler KIND_18 = new MultiKindHandler(18);
    public static final MultiKindHandler KIND_19 = new MultiKindHandler(19);
    public static final MultiKindHandler KIND_20 = new MultiKindHandler(20);
    public static final MultiKindHandler KIND_21 = new MultiKindHandler(21);
    public static final MultiKindHandler KIND_22 = new MultiKindHandler(22);
    public static final MultiKindHandler KIND_23 = new MultiKindHandler(23);
    public static final MultiKindHandler KIND_24 = new MultiKindHandler(24);
    public static final MultiKindHandler KIND_25 = new MultiKindHandler(25);
    public static final MultiKindHandler KIND_26 = new MultiKindHandler(26);
    public static final MultiKindHandler KIND_27 = new MultiKindHandler(27);
    public static final MultiKindHandler KIND_28 = new MultiKindHandler(28);

    /**
     * The selector read by each switch below; a value outside a method's listed cases falls to
     * that method's default branch.
     */
    public final int kind;

    /**
     * Public, so kinds with no constant here, such as 6, which createExtractors handles, can still
     * be created.
     */
    public MultiKindHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Extractor[] createExtractors() {
        // Builds a new single-element array on each call, so callers never share extractor
        // instances; kinds 6 and 7 pick their own extractor, and every other kind, including the
        // Rx and Bundle kinds, gets a TsExtractor.
        switch (this.kind) {
            case 6:
                return new Extractor[]{new AltFormatExtractor(0)};
            case 7:
                return new Extractor[]{new ContainerExtractor(0)};
            default:
                // Each call also makes a new TimestampAdjuster starting at 0 and a new payload
                // reader factory, so no timestamp state carries across calls.
                return new Extractor[]{new TsExtractor(1, new TimestampAdjuster(0L), new DefaultTsPayloadReaderFactory(0), 112800)};
        }
    }

    @Override
    public final Extractor[] createExtractorsForUri(Uri uri, Map map) {
        // Delegates to a static helper, passing this instance along with the URI and map
        // unchanged.
        return OtpStillValidListener.createExtractors(this, uri, map);
    }

    @Override
    public final void onData(Object o, FlagSet flags) {
        PlaybackListener listener = (PlaybackListener) o;
    }

    /**
     * Ignores kind: every instance casts the argument and calls a() on it.
     */
    @Override
    public final void invoke(Object o) {
        ((z_2.c_2) o).a();
    }

    @Override
    public final void accept(Object obj) {
        // Three branches: kind 5 dispatches, the listed error kinds report a throwable, and any
        // other kind handles a Profile.
        switch (this.kind) {
            // Kind 5 expects a dispatcher and only triggers it.
            case 5:
                ((DrmEventListener.Dispatcher) obj).dispatch();
                return;
            case 12:
            case 13:
            case 15:
            case 16:
            case 25:
            case 26: {
                // Reports the failure; HTTP errors also carry the request URL, error body and status code.
                Throwable throwable = (Throwable) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkNotNull(throwable, "it");
                // The custom keys are set before recordException, so they are already in place
                // when each exception is recorded.
                EventBuilder crashReporter = EventBuilder.getInstance();
                // Only HTTP failures get extra keys and a wrapped copy; any other throwable skips
                // straight to the recording after this block.
                if (throwable instanceof HttpException) {
                    try {
                        int code = ((HttpException) throwable).code;
                        HttpResponse errorResponse = ((HttpException) throwable).response;
                        // The response can be null; then URL and BODY are not set, but HTTP_CODE
                        // still is.
                        if (errorResponse != null) {
                            String url = errorResponse.rawResponse.request.url.urlString;
                            crashReporter.core.setCustomKey("URL", url);
                            ResponseBody errorBody = errorResponse.errorBody;
                            if (errorBody != null) {
                                // If string() throws, control jumps to the empty catch, so
                                // HTTP_CODE and the wrapped record are skipped for that error.
                                String string = errorBody.string();
                                crashReporter.core.setCustomKey("BODY", string);
                            }
                        }
                        // The code is stored as text: 404 becomes "404".
                        crashReporter.core.setCustomKey("HTTP_CODE", Integer.toString(code));
                        // The wrapper is recorded in addition to the original throwable, which is
                        // recorded again after the block.
                        crashReporter.recordException(new WrappedException(throwable));
                    } catch (Exception unused) {
                    }
                }
                // Runs for every error kind, HTTP or not, and also after the catch takes a
                // failure, so each error is recorded at least once.
                crashReporter.recordException(throwable);
                return;
            }
            default: {
                // Any kind not listed above, such as 0 or 7, treats the argument as a Profile.
                Profile profile = (Profile) obj;
                UserManager.Companion userCompanion = UserManager.Companion;
                UserManager userManager = UserManager.instance;
                Checks.checkNotNull(profile, "it");
                // Stored before the analytics call, so the user manager already holds the profile
                // when onUserLogin runs.
                userManager.setProfile(profile);
                AnalyticsTracker.INSTANCE.onUserLogin(profile);
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Every branch is an identity map: it casts to the model type for its kind, runs the
        // parameter null check and returns the same object, so an argument of the wrong type fails
        // at the cast and not further on.
        switch (this.kind) {
            case 14: {
                Order order = (Order) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(order, "it");
                return order;
            }
            case 17: {
                PointsSummary pointsSummary = (PointsSummary) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(pointsSummary, "it");
                return pointsSummary;
            }
            case 18: {
                DeliveryAddress deliveryAddress = (DeliveryAddress) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(deliveryAddress, "it");
                return deliveryAddress;
            }
            case 19: {
                CartResult cartResult = (CartResult) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(cartResult, "it");
                return cartResult;
            }
            case 20: {
                Feedback feedback = (Feedback) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(feedback, "it");
                return feedback;
            }
            // Kinds 19, 21, 22 and the default branch all expect a CartResult and behave the same.
            case 21: {
                CartResult cartResult = (CartResult) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(cartResult, "it");
                return cartResult;
            }
            case 22: {
                CartResult cartResult = (CartResult) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(cartResult, "it");
                return cartResult;
            }
            case 23: {
                ThreeDSEwalletObject threeDSEwalletObject = (ThreeDSEwalletObject) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(threeDSEwalletObject, "it");
                return threeDSEwalletObject;
            }
            case 24: {
                STCPaymentResult stcPaymentResult = (STCPaymentResult) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(stcPaymentResult, "it");
                return stcPaymentResult;
            }
            // Any unlisted kind, such as 27 or 28, also expects a CartResult.
            default: {
                CartResult cartResult = (CartResult) obj;
                ShopRepository.Companion companion = ShopRepository.Companion;
                Checks.checkParameterNotNull(cartResult, "it");
                return cartResult;
            }
        }
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // A shared flag for the checkArgument calls in kinds 3 and 10; it starts false, so a case
        // passes only when its own condition sets it.
        boolean valid = false;
        switch (this.kind) {
            // Kind 2 rebuilds MediaMetadata field by field; every key comes from keyForField, so
            // these field numbers must match the ones used when the Bundle was written.
            case 2: {
                MediaMetadata.Builder builder = new MediaMetadata.Builder();
                // Text fields 0 through 6 are read directly; a missing key gives null.
                builder.a = bundle.getCharSequence(MediaMetadata.keyForField(0));
                builder.b = bundle.getCharSequence(MediaMetadata.keyForField(1));
                builder.c = bundle.getCharSequence(MediaMetadata.keyForField(2));
                builder.d = bundle.getCharSequence(MediaMetadata.keyForField(3));
                builder.e = bundle.getCharSequence(MediaMetadata.keyForField(4));
                builder.f = bundle.getCharSequence(MediaMetadata.keyForField(5));
                builder.g = bundle.getCharSequence(MediaMetadata.keyForField(6));
                builder.h = (Uri) bundle.getParcelable(MediaMetadata.keyForField(7));
                // Field 29 is checked with containsKey first because getOptionalInt returns 0 for
                // an absent key; null marks a missing field 29.
                byte[] byteArray = bundle.getByteArray(MediaMetadata.keyForField(10));
                Integer optionalInt = bundle.containsKey(MediaMetadata.keyForField(29)) ? BundleUtils.getOptionalInt(29, bundle) : null;
                // Cloned, so later changes to the Bundle's array do not reach the built metadata;
                // a missing array stays null.
                builder.k = byteArray == null ? null : (byte[]) byteArray.clone();
                builder.l = optionalInt;
                builder.m = (Uri) bundle.getParcelable(MediaMetadata.keyForField(11));
                builder.x = bundle.getCharSequence(MediaMetadata.keyForField(22));
                builder.y = bundle.getCharSequence(MediaMetadata.keyForField(23));
                builder.z = bundle.getCharSequence(MediaMetadata.keyForField(24));
                builder.C = bundle.getCharSequence(MediaMetadata.keyForField(27));
                builder.D = bundle.getCharSequence(MediaMetadata.keyForField(28));
                builder.E = bundle.getCharSequence(MediaMetadata.keyForField(30));
                // Field 1000 is read as a nested Bundle and is null if absent.
                builder.F = bundle.getBundle(MediaMetadata.keyForField(1000));
                // Ratings are stored as nested Bundles and decoded through Rating.CREATOR; a key
                // that is present but holds null leaves the rating unset.
                if (bundle.containsKey(MediaMetadata.keyForField(8))) {
                    Bundle userRatingBundle = bundle.getBundle(MediaMetadata.keyForField(8));
                    if (userRatingBundle != null) {
                        builder.i = (Rating) Rating.CREATOR.fromBundle(userRatingBundle);
                    }
                }
                if (bundle.containsKey(MediaMetadata.keyForField(9))) {
                    Bundle overallRatingBundle = bundle.getBundle(MediaMetadata.keyForField(9));
                    if (overallRatingBundle != null) {
                        builder.j = (Rating) Rating.CREATOR.fromBundle(overallRatingBundle);
                    }
                }
                // Each optional int is assigned only when its key exists, because getInt returns 0
                // for a missing key: a Bundle without field 12 leaves that builder field as it
                // was, and it is not set to 0.
                if (bundle.containsKey(MediaMetadata.keyForField(12))) {
                    builder.n = BundleUtils.getOptionalInt(12, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(13))) {
                    builder.o = BundleUtils.getOptionalInt(13, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(14))) {
                    builder.p = BundleUtils.getOptionalInt(14, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(15))) {
                    // Field 15 is read as a boolean; the other conditional reads from field 12 on
                    // are ints.
                    builder.q = bundle.getBoolean(MediaMetadata.keyForField(15));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(16))) {
                    builder.r = BundleUtils.getOptionalInt(16, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(17))) {
                    builder.s = BundleUtils.getOptionalInt(17, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(18))) {
                    builder.t = BundleUtils.getOptionalInt(18, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(19))) {
                    builder.u = BundleUtils.getOptionalInt(19, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(20))) {
                    builder.v = BundleUtils.getOptionalInt(20, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(21))) {
                    builder.w = BundleUtils.getOptionalInt(21, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(25))) {
                    builder.A = BundleUtils.getOptionalInt(25, bundle);
                }
                if (bundle.containsKey(MediaMetadata.keyForField(26))) {
                    builder.B = BundleUtils.getOptionalInt(26, bundle);
                }
                return builder.build();
            }
            // Kind 3 rebuilds a StarRating: the type tag must be 2 or checkArgument fails, and max
            // stars default to 5 when absent.
            case 3: {
                int ratingType = bundle.getInt(StarRating.keyForField(0), -1);
                if (ratingType == 2) {
                    valid = true;
                }
                Assertions.checkArgument(valid);
                int maxStars = bundle.getInt(StarRating.keyForField(1), 5);
                float optionalFloat = bundle.getFloat(StarRating.keyForField(2), -1.0f);
                // -1.0f is the default for a missing star value, so an absent or stored -1.0f
                // yields the one-argument constructor: {max 5, no star key} gives new
                // StarRating(5).
                if (optionalFloat == -1.0f) {
                    return new StarRating(maxStars);
                }
                return new StarRating(maxStars, optionalFloat);
            }
            case 9: {
                // Kind 9 decodes each ad group Bundle through AdGroup.CREATOR; a missing list
                // gives an empty array, and the loop never reads the null list because its bound
                // is the array length.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.keyForField(1));
                AdPlaybackState.AdGroup[] adGroups = parcelableArrayList == null ? new AdPlaybackState.AdGroup[0] : new AdPlaybackState.AdGroup[parcelableArrayList.size()];
                for (int index = 0; index < adGroups.length; index++) {
                    adGroups[index] = (AdPlaybackState.AdGroup) AdPlaybackState.AdGroup.CREATOR.fromBundle((Bundle) parcelableArrayList.get(index));
                }
                // The first argument is null; when their keys are missing, the two longs default
                // to 0 and to the given constant, and the int defaults to 0.
                return new AdPlaybackState(null, adGroups, bundle.getLong(AdPlaybackState.keyForField(2), 0L), bundle.getLong(AdPlaybackState.keyForField(3), -9223372036854775807L), bundle.getInt(AdPlaybackState.keyForField(4)));
            }
            case 10: {
                // Kind 10: group index and type default to -1 when absent, so the check below
                // fails unless both were stored as non-negative values; group 2 with type 0
                // passes, and a missing type fails.
                int groupIndex = bundle.getInt(DefaultTrackSelector.SelectionOverride.keyForField(0), -1);
                int[] intArray = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.keyForField(1));
                int type = bundle.getInt(DefaultTrackSelector.SelectionOverride.keyForField(2), -1);
                if (groupIndex >= 0 && type >= 0) {
                    valid = true;
                }
                Assertions.checkArgument(valid);
                // The track array has no default, so a missing array throws NullPointerException
                // here.
                Objects.requireNonNull(intArray);
                return new DefaultTrackSelector.SelectionOverride(groupIndex, intArray, type);
            }
            default:
                // Any other kind, such as 0 or 1, builds a VideoSize; the three ints default to 0
                // and the float to 1.0f when absent.
                return new VideoSize(bundle.getInt(VideoSize.keyForField(0), 0), bundle.getInt(VideoSize.keyForField(1), 0), bundle.getInt(VideoSize.keyForField(2), 0), bundle.getFloat(VideoSize.keyForField(3), 1.0f));
        }
    }
}
