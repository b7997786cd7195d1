/*
 * Routes one View.OnClickListener class to fifteen different click behaviours. Each constructor
 * takes one screen type, or a Kotlin Function0, stores it as target and fixes the matching kind.
 * onClick then switches on kind, casts target back to that type and acts on it. Most branches call
 * a load method on the screen's view model. The others return a typed verification code as the
 * activity result, start card scanning, submit a new delivery address through the repository, gate
 * the login button, share a PDF, or hand the activity to CommonUtils. Because kind and target are
 * final and set together, a listener's behaviour never changes after construction.
 */
package app.creditcard.observers;

import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.garritra.R;
import com.garritra.ui.creditCard.STCPayVerificationCodeActivity;
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity;
import com.garritra.ui.delivery.addressDetails.DeliveryAddAddressDetailsActivity;
import com.garritra.ui.favorites.FavoritesActivity;
import com.garritra.ui.orderDetails.PDFViewActivity;
import com.garritra.ui.unsupportedVersion.UnsupportedVersionActivity;
import com.garritra.widget.PrefixEditText;

import address.AddressDetailsCallback;
import address.AddressDetailsViewModel;
import app.api.ShopRepository;
import app.callbacks2.CallbackDispatcher;
import callbacks.ResponseMapper;
import cashback.CashbackFragment;
import cashback.CashbackViewModel;
import app.common.CommonUtils;
import app.listeners.DialogHelper;
import favorites.FavoritesViewModel;
import login.PhoneNumberFragment;
import app.loyalty.LoyaltyPointsFragment;
import app.loyalty.LoyaltyPointsViewModel;
import app.orders.OrdersFragment;
import app.orders.OrdersViewModel;
import rewards.RewardsFragment;
import rewards.RewardsViewModel;
import app.transactions.TransactionsFragment;

import java.io.File;
import java.util.Objects;

