/*
 * Bundles many small callbacks into one class. Each constructor records an integer kind, the
 * object to act on and one captured value. Methods that serve several kinds switch on kind to
 * choose a body. The three fields are final and set once, so a dispatcher stays bound to one body
 * for its whole life. Callers must invoke the interface method that matches the constructor they
 * used, because each body casts receiver and payload without checking. The bodies move map
 * cameras, finish a job, forward player listener calls, log cart and favourites analytics, and
 * turn failed requests into view-model flags.
 */
package app.callbacks2;

import android.util.SparseArray;

import androidx.lifecycle.r_2;

import address.AddressDetailsViewModel;
import app.analytics2.AnalyticsTracker;
import bundles.BundleUtils;
import app.cart.CartViewModel;
import app.callbacks.CheckoutViewModel;
import common.Checks;
import constants.Defaults;
import app.creditcard.observers.CreditCardViewModel;
import app.delivery.DeliveryAddressViewModel;
import events.IndexList;
import events.ResultHandler;
import favorites.FavoritesViewModel;
import gmaps.GoogleMap;
import auth.TokenRefreshInterceptor;
import jobs.JobParams;
import jobs.JobResult;
import jobs.JobService;
import logging.Logger;
import maputils.CameraUpdates;
import media.MediaTrack;
import metadata.Metadata;
import network.HttpException;
import app.orderdetails.OrderDetailsViewModel;
import app.orders.OrdersViewModel;
import pairs.KeyValuePair;
import app.pickup.PickUpViewModel;
import playerevents.PlayerController;
import playerevents.TrackSelector;
import cart.modifiers.ProductViewModel;
import app.profile.details.ProfileDetailsViewModel;
import reactive.Consumer;
import reactive.Runnable;
import reflection2.GenericHolder;
import renderer.RendererEvent;
import session.SessionEvent;
import app.task.Action;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.location.lite.common.http.HttpService;
import com.garritra.models.CartResult;
import com.garritra.models.Product;
import com.garritra.models.Profile;
import com.garritra.models.ThreeDSEwalletObject;
import com.garritra.models.ThreeDSEwalletPaymentObject;
import com.garritra.models.TransactionStatus;
import com.garritra.models.errors.BadRequestResult;
import com.garritra.models.errors.ErrorCoupon;
import com.garritra.models.errors.ErrorObject;
import com.garritra.models.errors.ErrorResponse;
import com.garritra.models.errors.ErrorResult;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Which interface method serves which kind follows from the casts in each body. run serves kinds
 * 12 and 15, onMapLoaded serves 16 and 17, execute serves 10 and onIterationFinished serves 3.
 * invoke serves the listener kinds 0 to 8 apart from 3, and accept serves 11, 13, 14 and 18 to 23.
 * A method called for a kind it does not cast for fails with ClassCastException on its first cast.
 */
public final class CallbackDispatcher implements ResultHandler.Success, ResultHandler.Failure, com.huawei.location.lite.common.http.a_2.a_3, Action, Consumer, Runnable, GoogleMap.Callback, HuaweiMap.OnMapLoadedCallback {
    // Selects which callback body runs; set by the constructor that was used.
    public final int kind;
    /**
     * The object the chosen body acts on. It is stored as Object and cast back to its constructor
     * parameter type inside the body.
     */
    public final Object receiver;
    /**
     * The second value captured with receiver. Each body reads it through the same cast pattern,
     * for example as a Product, a LatLng, a cvv string or a GenericHolder whose value holds an
     * error body.
     */
    public final Object payload;

    /**
     * Kind 11 is handled by accept. The argument there is a CartResult, and the body logs
     * add-to-cart analytics for this product before calling loadOrder.
     */
    public CallbackDispatcher(CartViewModel viewModel, Product product) {
        this.kind = 11;
        this.receiver = viewModel;
        this.payload = product;
    }

    /**
     * Kind 17 is the default branch of onMapLoaded, which centres this HuaweiMap on the Huawei
     * LatLng.
     */
    public CallbackDispatcher(HuaweiMap map, com.huawei.hms.maps.model.LatLng latLng) {
        this.kind = 17;
        this.receiver = map;
        this.payload = latLng;
    }

    public CallbackDispatcher(HttpService httpService, com.huawei.location.lite.common.http.h_2 request) {
        this.kind = 9;
        this.receiver = httpService;
        this.payload = request;
    }

    /**
     * Kind 22 is handled by accept. errorHolder.value is read there as the raw JSON error body of
     * the failed request, and it may be null.
     */
    public CallbackDispatcher(DeliveryAddressViewModel viewModel, GenericHolder errorHolder) {
        this.kind = 22;
        this.receiver = viewModel;
        this.payload = errorHolder;
    }

    /**
     * Kind 16 is handled by onMapLoaded, which moves the camera of this GoogleMap to latLng.
     */
    public CallbackDispatcher(GoogleMap googleMap, LatLng latLng) {
        this.kind = 16;
        this.receiver = googleMap;
        this.payload = latLng;
    }

    /**
     * Kind 12 is handled by run, which marks ewalletLoaded and saves the captured profile.
     */
    public CallbackDispatcher(CheckoutViewModel viewModel, Profile profile) {
        this.kind = 12;
        this.receiver = viewModel;
        this.payload = profile;
    }

