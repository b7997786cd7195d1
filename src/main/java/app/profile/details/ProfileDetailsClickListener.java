/*
 * Handles the two kinds of button tap on the profile details screen, chosen by the mode given at
 * construction. Mode 0 opens the birthday date picker as a dialog fragment. Any other mode reads
 * every form field and validates the email. It then builds a new Profile, keeping the phone, card
 * and payment values from the view model's current profile, and sends it with putProfile. The
 * request chain reports back through ProfileSaveCallback and CallbackDispatcher, which update the
 * view model's LiveData. ProfileDetailsObserver then renders those updates.
 */
package app.profile.details;

import android.util.Patterns;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.ShopRepository;
import app.callbacks2.CallbackDispatcher;
import app.callbacks2.STCPayMapper;
import app.checks.Checks;
import app.common.ValueUtils;
import app.creditcard.observers.ErrorDetailLogger;
import app.datepicker.DatePickerFragment;
import app.rx.PaymentChainObservable;
import app.rx.PaymentObservable;
import app.rx.disposables.DisposableBag;
import app.rx.observers.CallbackObserver;
import app.rx.single.ChainedObservable;
import app.rx.single.FinallyObservable;
import app.rx.single.MappedObservable;
import app.ui.AppUtils;
import app.ui.FlowableSubscribeTransformer;

import com.google.android.material.textfield.TextInputEditText;
import com.garritra.R;
import com.garritra.models.CreditCard;
import com.garritra.models.PaymentType;
import com.garritra.models.Profile;
import com.garritra.ui.profileDetails.ProfileDetailsActivity;
import com.garritra.widget.MaterialSpinner;

import reflection2.GenericHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * One instance is created per clickable view, and the mode picks the branch that runs on every
 * click.
 */
public final class ProfileDetailsClickListener implements View.OnClickListener {

    // 0 opens the birthday picker, anything else saves the profile
    public final int mode;
    public final ProfileDetailsActivity activity;