import reflection2.GenericHolder;
import app.cart.ErrorBodyCapture;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A View.OnClickListener shared by several screens; {@link #kind} selects which screen's click handling runs.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick, set only by the constructors to a value from 0 to 14. Any value
     * outside 0–13 falls to the default branch, which treats target as a Function0.
     */
    public final int kind;
    /**
     * The screen or function the selected branch acts on. Its runtime type must match kind,
     * because each branch casts without checking and a mismatch throws ClassCastException.
     */
    public final Object target;

    /**
     * The clicked view argument is never read; every branch acts only on target. Each branch calls
     * checkNotNullParameter on target, so a null target ends in a NullPointerException before any
     * work is done.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    STCPayVerificationCodeActivity activity = (STCPayVerificationCodeActivity) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // String.valueOf turns a null text into the string "null" instead of failing.
                    // The code is stored on the activity's own intent, and that same intent is
                    // handed back as the result.
                    activity.getIntent().putExtra("EXTRA_STC_PAY_CODE", String.valueOf(((TextInputEditText) activity.findCachedView(R.id.stcPayVerificationCode)).getText()));
                    // -1 is the value of Activity.RESULT_OK. setResult has to run before finish,
                    // otherwise the result does not reach the caller.
                    activity.setResult(-1, activity.getIntent());
                    activity.finish();
                    return;
                }
            case 1:
                {
                    CreditCardDetailsActivity activity = (CreditCardDetailsActivity) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.startCardScan();
                    return;
                }
            case 2:
                {
                    DeliveryAddAddressDetailsActivity activity = (DeliveryAddAddressDetailsActivity) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Nothing is built or sent when the form check fails.
                    if (!activity.isFormValid()) {
                        return;
                    }
                    AddressDetailsViewModel addressDetailsViewModel = activity.viewModel;
                    // A null viewModel means the lateinit property was never assigned. The
                    // matching else path further down throws UninitializedPropertyAccessException
                    // instead of submitting.
                    if (addressDetailsViewModel != null) {
                        Address value = addressDetailsViewModel.addressLiveData.d();
                        // locality and street both start as empty strings. They keep that value
                        // when no address is available or when the address lacks those parts.
                        String locality = "";
                        String street = locality;
                        if (value != null) {
                            String locality2 = value.getLocality();
                            if (locality2 != null) {
                                locality = locality2;
                            }
                            String subThoroughfare = value.getSubThoroughfare();
                            boolean subThoroughfareEmpty = true;
                            if (subThoroughfare != null && subThoroughfare.length() != 0) {
                                subThoroughfareEmpty = false;
                            }
                            // Without a house number, street is the thoroughfare alone, or stays
                            // empty when that is null too.
                            if (subThoroughfareEmpty) {
                                String thoroughfare = value.getThoroughfare();
                                if (thoroughfare != null) {
                                    street = thoroughfare;
                                }
                            } else {
                                // With a house number, the street is the house number and the
                                // thoroughfare joined by one space. For example, "12" and "King
                                // Road" give "12 King Road".
                                street = value.getSubThoroughfare() + " " + value.getThoroughfare();
                            }
                        }
                        // viewModel is read a second time here. A null at this point also ends in
                        // UninitializedPropertyAccessException.
                        AddressDetailsViewModel addressDetailsViewModel2 = activity.viewModel;
                        if (addressDetailsViewModel2 != null) {
                            String valueOf = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.addressTitle)).getText());
                            String valueOf2 = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.doorNumber)).getText());
                            Intrinsics.checkNotNullParameter(street, "street");
                            // When addressLiveData yields no address, addressError gets TRUE and
                            // no request is made. This check is separate from the earlier null
                            // check, which only chose locality and street.
                            if (addressDetailsViewModel2.addressLiveData.d() == null) {
                                addressDetailsViewModel2.addressError.j(Boolean.TRUE);
                                return;
                            }
                            Address value2 = addressDetailsViewModel2.addressLiveData.d();
                            if (value2 != null) {
                                // submitting is set to TRUE before the request is built and
                                // subscribed.
                                addressDetailsViewModel2.submitting.j(Boolean.TRUE);
                                // The same holder instance is passed to ErrorBodyCapture and to
                                // CallbackDispatcher, so both work with one shared object.
                                GenericHolder holder = new GenericHolder<>();
                                vk.a_2 disposables = addressDetailsViewModel2.disposables;
                                ShopRepository repository = addressDetailsViewModel2.repository;
                                double latitude = value2.getLatitude();
                                double longitude = value2.getLongitude();
                                Objects.requireNonNull(repository);
                                // The arguments, in order, are the title field text, latitude,
                                // longitude, locality, street, an empty string, the door number
                                // field text and the literal "delivery".
                                tk.k_2 request = repository.createApi()
                                        .postDeliveryAddress(valueOf, latitude, longitude, locality, street, "", valueOf2, "delivery");
                                ResponseMapper mapper = ResponseMapper.INSTANCE;
                                Objects.requireNonNull(request);
                                tk.k_2 mappedRequest = new fl.c_2<>(request, mapper).b(uh.c_2.a);
                                ErrorBodyCapture subscribeCallback = new ErrorBodyCapture(holder, 2);
                                tk.m_2 single = new fl.b_2<>(mappedRequest, subscribeCallback);
                                // AddressDetailsCallback is built twice on the same view model,
                                // with kinds 0 and 1. The kind-1 instance goes into the observer
                                // together with CallbackDispatcher, and the kind-0 instance is
                                // attached at subscription.
                                AddressDetailsCallback finishCallback = new AddressDetailsCallback(addressDetailsViewModel2, 0);
                                AddressDetailsCallback successCallback = new AddressDetailsCallback(addressDetailsViewModel2, 1);
                                CallbackDispatcher errorCallback = new CallbackDispatcher(addressDetailsViewModel2, holder);
                                bl.d_2 observer = new bl.d_2<>(successCallback, errorCallback);
                                Objects.requireNonNull(observer, "observer is null");
                                // A NullPointerException from subscribing propagates unchanged.
                                // Any other Throwable is passed to Exceptions.throwIfFatal and rethrown as a
                                // NullPointerException with the original as its cause.
                                try {
                                    single.a(new fl.a_2.a_3<>(observer, finishCallback));
                                } catch (NullPointerException e) {
                                    throw e;
                                } catch (Throwable e) {
                                    io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                                    npe.initCause(e);
                                    throw npe;
                                }
                                // The observer is added to the view model's disposables only after
                                // subscribing returns normally. If subscribing throws, the click
                                // ends with that exception and nothing is added.
                                disposables.b(observer);
                                return;
                            }
                            return;
                        }
                        // Reached only when viewModel was null at the second read.
                        // throwUninitializedPropertyAccessException always throws, so throw null
                        // never runs and only ends the branch for Java's flow rules.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 3:
                {
                    CashbackFragment fragment = (CashbackFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    CashbackViewModel cashbackViewModel = fragment.viewModel;
                    // As in the other reload branches, a missing lateinit view model throws
                    // instead of the reload being skipped.
                    if (cashbackViewModel != null) {
                        cashbackViewModel.loadTransactions();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
            case 4:
                {
                    TransactionsFragment transactionsFragment = (TransactionsFragment) this.target;
                    Intrinsics.checkNotNullParameter(transactionsFragment, "this$0");
                    // Unlike the sibling branches, this one gets the view model from
                    // getViewModel(), so no null check happens here.
                    transactionsFragment.getViewModel().loadTalonTransactions();
                    return;
                }
            case 5:
                {
                    FavoritesActivity activity = (FavoritesActivity) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    FavoritesViewModel favoritesViewModel = activity.viewModel;
                    if (favoritesViewModel != null) {
                        favoritesViewModel.loadFavorites();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
            case 6:
                {
                    PhoneNumberFragment fragment = (PhoneNumberFragment) this.target;
                    PhoneNumberFragment.Companion companion = PhoneNumberFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The login request runs only when the terms box is checked and the phone
                    // field holds at least one character; a null text counts as empty. In every
                    // other case nextBtn is disabled and nothing is requested.
                    if (((CheckBox) fragment.findCachedView(R.id.termsConfirmation)).isChecked()) {
                        CharSequence text = ((PrefixEditText) fragment.findCachedView(R.id.phoneNumber)).getText();
                        if (!(text == null || text.length() == 0)) {
                            ((AppCompatTextView) fragment.findCachedView(R.id.nextBtn)).setEnabled(true);
                            fragment.requestLogin();
                            return;
                        }
                    }
                    ((AppCompatTextView) fragment.findCachedView(R.id.nextBtn)).setEnabled(false);
                    return;
                }
            case 7:
                {
                    PDFViewActivity activity = (PDFViewActivity) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");

                    // Shares the PDF through the system chooser, titled "Share", with MIME type
                    // application/pdf.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");

                    File sharePdf = activity.pdfFile;
                    // pdfFile must be set before the click. If it is null,
                    // UninitializedPropertyAccessException is thrown with the name "file".
                    if (sharePdf == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("file");
                        throw null;
                    }

                    // The file is shared through FileProvider under the "com.garritra.provider"
                    // authority, which must match the provider declared for the app, rather than
                    // as a raw file path.
                    Uri attachmentUri = FileProvider.getUriForFile(activity, "com.garritra.provider", sharePdf);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                    // Read and write URI permissions are granted to whichever app receives the
                    // intent, since a FileProvider content URI cannot be opened without such a
                    // grant.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share"));
                    return;
                }
            case 8:
                {
                    OrdersFragment fragment = (OrdersFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    OrdersViewModel ordersViewModel = fragment.viewModel;
                    if (ordersViewModel != null) {
                        ordersViewModel.loadOrders();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
            case 9:
                {
                    LoyaltyPointsFragment fragment = (LoyaltyPointsFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    LoyaltyPointsViewModel loyaltyPointsViewModel = fragment.viewModel;
                    if (loyaltyPointsViewModel != null) {
                        loyaltyPointsViewModel.loadPoints();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
            case 10:
                {
                    // Cases 10, 11 and 12 handle three different RewardsFragment classes. The
                    // constructor overload picked by the argument's type decides whether
                    // loadMerchandiseRewards, loadFoodRewards or loadRewards runs.
                    app.ui.rewards.RewardsFragment fragment = (app.ui.rewards.RewardsFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    RewardsViewModel rewardsViewModel = fragment.viewModel;
                    if (rewardsViewModel != null) {
                        rewardsViewModel.loadMerchandiseRewards();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
            case 11:
                {
                    app.rewards.RewardsFragment fragment = (app.rewards.RewardsFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    RewardsViewModel rewardsViewModel = fragment.viewModel;
                    if (rewardsViewModel != null) {
                        rewardsViewModel.loadFoodRewards();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
            case 12:
                {
                    RewardsFragment fragment = (RewardsFragment) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    RewardsViewModel rewardsViewModel = fragment.viewModel;
                    if (rewardsViewModel != null) {
                        rewardsViewModel.loadRewards();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
            case 13:
                {
                    UnsupportedVersionActivity activity = (UnsupportedVersionActivity) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // This branch only passes the activity to CommonUtils and does not finish it.
                    CommonUtils.openPlayStore(activity);
                    return;
                }
            default:
                {
                    // Reached for kind 14 from the Function0 constructor, and for any other kind
                    // outside 0–13. The function is invoked with no arguments and its result is
                    // ignored.
                    Function0 listener = (Function0) this.target;
                    DialogHelper instance = DialogHelper.INSTANCE;
                    Intrinsics.checkNotNullParameter(listener, "$listener");
                    listener.invoke();
                    return;
                }
        }
    }

    /**
     * Each constructor pairs one target type with one kind, so overload resolution on the
     * argument's static type chooses the branch. Kinds 0 to 14 are each used exactly once.
     */
    public DispatchClickListener(PhoneNumberFragment target) {
        kind = 6;
        this.target = target;
    }

    public DispatchClickListener(STCPayVerificationCodeActivity target) {
        kind = 0;
        this.target = target;
    }

    public DispatchClickListener(CreditCardDetailsActivity target) {
        kind = 1;
        this.target = target;
    }

    public DispatchClickListener(DeliveryAddAddressDetailsActivity target) {
        kind = 2;
        this.target = target;
    }

    public DispatchClickListener(FavoritesActivity target) {
        kind = 5;
        this.target = target;
    }

    public DispatchClickListener(PDFViewActivity target) {
        kind = 7;
        this.target = target;
    }

    public DispatchClickListener(UnsupportedVersionActivity target) {
        kind = 13;
        this.target = target;
    }

    public DispatchClickListener(OrdersFragment target) {
        kind = 8;
        this.target = target;
    }

    public DispatchClickListener(LoyaltyPointsFragment target) {
        kind = 9;
        this.target = target;
    }

    /**
     * No case label names kind 14, so Function0 targets always reach the default branch.
     */
    public DispatchClickListener(Function0 target) {
        kind = 14;
        this.target = target;
    }

    public DispatchClickListener(app.ui.rewards.RewardsFragment target) {
        kind = 10;
        this.target = target;
    }

    public DispatchClickListener(app.rewards.RewardsFragment target) {
        kind = 11;
        this.target = target;
    }

    public DispatchClickListener(CashbackFragment target) {
        kind = 3;
        this.target = target;
    }

    public DispatchClickListener(RewardsFragment target) {
        kind = 12;
        this.target = target;
    }

    public DispatchClickListener(TransactionsFragment target) {
        kind = 4;
        this.target = target;
    }
}