    /**
     * Kind 23 is the default branch of accept. It is the only error handler here that inspects
     * HTTP 400 rather than 422.
     */
    public CallbackDispatcher(PickUpViewModel viewModel, GenericHolder errorHolder) {
        this.kind = 23;
        this.receiver = viewModel;
        this.payload = errorHolder;
    }

    public CallbackDispatcher(OrderDetailsViewModel viewModel, GenericHolder errorHolder) {
        this.kind = 18;
        this.receiver = viewModel;
        this.payload = errorHolder;
    }

    /**
     * Kind 13 is handled by accept, which receives a ThreeDSEwalletObject. The cvv string is kept
     * only so it can be wrapped with a CREATED response.
     */
    public CallbackDispatcher(CreditCardViewModel viewModel, String cvv) {
        this.kind = 13;
        this.receiver = viewModel;
        this.payload = cvv;
    }

    public CallbackDispatcher(OrdersViewModel viewModel, GenericHolder errorHolder) {
        this.kind = 19;
        this.receiver = viewModel;
        this.payload = errorHolder;
    }

    public CallbackDispatcher(AddressDetailsViewModel viewModel, GenericHolder errorHolder) {
        this.kind = 14;
        this.receiver = viewModel;
        this.payload = errorHolder;
    }

    /**
     * Kind 10 is handled by execute, which is the only body that never checks kind before casting.
     */
    public CallbackDispatcher(JobService jobService, androidx.fragment.app.l0_2 fragmentHost) {
        this.kind = 10;
        this.receiver = jobService;
        this.payload = fragmentHost;
    }

    public CallbackDispatcher(ProductViewModel viewModel, GenericHolder errorHolder) {
        this.kind = 20;
        this.receiver = viewModel;
        this.payload = errorHolder;
    }

    /**
     * Kind 15 is the default branch of run, which logs removal from favourites.
     */
    public CallbackDispatcher(FavoritesViewModel viewModel, Product product) {
        this.kind = 15;
        this.receiver = viewModel;
        this.payload = product;
    }

    /**
     * Kind 0 is handled by invoke, which passes playbackState.trackGroups and mediaTrack to k on
     * the target.
     */
    public CallbackDispatcher(PlaybackState playbackState, MediaTrack mediaTrack) {
        this.kind = 0;
        this.receiver = playbackState;
        this.payload = mediaTrack;
    }

    public CallbackDispatcher(ProfileDetailsViewModel viewModel, GenericHolder errorHolder) {
        this.kind = 21;
        this.receiver = viewModel;
        this.payload = errorHolder;
    }

    /**
     * Kind 3 is handled by onIterationFinished. It reads playerController.listeners, and the
     * player payload is cast there but not consulted.
     */
    public CallbackDispatcher(PlayerController playerController, com.google.android.exoplayer2.z_2 player) {
        this.kind = 3;
        this.receiver = playerController;
        this.payload = player;
    }

    /**
     * The seven TrackSelector.Listener constructors differ only in payload type. Java overload
     * resolution on that type decides which kind in 1, 2 and 4 to 8 is stored, and that kind in
     * turn picks the TrackSelector method that invoke calls.
     */
    public CallbackDispatcher(TrackSelector.Listener listener, RendererEvent rendererEvent) {
        this.kind = 1;
        this.receiver = listener;
        this.payload = rendererEvent;
    }

    public CallbackDispatcher(TrackSelector.Listener listener, com.google.android.exoplayer2.j0_2 info) {
        this.kind = 6;
        this.receiver = listener;
        this.payload = info;
    }

    public CallbackDispatcher(TrackSelector.Listener listener, com.google.android.exoplayer2.x_2 info) {
        this.kind = 4;
        this.receiver = listener;
        this.payload = info;
    }

    public CallbackDispatcher(TrackSelector.Listener listener, com.google.android.exoplayer2.y_2 info) {
        this.kind = 7;
        this.receiver = listener;
        this.payload = info;
    }

    public CallbackDispatcher(TrackSelector.Listener listener, com.google.android.exoplayer2.z_2.b_2 info) {
        this.kind = 8;
        this.receiver = listener;
        this.payload = info;
    }

    public CallbackDispatcher(TrackSelector.Listener listener, SessionEvent sessionEvent) {
        this.kind = 2;
        this.receiver = listener;
        this.payload = sessionEvent;
    }

    public CallbackDispatcher(TrackSelector.Listener listener, Metadata metadata) {
        this.kind = 5;
        this.receiver = listener;
        this.payload = metadata;
    }