    public ProfileDetailsClickListener(ProfileDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Everything sits in one try so that checked exceptions from date parsing can escape
        // onClick, which declares none.
        try {
            switch (mode) {
                case 0: {
                    ProfileDetailsActivity activity = this.activity;
                    // A null activity throws here before any view is touched.
                    Checks.checkNotNullParameter(activity, "this$0");
                    DatePickerFragment picker = new DatePickerFragment();
                    // While the activity is finishing, the click does nothing at all.
                    if (!activity.isFinishing()) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        Checks.checkNotNullExpressionValue(fragmentManager, "this.supportFragmentManager");
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Replace a picker that is already showing
                        Fragment existing = fragmentManager.findFragmentByTag("DateDialog");
                        // The removal and the add share one transaction, so at most one fragment
                        // tagged "DateDialog" stays attached.
                        if (existing != null) {
                            transaction.remove(existing);
                        }
                        transaction.add(picker, "DateDialog");
                        transaction.commit();
                    }
                    return;
                }
                default: {
                    ProfileDetailsActivity activity = this.activity;
                    Checks.checkNotNullParameter(activity, "this$0");
                    // The spinner's selected item is shown text. A null item or a null toString
                    // becomes the empty string.
                    Object obj = ((MaterialSpinner) activity.findCachedView(R.id.spinner)).getSelectedItem();
                    String str = "";
                    String selectedGender;
                    if (obj == null || (selectedGender = obj.toString()) == null) {
                        selectedGender = "";
                    }
                    Map<String, String> genderMap = activity.genderMap;
                    PaymentType noPaymentType = null;
                    // Reading genderMap before the activity sets it throws instead of sending a
                    // profile without a gender.
                    if (genderMap == null) {
                        Checks.throwUninitializedPropertyAccessException("genderMap");
                        throw null;
                    }
                    // The map and the shown label go to ValueUtils.findKey. Its result, turned
                    // into text, becomes the gender sent to the API, and null becomes "".
                    Object genderKey = ValueUtils.findKey(genderMap, selectedGender);
                    String gender;
                    if (genderKey == null || (gender = genderKey.toString()) == null) {
                        gender = "";
                    }
                    ProfileDetailsViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Checks.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // String.valueOf turns a null getText() into the four letters "null", so none
                    // of these six strings is ever null.
                    String firstName = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.firstName)).getText());
                    String lastName = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.lastName)).getText());
                    String instagram = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.instagram)).getText());
                    String twitter = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.twitter)).getText());
                    String birthday = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.birthday)).getText());
                    String email = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.email)).getText());
                    // An empty email is allowed and sent as "". Only non-empty text that fails the
                    // platform email pattern sets invalidEmail. The save then stops, leaving
                    // loading untouched.
                    if (email.length() == 0 ? false : !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        viewModel.invalidEmail.setValue(Boolean.TRUE);
                    } else {
                        // The field holds dd/MM/yyyy and the API gets yyyy-MM-dd, e.g.
                        // "15/03/1990" becomes "1990-03-15". An empty field sends "". Text that
                        // can't be parsed throws ParseException, which the outer catch rethrows
                        // unchanged, so nothing is sent.
                        if (birthday.length() != 0) {
                            Locale locale = Locale.US;
                            Date date = new SimpleDateFormat("dd/MM/yyyy", locale).parse(birthday);
                            if (date != null) {
                                str = new SimpleDateFormat("yyyy-MM-dd", locale).format(date);
                                Checks.checkNotNullExpressionValue(str, "sdf.format(this)");
                            } else {
                                str = null;
                            }
                        }
                        // The space is always added. For example, "Ana" with an empty last name
                        // gives "Ana ".
                        String fullName = firstName + " " + lastName;
                        Locale locale = Locale.getDefault();
                        Checks.checkNotNullExpressionValue(locale, "getDefault()");
                        // The gender is lowercased in the device locale, while the dates above use
                        // Locale.US.
                        String genderLower = gender.toLowerCase(locale);
                        Checks.checkNotNullExpressionValue(genderLower, "this as java.lang.String).toLowerCase(locale)");
                        // The form has no inputs for these four values, so they are copied from
                        // the profile already loaded. Each becomes null when no profile has been
                        // loaded yet.
                        Profile profile = viewModel.profile.getValue();
                        String phone = profile != null ? profile.getPhone() : null;
                        Profile profile1 = viewModel.profile.getValue();
                        CreditCard card = profile1 != null ? profile1.getDefaultCreditCard() : null;
                        Profile profile2 = viewModel.profile.getValue();
                        Integer defaultCreditCardId = profile2 != null ? profile2.getDefaultCreditCardId() : null;
                        Profile profile3 = viewModel.profile.getValue();
                        PaymentType type = profile3 != null ? profile3.getPaymentType() : noPaymentType;
                        // The remaining four constructor arguments are passed as null.
                        Profile profile4 = new Profile(fullName, firstName, lastName, twitter, instagram, str, genderLower, email, phone, card, defaultCreditCardId, type,
                                null, null, null, null);
                        // Loading is set to TRUE before the request starts. The finally action
                        // built below sets it back to FALSE.
                        viewModel.loading.setValue(Boolean.TRUE);
                        // The same holder goes to ErrorDetailLogger and CallbackDispatcher, so a
                        // value stored by the first can be read when errors are dispatched.
                        GenericHolder holder = new GenericHolder<>();
                        DisposableBag disposables = viewModel.disposables;
                        ShopRepository repository = viewModel.repository;
                        Objects.requireNonNull(repository);
                        PaymentObservable request = repository.createApi().putProfile(profile4);
                        STCPayMapper mapper = STCPayMapper.INSTANCE;
                        Objects.requireNonNull(request);
                        // The API response passes through STCPayMapper, and
                        // FlowableSubscribeTransformer is applied before any observer is attached.
                        PaymentObservable mapped = new MappedObservable<>(request, mapper).compose(FlowableSubscribeTransformer.INSTANCE);
                        ErrorDetailLogger holderConsumer = new ErrorDetailLogger(holder, 11);
                        // ErrorDetailLogger is chained after the mapped request, so it runs before
                        // the observer's callbacks.
                        PaymentChainObservable chained = new ChainedObservable<>(mapped, holderConsumer);
                        // Both callbacks are ProfileSaveCallback objects. This one is used only
                        // through run, which clears loading.
                        ProfileSaveCallback onFinally = new ProfileSaveCallback(viewModel, 0);
                        // This one is used as the success consumer, whose accept sets saveSuccess,
                        // tracks the profile and stores the user.
                        ProfileSaveCallback onSuccess = new ProfileSaveCallback(viewModel, 1);
                        CallbackDispatcher onError = new CallbackDispatcher(viewModel, holder);
                        CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
                        Objects.requireNonNull(observer, "observer is null");
                        // A NullPointerException thrown while subscribing passes through as is.
                        // Any other throwable goes through AppUtils.throwIfFatal and, if it
                        // returns, is wrapped as the cause of a new NullPointerException.
                        try {
                            chained.subscribe(new FinallyObservable.FinallyObserver<>(observer, onFinally));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            AppUtils.throwIfFatal(e);
                            NullPointerException npe = new NullPointerException("subscribeActual failed");
                            npe.initCause(e);
                            throw npe;
                        }
                        // The observer joins the view model's DisposableBag only after subscribe
                        // returns, so the bag can dispose of the running request.
                        disposables.add(observer);
                    }
                    return;
                }
            }
        } catch (Throwable t) {
            // The caught throwable is rethrown as it is. The return type only lets this be written
            // as a throw expression.
            throw rethrowUnchecked(t);
        }
    }

    // Rethrows checked exceptions (such as ParseException) without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked, so no ClassCastException occurs and the original throwable
        // reaches the caller.
        throw (T) thrown;
    }
}