    @Override
    public void run() {
        // Only kind 12 gets its own case. Every other kind falls to the default branch, which
        // assumes the FavoritesViewModel constructor of kind 15.
        switch (this.kind) {
            case 12: {
                CheckoutViewModel viewModel = (CheckoutViewModel) this.receiver;
                Profile profile = (Profile) this.payload;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(profile, "$profile");
                // ewalletLoaded receives TRUE before userManager.saveProfile runs, so anything
                // reacting to that flag runs before the profile is saved.
                viewModel.ewalletLoaded.j(Boolean.TRUE);
                viewModel.userManager.saveProfile(profile);
                break;
            }
            default: {
                FavoritesViewModel viewModel = (FavoritesViewModel) this.receiver;
                Product product = (Product) this.payload;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(product, "$product");
                // errorLiveData receives TRUE before the analytics call. The body does not change
                // any favourites list itself.
                viewModel.errorLiveData.j(Boolean.TRUE);
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                int id = product.getId();
                String name = product.getName();
                // A null name is replaced by "", so the tracker always gets a non-null string. For
                // example, a product with id 7 and no name is tracked as (7, "").
                analyticsTracker.trackRemoveFromFavorites(id, name == null ? "" : name);
                break;
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Kind 16 takes the Google Maps branch. Every other kind is treated as the Huawei
        // constructor of kind 17.
        switch (this.kind) {
            case 16: {
                GoogleMap googleMap = (GoogleMap) this.receiver;
                LatLng latLng = (LatLng) this.payload;
                Checks.checkNotNullParameter(googleMap, "$googleMap");
                Checks.checkNotNullParameter(latLng, "$latLng");
                // Both branches use zoom 13.0f. Change them together to keep the two map providers
                // framing a location the same way.
                googleMap.moveCamera(CameraUpdates.newLatLngZoom(latLng, 13.0f));
                break;
            }
            default: {
                HuaweiMap huaweiMap = (HuaweiMap) this.receiver;
                com.huawei.hms.maps.model.LatLng latLng = (com.huawei.hms.maps.model.LatLng) this.payload;
                Checks.checkNotNullParameter(huaweiMap, "$map");
                Checks.checkNotNullParameter(latLng, "$latLng");
                huaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
                break;
            }
        }
    }

    @Override
    public void execute() {
        // There is no kind check here, so this body is correct only for a dispatcher built with
        // the JobService constructor.
        JobService jobService = (JobService) this.receiver;
        androidx.fragment.app.l0_2 fragmentHost = (androidx.fragment.app.l0_2) this.payload;
        Object tag = JobService.tag;
        // The job is finished only while the service is not stopped. A stopped service gets no
        // result from this callback at all.
        if (!jobService.isStopped()) {
            // The result carries JobParams.TimedOut, a null value and -1L.
            final JobResult retryableResult = new JobResult<>(JobParams.TimedOut, null, -1L);
            // The fragment host captured at construction is passed back to finishJob, together
            // with the result and the service's current scheduling data.
            jobService.finishJob(fragmentHost, retryableResult, jobService.getSchedulingData());
        }
    }

    @Override
    public void invoke(Object target) {
        // target is the object supplied by the caller of invoke, and every case casts it before
        // making a single call. Case 0 is the only one that reads the captured receiver, taking
        // its trackGroups field.
        switch (this.kind) {
            case 0: {
                PlaybackState playbackState = (PlaybackState) this.receiver;
                MediaTrack mediaTrack = (MediaTrack) this.payload;
                ((com.google.android.exoplayer2.z_2.c_2) target).k(playbackState.trackGroups, mediaTrack);
                break;
            }
            // Cases 1, 2, 4, 6 and 7 each make one call on the target with no arguments. The
            // payload is cast only so that a wrong payload type fails early.
            case 1: {
                TrackSelector.Listener listener = (TrackSelector.Listener) this.receiver;
                RendererEvent rendererEvent = (RendererEvent) this.payload;
                ((TrackSelector) target).onAudioAttributes();
                break;
            }
            case 2: {
                TrackSelector.Listener listener = (TrackSelector.Listener) this.receiver;
                SessionEvent sessionEvent = (SessionEvent) this.payload;
                ((TrackSelector) target).onVideoSize();
                break;
            }
            case 4: {
                TrackSelector.Listener listener = (TrackSelector.Listener) this.receiver;
                com.google.android.exoplayer2.x_2 info = (com.google.android.exoplayer2.x_2) this.payload;
                ((TrackSelector) target).onCues();
                break;
            }
            // clearPending is called on the target before notifyUpdate, and that order is kept for
            // every metadata event.
            case 5: {
                TrackSelector.Listener listener = (TrackSelector.Listener) this.receiver;
                Metadata metadata = (Metadata) this.payload;
                TrackSelector trackSelector = (TrackSelector) target;
                trackSelector.clearPending();
                int size = metadata.size;
                trackSelector.notifyUpdate();
                break;
            }
            case 6: {
                TrackSelector.Listener listener = (TrackSelector.Listener) this.receiver;
                com.google.android.exoplayer2.j0_2 info = (com.google.android.exoplayer2.j0_2) this.payload;
                ((TrackSelector) target).onCompletion();
                break;
            }
            case 7: {
                TrackSelector.Listener listener = (TrackSelector.Listener) this.receiver;
                com.google.android.exoplayer2.y_2 info = (com.google.android.exoplayer2.y_2) this.payload;
                ((TrackSelector) target).onLoadingChanged();
                break;
            }
            // The default branch serves kind 8. Any other kind that reaches it must still have a
            // TrackSelector.Listener receiver, or the cast fails.
            default: {
                TrackSelector.Listener listener = (TrackSelector.Listener) this.receiver;
                com.google.android.exoplayer2.z_2.b_2 info = (com.google.android.exoplayer2.z_2.b_2) this.payload;
                ((TrackSelector) target).onRenderedFrame();
                break;
            }
        }
    }

    @Override
    public void onIterationFinished(Object target, IndexList flags) {
        PlayerController playerController = (PlayerController) this.receiver;
        com.google.android.exoplayer2.z_2 player = (com.google.android.exoplayer2.z_2) this.payload;
        final TrackSelector trackSelector = (TrackSelector) target;
        SparseArray<TrackSelector.Listener> listeners = playerController.listeners;
        final SparseArray collected = new SparseArray<>(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            int key = flags.get(i);
            final TrackSelector.Listener listener = listeners.get(key);
            // A key in flags with no listener registered under it throws NullPointerException
            // here, before refreshTracks is reached.
            Objects.requireNonNull(listener);
            collected.append(key, listener);
        }
        trackSelector.refreshTracks();
    }

    @Override
    public void accept(Object result) {
        // Kind 11 and kind 13 receive a successful result. Kinds 14 and 18 to 23 receive the
        // Throwable of a failed request and turn it into exactly one flag or method call on their
        // view model.
        switch (this.kind) {
            case 11: {
                CartViewModel cartViewModel = (CartViewModel) this.receiver;
                Product product = (Product) this.payload;
                Checks.checkNotNullParameter(cartViewModel, "this$0");
                Checks.checkNotNullParameter(product, "$product");
                // A missing cart price becomes 0.0 when it reaches the tracker.
                Double price = ((CartResult) result).getPrice();
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                CartResult value = cartViewModel.cartResult.d();
                Double deliveryPrice;
                // The delivery price comes from cartResult.d() when that returns a CartResult with
                // a non-null delivery price, and is 0.0 otherwise. For example, with no cart yet
                // and a result price of 12.5, the tracker gets 0.0 for delivery and 12.5 for the
                // cart price. Quantity is fixed at 1, and the product price is passed twice.
                analyticsTracker.trackAddToCart(value != null && (deliveryPrice = value.getDeliveryPrice()) != null ? deliveryPrice.doubleValue() : 0.0d, product.getId(), product.getNameEn(), 1, product.getPrice(), product.getPrice(), product.getCurrencyISO(), "", price != null ? price.doubleValue() : 0.0d, "");
                int id = product.getId();
                String nameEn = product.getNameEn();
                double itemPrice = product.getPrice();
                double itemValue = product.getPrice();
                String currencyISO = product.getCurrencyISO();
                // The currency is checked before the bundle is built, so a product without a
                // currency code stops the event here.
                Checks.checkNotNullParameter(currencyISO, "currency");
                // The bundle keys are item_id, item_name, quantity, price, value and currency.
                // Both price and value are the unit price because quantity is 1, so a 4.5 item
                // logs price 4.5 and value 4.5.
                AnalyticsTracker.eventLogger.trackEvent("Add to cart from more", "add_to_cart_from_more", "ADJUST_EVENT_TOKEN", BundleUtils.toBundle(new KeyValuePair[]{new KeyValuePair<>("item_id", Integer.valueOf(id)), new KeyValuePair<>("item_name", nameEn), new KeyValuePair<>("quantity", Integer.valueOf(1)), new KeyValuePair<>("price", Double.valueOf(itemPrice)), new KeyValuePair<>("value", Double.valueOf(itemValue)), new KeyValuePair<>("currency", currencyISO)}));
                // The order is reloaded only after both analytics calls have returned.
                cartViewModel.loadOrder();
                break;
            }
            case 13: {
                CreditCardViewModel creditCardViewModel = (CreditCardViewModel) this.receiver;
                String cvv = (String) this.payload;
                ThreeDSEwalletObject ewalletObject = (ThreeDSEwalletObject) result;
                Checks.checkNotNullParameter(creditCardViewModel, "this$0");
                Checks.checkNotNullParameter(cvv, "$cvv");
                String status = ewalletObject.getStatus();
                // Status is compared with the enum constants' toString text. CREATED wraps the
                // response together with the cvv in a ThreeDSEwalletPaymentObject for
                // threeDsEwalletPaymentObject. COMPLETED posts the response itself.
                if (Checks.areEqual(status, TransactionStatus.CREATED.toString())) {
                    creditCardViewModel.threeDsEwalletPaymentObject.j(new ThreeDSEwalletPaymentObject(ewalletObject, cvv));
                } else if (Checks.areEqual(status, TransactionStatus.COMPLETED.toString())) {
                    creditCardViewModel.threeDsEwalletObject.j(ewalletObject);
                } else {
                    Checks.areEqual(status, TransactionStatus.REJECTED.toString());
                }
                break;
            }
            case 14: {
                AddressDetailsViewModel addressDetailsViewModel = (AddressDetailsViewModel) this.receiver;
                GenericHolder<String> errorHolder = (GenericHolder) this.payload;
                // For every error kind, AuthException is tested before HttpException. That order
                // decides which flag fires if one class ever extends the other.
                Throwable throwable = (Throwable) result;
                Checks.checkNotNullParameter(addressDetailsViewModel, "this$0");
                Checks.checkNotNullParameter(errorHolder, "$error");
                if (throwable instanceof TokenRefreshInterceptor.AuthException) {
                    addressDetailsViewModel.authFailed.j(Boolean.TRUE);
                } else if (throwable instanceof HttpException) {
                    // Only status 422 has its body parsed. Any other HTTP status, and any non-HTTP
                    // failure, ends in serverError.
                    if (((HttpException) throwable).code == 422) {
                        String errorJson = (String) errorHolder.value;
                        ErrorResponse errorResponse = null;
                        // A parse failure is logged and leaves errorResponse null, so it flows on
                        // to invalidAddress instead of escaping the callback.
                        try {
                            errorResponse = errorJson != null ? new Gson().fromJson(errorJson, ErrorResponse.class) : null;
                        } catch (Exception e) {
                            Logger.e(e, "handleError()");
                        }
                        if ((errorResponse != null ? errorResponse.getErrors() : null) != null) {
                            ErrorResult errors = errorResponse.getErrors();
                            Checks.checkNotNull(errors);
                            Collection base = errors.getBase();
                            // Because emptiness is checked first, get(0) below is never called on
                            // an empty list.
                            if (base != null && !base.isEmpty()) {
                                ErrorResult currentErrors = errorResponse.getErrors();
                                Checks.checkNotNull(currentErrors);
                                List<ErrorObject> currentBase = currentErrors.getBase();
                                Checks.checkNotNull(currentBase);
                                // Only the first base entry is examined. A first code of
                                // out_of_radius raises outOfRadius, and the break then leaves the
                                // switch so invalidAddress is skipped.
                                if (Checks.areEqual(currentBase.get(0).getError(), "out_of_radius")) {
                                    addressDetailsViewModel.outOfRadius.j(Boolean.TRUE);
                                    break;
                                }
                            }
                        }
                        // Every other 422 ends here: a missing or malformed body, a body without
                        // errors, or an empty base list.
                        addressDetailsViewModel.invalidAddress.j(Boolean.TRUE);
                    } else {
                        addressDetailsViewModel.serverError.j(Boolean.TRUE);
                    }
                } else {
                    addressDetailsViewModel.serverError.j(Boolean.TRUE);
                }
                break;
            }
            case 18: {
                OrderDetailsViewModel orderDetailsViewModel = (OrderDetailsViewModel) this.receiver;
                GenericHolder<String> errorHolder = (GenericHolder) this.payload;
                Throwable throwable = (Throwable) result;
                Checks.checkNotNullParameter(orderDetailsViewModel, "this$0");
                Checks.checkNotNullParameter(errorHolder, "$error");
                // Auth failures raise authError. A 422 with a recognised first base code raises
                // its own flag, and every other outcome raises genericError.
                if (throwable instanceof TokenRefreshInterceptor.AuthException) {
                    orderDetailsViewModel.authError.j(Boolean.TRUE);
                } else if (throwable instanceof HttpException) {
                    if (((HttpException) throwable).code == 422) {
                        String errorJson = (String) errorHolder.value;
                        // A null body skips parsing and reports genericError directly.
                        if (errorJson == null) {
                            orderDetailsViewModel.genericError.j(Boolean.TRUE);
                        } else {
                            try {
                                ErrorResult errors = new Gson().fromJson(errorJson, ErrorResponse.class).getErrors();
                                if (errors != null) {
                                    List<ErrorObject> base = errors.getBase();
                                    if (base != null) {
                                        // An empty base list makes get(0) throw
                                        // IndexOutOfBoundsException, which the catch below logs
                                        // and turns into genericError.
                                        ErrorObject errorObject = base.get(0);
                                        if (errorObject != null) {
                                            // Codes are matched in order: payment_pending,
                                            // all_items_unavailable, only_coupons_in_order, then
                                            // items_unavailable. Any other code of a non-null
                                            // first entry raises genericError.
                                            if (Checks.areEqual(errorObject.getError(), "payment_pending")) {
                                                orderDetailsViewModel.paymentPending.j(Boolean.TRUE);
                                            } else if (Checks.areEqual(errorObject.getError(), "all_items_unavailable")) {
                                                orderDetailsViewModel.allItemsUnavailable.j(Boolean.TRUE);
                                            } else if (Checks.areEqual(errorObject.getError(), "only_coupons_in_order")) {
                                                orderDetailsViewModel.onlyCouponsInOrder.j(Boolean.TRUE);
                                            } else if (Checks.areEqual(errorObject.getError(), "items_unavailable")) {
                                                r_2<String> itemsUnavailableMessage = orderDetailsViewModel.itemsUnavailableMessage;
                                                String errorMessage = errorObject.getErrorMessage();
                                                if (errorMessage == null) {
                                                    errorMessage = "";
                                                }
                                                // A null error message is sent as "" so
                                                // itemsUnavailableMessage never receives null from
                                                // here.
                                                itemsUnavailableMessage.j(errorMessage);
                                            } else {
                                                orderDetailsViewModel.genericError.j(Boolean.TRUE);
                                            }
                                            // This break leaves the switch, skipping the fallback
                                            // genericError below. It is reached only when the
                                            // first base entry is non-null.
                                            break;
                                        }
                                    }
                                }
                                // This line is reached when errors, the base list or its first
                                // entry is null.
                                orderDetailsViewModel.genericError.j(Boolean.TRUE);
                            } catch (Exception e) {
                                Logger.e(e, "handleError()");
                                orderDetailsViewModel.genericError.j(Boolean.TRUE);
                            }
                        }
                    } else {
                        orderDetailsViewModel.genericError.j(Boolean.TRUE);
                    }
                } else {
                    orderDetailsViewModel.genericError.j(Boolean.TRUE);
                }
                break;
            }
            case 19: {
                OrdersViewModel ordersViewModel = (OrdersViewModel) this.receiver;
                final GenericHolder<String> errorHolder = (GenericHolder) this.payload;
                Throwable throwable = (Throwable) result;
                Checks.checkNotNullParameter(ordersViewModel, "this$0");
                Checks.checkNotNullParameter(errorHolder, "$error");
                // Follows the same decision tree as kind 18 with different targets. Auth failures
                // mark evaluationFailed, and every unrecognised or failed case calls showError.
                if (throwable instanceof TokenRefreshInterceptor.AuthException) {
                    ordersViewModel.evaluationFailed.j(Boolean.TRUE);
                } else if (throwable instanceof HttpException) {
                    if (((HttpException) throwable).code == 422) {
                        String errorJson = (String) errorHolder.value;
                        if (errorJson == null) {
                            ordersViewModel.showError();
                        } else {
                            try {
                                ErrorResult errors = new Gson().fromJson(errorJson, ErrorResponse.class).getErrors();
                                if (errors != null) {
                                    List<ErrorObject> base = errors.getBase();
                                    if (base != null) {
                                        ErrorObject errorObject = base.get(0);
                                        if (errorObject != null) {
                                            // payment_pending maps to detailsVisible,
                                            // all_items_unavailable to buttonsVisible and
                                            // only_coupons_in_order to noticeVisible.
                                            // items_unavailable passes its message, with null
                                            // replaced by "".
                                            if (Checks.areEqual(errorObject.getError(), "payment_pending")) {
                                                ordersViewModel.detailsVisible.j(Boolean.TRUE);
                                            } else if (Checks.areEqual(errorObject.getError(), "all_items_unavailable")) {
                                                ordersViewModel.buttonsVisible.j(Boolean.TRUE);
                                            } else if (Checks.areEqual(errorObject.getError(), "only_coupons_in_order")) {
                                                ordersViewModel.noticeVisible.j(Boolean.TRUE);
                                            } else if (Checks.areEqual(errorObject.getError(), "items_unavailable")) {
                                                r_2<String> message = ordersViewModel.message;
                                                String errorMessage = errorObject.getErrorMessage();
                                                if (errorMessage == null) {
                                                    errorMessage = "";
                                                }
                                                message.j(errorMessage);
                                            } else {
                                                ordersViewModel.showError();
                                            }
                                            // Leaves the switch so the showError fallback below
                                            // does not run as well.
                                            break;
                                        }
                                    }
                                }
                                ordersViewModel.showError();
                            } catch (Exception e) {
                                Logger.e(e, "handleError()");
                                ordersViewModel.showError();
                            }
                        }
                    } else {
                        ordersViewModel.showError();
                    }
                } else {
                    ordersViewModel.showError();
                }
                break;
            }
            case 20: {
                boolean messageEmpty;
                ProductViewModel productViewModel = (ProductViewModel) this.receiver;
                final GenericHolder<String> errorHolder = (GenericHolder) this.payload;
                Throwable throwable = (Throwable) result;
                Checks.checkNotNullParameter(productViewModel, "this$0");
                Checks.checkNotNullParameter(errorHolder, "$error");
                // The throwable is logged under addProductToCart() on every path, before it is
                // classified.
                Logger.e(throwable, "addProductToCart()");
                if (throwable instanceof TokenRefreshInterceptor.AuthException) {
                    productViewModel.loginRequired.j(Boolean.TRUE);
                } else if (throwable instanceof HttpException) {
                    // A 422 with a null or unparseable body ends in showAddedToCart, as do
                    // unmatched item and user coupon codes. Non-422 HTTP errors and non-HTTP
                    // failures raise genericError instead.
                    if (((HttpException) throwable).code == 422) {
                        String errorJson = (String) errorHolder.value;
                        if (errorJson == null) {
                            productViewModel.showAddedToCart();
                        } else {
                            try {
                                // All four error groups are extracted before any decision. A throw
                                // from any of them, such as get(0) on an empty list, abandons the
                                // whole decision.
                                ErrorResponse errorResponse = new Gson().fromJson(errorJson, ErrorResponse.class);
                                ErrorResult baseErrors = errorResponse.getErrors();
                                List<ErrorObject> base;
                                // Only the first entry of each list is read. An empty list makes
                                // get(0) throw IndexOutOfBoundsException, which the catch below
                                // logs and reports like an unrecognised error, via showAddedToCart.
                                ErrorObject baseError = baseErrors != null && (base = baseErrors.getBase()) != null ? base.get(0) : null;
                                ErrorResult itemErrors = errorResponse.getErrors();
                                List<ErrorObject> itemId;
                                ErrorObject itemError = itemErrors != null && (itemId = itemErrors.getItemId()) != null ? itemId.get(0) : null;
                                ErrorResult userCouponErrors = errorResponse.getErrors();
                                List<ErrorObject> userCouponId;
                                ErrorObject userCouponError = userCouponErrors != null && (userCouponId = userCouponErrors.getUserCouponId()) != null ? userCouponId.get(0) : null;
                                ErrorResult couponErrors = errorResponse.getErrors();
                                ErrorCoupon errorCoupon = null;
                                if (couponErrors != null) {
                                    List<ErrorCoupon> couponInvalid = couponErrors.getCouponInvalid();
                                    if (couponInvalid != null) {
                                        errorCoupon = couponInvalid.get(0);
                                    }
                                }
                                // The groups take precedence in a fixed order: invalid coupon,
                                // then base, then item id, then user coupon. A body listing both a
                                // coupon error and an item error reports only the coupon.
                                if (errorCoupon != null) {
                                    // Both starts_in_future and invalid raise invalidCoupon. A
                                    // coupon code not in this chain leads to no call on the view
                                    // model at all.
                                    if (Checks.areEqual(errorCoupon.getError(), "invalid")) {
                                        productViewModel.invalidCoupon.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "not_found")) {
                                        productViewModel.notFoundCoupon.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "campaign_disabled")) {
                                        productViewModel.campaignDisabled.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "coupon_not_part_of_campaign")) {
                                        productViewModel.campaignNotPartOfCampaign.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "profile_limit_reached")) {
                                        productViewModel.profileLimitReached.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "coupon_limit_reached")) {
                                        productViewModel.couponLimitReached.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "campaign_limit_reached")) {
                                        productViewModel.campaignLimitReached.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "campaign_conditions_invalid")) {
                                        productViewModel.campaignConditionsInvalid.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "already_in_cart")) {
                                        productViewModel.alreadyInCart.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "expired")) {
                                        productViewModel.expiredCoupon.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "starts_in_future")) {
                                        productViewModel.invalidCoupon.j(Boolean.TRUE);
                                    } else if (Checks.areEqual(errorCoupon.getError(), "conditions_not_met")) {
                                        String errorMessage = errorCoupon.getErrorMessage();
                                        // A null or zero-length message raises
                                        // conditionsNotMetError. Otherwise the message itself goes
                                        // to couponMessage, so a message of "Minimum order 50" is
                                        // passed unchanged.
                                        if (errorMessage != null && errorMessage.length() != 0) {
                                            messageEmpty = false;
                                        } else {
                                            messageEmpty = true;
                                        }
                                        if (messageEmpty) {
                                            productViewModel.conditionsNotMetError.j(Boolean.TRUE);
                                        } else {
                                            productViewModel.couponMessage.j(errorCoupon.getErrorMessage());
                                        }
                                    }
                                } else if (baseError != null) {
                                    // A non-null first base entry raises unavailableItem whatever
                                    // its error code.
                                    productViewModel.unavailableItem.j(Boolean.TRUE);
                                } else if (itemError != null) {
                                    if (Checks.areEqual(itemError.getError(), "invalid")) {
                                        // An invalid item code raises invalidCoupon only when
                                        // couponMessage.d() returns null. Otherwise nothing is
                                        // called for it.
                                        if (productViewModel.couponMessage.d() == null) {
                                            productViewModel.invalidCoupon.j(Boolean.TRUE);
                                        }
                                    } else if (Checks.areEqual(itemError.getError(), "unavailable")) {
                                        productViewModel.unavailableItemNotice.j(Boolean.TRUE);
                                    } else {
                                        productViewModel.showAddedToCart();
                                    }
                                } else if (userCouponError != null) {
                                    // Only already_in_cart is singled out. Every other user coupon
                                    // code is reported through showAddedToCart.
                                    if (!Checks.areEqual(userCouponError.getError(), "already_in_cart")) {
                                        productViewModel.showAddedToCart();
                                    } else {
                                        productViewModel.alreadyInCart.j(Boolean.TRUE);
                                    }
                                } else {
                                    productViewModel.showAddedToCart();
                                }
                            } catch (Exception e) {
                                Logger.e(e, "handleError()");
                                productViewModel.showAddedToCart();
                            }
                        }
                    } else {
                        productViewModel.genericError.j(Boolean.TRUE);
                    }
                } else {
                    productViewModel.genericError.j(Boolean.TRUE);
                }
                break;
            }
            case 21: {
                ProfileDetailsViewModel profileDetailsViewModel = (ProfileDetailsViewModel) this.receiver;
                final GenericHolder<String> errorHolder = (GenericHolder) this.payload;
                Throwable throwable = (Throwable) result;
                Checks.checkNotNullParameter(profileDetailsViewModel, "this$0");
                Checks.checkNotNullParameter(errorHolder, "$error");
                // The failure is logged under putProfile() on every path, before classification.
                Logger.e(throwable, "putProfile()");
                if (throwable instanceof TokenRefreshInterceptor.AuthException) {
                    profileDetailsViewModel.authError.j(Boolean.TRUE);
                } else if (throwable instanceof HttpException) {
                    // Non-422 HTTP errors and non-HTTP failures raise genericError. A 422 with a
                    // null body calls showError without parsing.
                    if (((HttpException) throwable).code == 422) {
                        String errorJson = (String) errorHolder.value;
                        if (errorJson == null) {
                            profileDetailsViewModel.showError();
                        } else {
                            try {
                                ErrorResult errors = new Gson().fromJson(errorJson, ErrorResponse.class).getErrors();
                                if (errors != null) {
                                    // Only the email errors are consulted. Other fields in the 422
                                    // body lead to the showError fallback below.
                                    List<ErrorObject> email = errors.getEmail();
                                    if (email != null) {
                                        // The probe is compared with List.contains, which uses
                                        // equals. A match therefore depends on how ErrorObject
                                        // defines equality, not on the error code alone.
                                        ErrorObject takenError = new ErrorObject("taken", Defaults.EMPTY, null);
                                        // A non-empty email list containing the probe raises
                                        // emailTaken. Either way, the break skips the fallback
                                        // showError below.
                                        if (!email.isEmpty() && email.contains(takenError)) {
                                            profileDetailsViewModel.emailTaken.j(Boolean.TRUE);
                                        } else {
                                            profileDetailsViewModel.showError();
                                        }
                                        break;
                                    }
                                }
                                // Reached when errors or the email list is null.
                                profileDetailsViewModel.showError();
                            } catch (Exception e) {
                                // Parse failures are logged under handleValidationError() and
                                // shown as showError().
                                Logger.e(e, "handleValidationError()");
                                profileDetailsViewModel.showError();
                            }
                        }
                    } else {
                        profileDetailsViewModel.genericError.j(Boolean.TRUE);
                    }
                } else {
                    profileDetailsViewModel.genericError.j(Boolean.TRUE);
                }
                break;
            }
            case 22: {
                DeliveryAddressViewModel deliveryAddressViewModel = (DeliveryAddressViewModel) this.receiver;
                GenericHolder<String> errorHolder = (GenericHolder) this.payload;
                Throwable throwable = (Throwable) result;
                Checks.checkNotNullParameter(deliveryAddressViewModel, "this$0");
                Checks.checkNotNullParameter(errorHolder, "$error");
                if (throwable instanceof TokenRefreshInterceptor.AuthException) {
                    // Auth failures raise loadError here, not a dedicated auth flag.
                    deliveryAddressViewModel.loadError.j(Boolean.TRUE);
                } else if (throwable instanceof HttpException) {
                    if (((HttpException) throwable).code == 422) {
                        String errorJson = (String) errorHolder.value;
                        ErrorResponse errorResponse = null;
                        try {
                            errorResponse = errorJson != null ? new Gson().fromJson(errorJson, ErrorResponse.class) : null;
                        } catch (Exception e) {
                            Logger.e(e, "handleError()");
                        }
                        // As in kind 14, a null, unparseable or error-free body skips the inner
                        // checks, and an empty base list is never indexed.
                        if ((errorResponse != null ? errorResponse.getErrors() : null) != null) {
                            ErrorResult errors = errorResponse.getErrors();
                            Checks.checkNotNull(errors);
                            Collection base = errors.getBase();
                            if (base != null && !base.isEmpty()) {
                                ErrorResult currentErrors = errorResponse.getErrors();
                                Checks.checkNotNull(currentErrors);
                                List<ErrorObject> currentBase = currentErrors.getBase();
                                Checks.checkNotNull(currentBase);
                                // A first base code of out_of_radius raises networkError. Any
                                // other first code raises emptyState.
                                if (Checks.areEqual(currentBase.get(0).getError(), "out_of_radius")) {
                                    deliveryAddressViewModel.networkError.j(Boolean.TRUE);
                                } else {
                                    deliveryAddressViewModel.emptyState.j(Boolean.TRUE);
                                }
                            } else {
                                deliveryAddressViewModel.emptyState.j(Boolean.TRUE);
                            }
                        } else {
                            // Every other 422 outcome reports emptyState, a missing or malformed
                            // body or an empty base list included.
                            deliveryAddressViewModel.emptyState.j(Boolean.TRUE);
                        }
                    } else {
                        deliveryAddressViewModel.emptyState.j(Boolean.TRUE);
                    }
                } else {
                    deliveryAddressViewModel.emptyState.j(Boolean.TRUE);
                }
                // These two lines run after every branch of this case. deleting therefore always
                // ends as FALSE, and the failure is logged under verifyDeliveryAddress() after the
                // flag is set.
                deliveryAddressViewModel.deleting.j(Boolean.FALSE);
                Logger.e(throwable, "verifyDeliveryAddress()");
                break;
            }
            default: {
                // The default branch serves kind 23. There is no AuthException check, so auth
                // failures take the non-HTTP path and raise loading.
                PickUpViewModel pickUpViewModel = (PickUpViewModel) this.receiver;
                GenericHolder<String> errorHolder = (GenericHolder) this.payload;
                Throwable throwable = (Throwable) result;
                Checks.checkNotNullParameter(pickUpViewModel, "this$0");
                Checks.checkNotNullParameter(errorHolder, "$error");
                if (throwable instanceof HttpException) {
                    if (((HttpException) throwable).code == 400) {
                        String errorJson = (String) errorHolder.value;
                        if (errorJson == null) {
                            pickUpViewModel.loading.j(Boolean.TRUE);
                        } else {
                            try {
                                BadRequestResult badRequestResult = new Gson().fromJson(errorJson, BadRequestResult.class);
                                // errorMessage receives the server's message only when the body
                                // parses, its status equals maintenance and its message is
                                // non-null. Every other case, including a parse failure, raises
                                // loading instead.
                                if (badRequestResult == null || !Checks.areEqual(badRequestResult.getStatus(), "maintenance") || badRequestResult.getMessage() == null) {
                                    pickUpViewModel.loading.j(Boolean.TRUE);
                                } else {
                                    pickUpViewModel.errorMessage.j(badRequestResult.getMessage());
                                }
                            } catch (Exception e) {
                                Logger.e(e, "handleBadRequest()");
                                pickUpViewModel.loading.j(Boolean.TRUE);
                            }
                        }
                    } else {
                        pickUpViewModel.loading.j(Boolean.TRUE);
                    }
                } else {
                    pickUpViewModel.loading.j(Boolean.TRUE);
                }
                // The throwable is logged under fetchStores() after classification, on every path
                // through this case.
                Logger.e(throwable, "fetchStores()");
                break;
            }
        }
    }
}
