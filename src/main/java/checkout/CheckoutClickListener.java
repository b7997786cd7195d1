/*
 * Routes clicks on the checkout screen to one of six actions, chosen by the kind fixed at
 * construction: opening stores, deleting a discount coupon, opening the credit-cards screen with
 * the current payment choice, showing a discount-code dialog, opening the credit-cards screen
 * plainly, or placing the order. Every branch that reads the activity's viewModel throws an
 * uninitialized-property exception while it is still null, so clicks are only valid once the
 * activity has assigned it. Network branches build a request chain and subscribe a
 * CallbackObserver whose success and error callbacks receive the view model, then register that
 * observer with the view model's disposables.
 */
package checkout;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import app.cart.ErrorBodyCapture;
import app.listeners.DialogActionListener;
import app.listeners.DialogHelper;
import app.mapping.ResponseMapper;
import app.ui.AppUtils;
import app.ui.FlowableSubscribeTransformer;
import app.util.text.StringUtils;
import checks.Checks;
import com.garritra.R;
import com.garritra.models.CartResult;
import com.garritra.models.CreditCard;
import com.garritra.models.DeliveryAddress;
import com.garritra.models.OrderType;
import com.garritra.models.Profile;
import com.garritra.models.STCPaySettings;
import com.garritra.models.Store;
import com.garritra.ui.checkout.CheckoutActivity;
import com.garritra.ui.creditCard.CreditCardsActivity;
import disposal.DisposableBag;
import observers.CallbackObserver;
import operators.ChainedObservable;
import operators.MappedObservable;
import reactive.PaymentObservable;
import reflection2.GenericHolder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

public final class CheckoutClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick: values 0 to 4 pick fixed actions, and any other value falls
   * through to the order-placing default.
   */
  public final int kind;
  /**
   * Activity whose views, viewModel and navigation methods every branch uses.
   */
  public final CheckoutActivity activity;

  public CheckoutClickListener(CheckoutActivity checkoutActivity, int kind) {
    this.kind = kind;
    this.activity = checkoutActivity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        CheckoutActivity checkoutActivity = this.activity;
        Checks.checkNotNullParameter(checkoutActivity, "this$0");
        checkoutActivity.openStores();
        return;
      }
      // Deletes the applied discount coupon; errorHolder is shared by ErrorBodyCapture, which
      // fills it from a failed response, and ErrorCallback, which is built with the same holder.
      case 1: {
        CheckoutActivity checkoutActivity = this.activity;
        Checks.checkNotNullParameter(checkoutActivity, "this$0");
        CheckoutViewModel checkoutViewModel = checkoutActivity.viewModel;
        if (checkoutViewModel == null) {
          Checks.throwUninitializedPropertyAccessException("viewModel");
          throw null;
        }
        GenericHolder errorHolder = new GenericHolder<>();
        DisposableBag disposables = checkoutViewModel.disposables;
        PaymentObservable request = new ChainedObservable<>(new MappedObservable<>(checkoutViewModel.interactor.createApi().deleteDiscountCoupon(), com.garvatro.android_sdk.network.utils.RepositoryCallbacks.COUPON_DELETED_CART_PASS_THROUGH).map(FlowableSubscribeTransformer.INSTANCE), new ErrorBodyCapture(errorHolder, 15));
        CallbackObserver observer = new CallbackObserver<>(new CheckoutCallback(checkoutViewModel, 8), new ErrorCallback(checkoutViewModel, errorHolder, 8));
        request.subscribe(observer);
        // The observer is registered with the view model's disposables, so the subscription is
        // held by the view model rather than by this listener.
        disposables.add(observer);
        return;
      }
      // Opens the credit-cards screen for a result, with extras describing the current payment
      // choice. The checkboxes are tested in the order credit card, e-wallet, loyalty points, STC
      // Pay, and only the first checked one adds its extras.
      case 2: {
        final CheckoutActivity checkoutActivity = this.activity;
        Checks.checkNotNullParameter(checkoutActivity, "this$0");
        Intent intent = new Intent(checkoutActivity, (Class<?>) CreditCardsActivity.class);
        if (((CheckBox) checkoutActivity._$_findCachedViewById(R.id.creditCardCheckbox)).isChecked()) {
          // IS_TEMP_CARD comes from hasNewCreditCard; SELECTED_CARD is added below only when a
          // saved card exists.
          intent.putExtra("IS_TEMP_CARD", checkoutActivity.hasNewCreditCard());
          CheckoutViewModel checkoutViewModel = checkoutActivity.viewModel;
          if (checkoutViewModel == null) {
            Checks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
          }
          CreditCard creditCard = checkoutViewModel.savedCreditCard;
          if (creditCard != null) {
            intent.putExtra("SELECTED_CARD", (Parcelable) creditCard);
          }
        } else if (((CheckBox) checkoutActivity._$_findCachedViewById(R.id.ewalletCheckbox)).isChecked()) {
          CheckoutViewModel checkoutViewModel = checkoutActivity.viewModel;
          if (checkoutViewModel == null) {
            Checks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
          }
          // Card extras are added only when a saved card or a live creditCard value exists and the
          // activity reports a new card. SELECTED_CARD then takes savedCreditCard, which is null
          // when only the live value is set.
          if (!(checkoutViewModel.savedCreditCard == null && checkoutViewModel.creditCard.getValue() == null) && checkoutActivity.hasNewCreditCard()) {
            intent.putExtra("IS_TEMP_CARD", checkoutActivity.hasNewCreditCard());
            CheckoutViewModel selectedCardViewModel = checkoutActivity.viewModel;
            if (selectedCardViewModel == null) {
              Checks.throwUninitializedPropertyAccessException("viewModel");
              throw null;
            }
            intent.putExtra("SELECTED_CARD", (Parcelable) selectedCardViewModel.savedCreditCard);
          }
          // Mirrors the checkbox re-read here, which is true on this path because the branch runs
          // only when the box is checked.
          intent.putExtra("IS_EWALLET_SELECTED", ((CheckBox) checkoutActivity._$_findCachedViewById(R.id.ewalletCheckbox)).isChecked());
        } else if (((CheckBox) checkoutActivity._$_findCachedViewById(R.id.loyaltyPointsCheckbox)).isChecked()) {
          CheckoutViewModel checkoutViewModel = checkoutActivity.viewModel;
          if (checkoutViewModel == null) {
            Checks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
          }
          // Same card-extras rule as the e-wallet branch: at least one of the saved or live card
          // values is set, and the activity reports a new card.
          if (!(checkoutViewModel.savedCreditCard == null && checkoutViewModel.creditCard.getValue() == null) && checkoutActivity.hasNewCreditCard()) {
            intent.putExtra("IS_TEMP_CARD", checkoutActivity.hasNewCreditCard());
            CheckoutViewModel selectedCardViewModel = checkoutActivity.viewModel;
            if (selectedCardViewModel == null) {
              Checks.throwUninitializedPropertyAccessException("viewModel");
              throw null;
            }
            intent.putExtra("SELECTED_CARD", (Parcelable) selectedCardViewModel.savedCreditCard);
          }
          intent.putExtra("IS_LoyaltyPoint_SELECTED", ((CheckBox) checkoutActivity._$_findCachedViewById(R.id.loyaltyPointsCheckbox)).isChecked());
        } else if (((AppCompatCheckBox) checkoutActivity._$_findCachedViewById(R.id.stcPayCheckbox)).isChecked()) {
          // STC Pay adds only its own flag and never any card extras.
          intent.putExtra("IS_STC_PAY_SELECTED", ((AppCompatCheckBox) checkoutActivity._$_findCachedViewById(R.id.stcPayCheckbox)).isChecked());
        }
        CheckoutViewModel profileViewModel = checkoutActivity.viewModel;
        if (profileViewModel == null) {
          Checks.throwUninitializedPropertyAccessException("viewModel");
          throw null;
        }
        // The profile is read once to find out whether an STC Pay enabled flag exists at all.
        Profile profile = profileViewModel.profile.getValue();
        STCPaySettings stcPay;
        Boolean enabled;
        if (profile != null && (stcPay = profile.getStcPay()) != null) {
          enabled = stcPay.getEnabled();
        } else {
          enabled = null;
        }
        // STC Pay counts as disabled when the profile has no setting for it
        Serializable stcPayEnabled = null;
        if (enabled == null) {
          stcPayEnabled = Boolean.FALSE;
        } else {
          // When a flag exists, the profile is read a second time and that flag becomes the extra,
          // so true or false passes through unchanged.
          CheckoutViewModel stcPayViewModel = checkoutActivity.viewModel;
          if (stcPayViewModel == null) {
            Checks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
          }
          Profile currentProfile = stcPayViewModel.profile.getValue();
          if (currentProfile != null) {
            STCPaySettings currentStcPay = currentProfile.getStcPay();
            if (currentStcPay != null) {
              stcPayEnabled = currentStcPay.getEnabled();
            }
          }
        }
        // Put as a Serializable, so the receiving screen gets a Boolean object rather than a
        // primitive extra.
        intent.putExtra("IS_STC_PAY_ENABLED", stcPayEnabled);
        // Case 4 launches the same screen with the same request code 947.
        checkoutActivity.startActivityForResult(intent, 947);
        return;
      }
      // Shows a discount-code dialog whose submit button starts disabled.
      // ButtonEnablingTextWatcher is given the button and the field, and DialogClickListener is
      // given the activity, field and dialog, to handle submission.
      case 3: {
        final CheckoutActivity checkoutActivity = this.activity;
        Checks.checkNotNullParameter(checkoutActivity, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(checkoutActivity);
        // Inflated with a null parent because the dialog, not an existing view group, hosts the
        // layout.
        View inflate = checkoutActivity.getLayoutInflater().inflate(R.layout.discount_code_dialog, (ViewGroup) null);
        Checks.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…scount_code_dialog, null)");
        builder.setView(inflate);
        AlertDialog create = builder.create();
        Checks.checkNotNullExpressionValue(create, "builder.create()");
        final EditText editText = (EditText) inflate.findViewById(R.id.edit_text);
        View findViewById = inflate.findViewById(R.id.button);
        Checks.checkNotNullExpressionValue(findViewById, "dialogView.findViewById(R.id.button)");
        Button button = (Button) findViewById;
        button.setEnabled(false);
        Checks.checkNotNullExpressionValue(editText, "editText");
        // The watcher receives the button and the field before the dialog is shown, so it is
        // already attached before the first typed character.
        editText.addTextChangedListener(new ButtonEnablingTextWatcher(button, editText));
        button.setOnClickListener(new DialogClickListener(checkoutActivity, editText, create));
        create.show();
        return;
      }
      // Opens the credit-cards screen with no extras, using the same request code as case 2.
      case 4: {
        final CheckoutActivity checkoutActivity = this.activity;
        Checks.checkNotNullParameter(checkoutActivity, "this$0");
        checkoutActivity.startActivityForResult(new Intent(checkoutActivity, (Class<?>) CreditCardsActivity.class), 947);
        return;
      }
      // Places the order. It returns silently with no feedback when the cart, its price or its
      // loyalty-points price is null; otherwise it either sends a free order or shows a
      // confirmation dialog.
      default: {
        final CheckoutActivity checkoutActivity = this.activity;
        Checks.checkNotNullParameter(checkoutActivity, "this$0");
        CheckoutViewModel storeViewModel = checkoutActivity.viewModel;
        if (storeViewModel == null) {
          Checks.throwUninitializedPropertyAccessException("viewModel");
          throw null;
        }
        // The selected store is read up front because the pickup-style dialog content below needs
        // it.
        final Store selectedStore = storeViewModel.getSelectedStore();
        CheckoutViewModel cartViewModel = checkoutActivity.viewModel;
        if (cartViewModel == null) {
          Checks.throwUninitializedPropertyAccessException("viewModel");
          throw null;
        }
        CartResult value = cartViewModel.cart.getValue();
        if (value == null) {
          return;
        }
        Double price = value.getPrice();
        if (price == null) {
          return;
        }
        double priceValue = price;
        Double loyaltyPointsPrice = value.getLoyaltyPointsPrice();
        if (loyaltyPointsPrice == null) {
          return;
        }
        double loyaltyPointsValue = loyaltyPointsPrice;
        CheckoutViewModel orderTypeViewModel = checkoutActivity.viewModel;
        if (orderTypeViewModel == null) {
          Checks.throwUninitializedPropertyAccessException("viewModel");
          throw null;
        }
        final OrderType orderType = orderTypeViewModel.userManager.getOrderType();
        // A zero-priced cart that still holds items is ordered for free without the confirmation dialog
        if (priceValue == 0.0d && loyaltyPointsValue == 0.0d && !((value.getItems() == null || value.getItems().isEmpty()) && (value.getItem_groups() == null || value.getItem_groups().isEmpty())) && !checkoutActivity.isThomcoinsPaymentType()) {
          // Example: price 0.0, loyalty-points price 0.0, one item, no item groups and
          // isThomcoinsPaymentType false takes this path; the same prices with both lists null or
          // empty fall through to the dialog.
          CheckoutViewModel freeOrderViewModel = checkoutActivity.viewModel;
          if (freeOrderViewModel == null) {
            Checks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
          }
          Store freeOrderStore = freeOrderViewModel.getSelectedStore();
          Integer storeId = freeOrderStore == null ? null : freeOrderStore.getId();
          // Without a store id the free-order request cannot be built, so the generic error flag
          // is raised and nothing is sent.
          if (storeId == null) {
            freeOrderViewModel.genericError.setValue(Boolean.TRUE);
            return;
          }
          GenericHolder errorHolder = new GenericHolder<>();
          DeliveryAddress freeOrderAddress = freeOrderViewModel.getDeliveryAddress();
          // paying is raised before the request is built and subscribed.
          freeOrderViewModel.paying.setValue(Boolean.TRUE);
          DisposableBag disposables = freeOrderViewModel.disposables;
          final int intValue = storeId.intValue();
          OrderType freeOrderType = freeOrderViewModel.getOrderType();
          // addressId is null when no delivery address is set, and is passed on as null.
          Integer addressId = freeOrderAddress != null ? freeOrderAddress.getId() : null;
          // Sends the free order for the store id, translated order type and address id, maps the
          // response with ResponseMapper, and captures any error body into errorHolder for
          // ErrorCallback.
          PaymentObservable request = new ChainedObservable<>(new MappedObservable<>(freeOrderViewModel.interactor.createApi().orderForFree(intValue, freeOrderType.translate(), addressId), ResponseMapper.INSTANCE).map(FlowableSubscribeTransformer.INSTANCE), new ErrorBodyCapture(errorHolder, 14));
          CallbackObserver observer = new CallbackObserver<>(new CheckoutCallback(freeOrderViewModel, 7), new ErrorCallback(freeOrderViewModel, errorHolder, 7));
          request.subscribe(observer);
          disposables.add(observer);
          return;
        }
        // From here on the confirmation dialog is built; its content depends on the order type,
        // and its buttons run ConfirmOrderAction or ChangeBtnAction.
        final DialogHelper dialogHelper = DialogHelper.instance;
        CheckoutViewModel messageViewModel = checkoutActivity.viewModel;
        if (messageViewModel == null) {
          Checks.throwUninitializedPropertyAccessException("viewModel");
          throw null;
        }
        final String errorMessage = messageViewModel.errorMessage.getValue();
        CheckoutViewModel addressViewModel = checkoutActivity.viewModel;
        if (addressViewModel == null) {
          Checks.throwUninitializedPropertyAccessException("viewModel");
          throw null;
        }
        final DeliveryAddress deliveryAddress = addressViewModel.getDeliveryAddress();
        final ConfirmOrderAction confirmOrderAction = new ConfirmOrderAction(checkoutActivity);
        final ChangeBtnAction changeBtnAction = new ChangeBtnAction(checkoutActivity);
        // A null order type fails here, before the switch on it is reached.
        Checks.checkNotNullParameter(orderType, "orderType");
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(checkoutActivity, R.style.FragmentDialogStyle).setCancelable(true);
        LayoutInflater layoutInflater = checkoutActivity.getLayoutInflater();
        Checks.checkNotNullExpressionValue(layoutInflater, "context as Activity).layoutInflater");
        final View confirmationView = layoutInflater.inflate(R.layout.dialog_checkout_confirmation, (ViewGroup) null);
        alertBuilder.setView(confirmationView);
        switch (orderType) {
          case DELIVERY:
            // Example: name "Home" and address text "Street 1" give "Home\nStreet 1"; with no name
            // only the address text is used, and with no address the text is empty.
            String addressText = deliveryAddress == null ? "" : deliveryAddress.getName() != null ? deliveryAddress.getName() + "\n" + deliveryAddress.getAddressText() : deliveryAddress.getAddressText();
            TextView phoneTileView = (TextView) confirmationView.findViewById(R.id.confirmationDialogPhoneTile);
            Checks.checkNotNullExpressionValue(phoneTileView, "view.confirmationDialogPhoneTile");
            // 0 is View.VISIBLE, revealing the phone rows for delivery orders only.
            phoneTileView.setVisibility(0);
            ((TextView) confirmationView.findViewById(R.id.confirmationDialogPhoneNumber)).setText(errorMessage);
            TextView phoneNumberView = (TextView) confirmationView.findViewById(R.id.confirmationDialogPhoneNumber);
            Checks.checkNotNullExpressionValue(phoneNumberView, "view.confirmationDialogPhoneNumber");
            phoneNumberView.setVisibility(0);
            String title = checkoutActivity.getString(R.string.confirmation_delivery_title);
            Checks.checkNotNullExpressionValue(title, "context.getString(R.stri…firmation_delivery_title)");
            String message = checkoutActivity.getString(R.string.confirmation_delivery_message);
            Checks.checkNotNullExpressionValue(message, "context.getString(R.stri…rmation_delivery_message)");
            dialogHelper.setConfirmationDialogContent(confirmationView, addressText, R.drawable.ic_delivery_confirmation, title, message);
            break;
          case TAKE_AWAY:
          case EAT_IN:
          case DRIVE_THRU:
          case DELIVER_TO_MY_CAR:
            // Arabic is chosen when the default locale's language starts with "ar", ignoring case,
            // and picks the store's Arabic name over its English one.
            boolean isArabic = StringUtils.startsWith(Locale.getDefault().getLanguage(), "ar", true);
            OrderType takeAway = OrderType.TAKE_AWAY;
            // The label is pick_up for take-away or eat-in, drive_thru for drive-thru, and
            // deliver_to_my_car otherwise.
            String orderTypeName = orderType == takeAway || orderType == OrderType.EAT_IN ? checkoutActivity.getString(R.string.pick_up) : orderType == OrderType.DRIVE_THRU ? checkoutActivity.getString(R.string.drive_thru) : checkoutActivity.getString(R.string.deliver_to_my_car);
            // With no selected store, these order types show no dialog at all.
            if (selectedStore == null) {
              return;
            }
            boolean is30MinsBeforeClosing = selectedStore.is30MinsBeforeClosing();
            String nameAr = isArabic ? selectedStore.getNameAr() : selectedStore.getNameEn();
            Checks.checkNotNull(nameAr);
            Checks.checkNotNullExpressionValue(confirmationView, "view");
            // Near closing, the title formats the before-closing pattern with the label, and the
            // message joins the closing time in 12-hour form (null when unknown) to a fixed note
            // on a new line. Otherwise the plain title is used, and the message is formatted with
            // the label.
            dialogHelper.setConfirmationDialogContent(confirmationView, nameAr, R.drawable.ic_pickup_confirmation, is30MinsBeforeClosing ? String.format(checkoutActivity.getString(R.string.confirmation_pick_up_before_closing_title), Arrays.copyOf(new Object[]{orderTypeName}, 1)) : checkoutActivity.getString(R.string.confirmation_pick_up_title), is30MinsBeforeClosing ? new StringBuilder().append(String.format(checkoutActivity.getString(R.string.confirmation_pick_up_before_closing_subtitle), Arrays.copyOf(new Object[]{selectedStore.getClosesAt() != null ? AppUtils.formatTime12h(selectedStore.getClosesAt()) : null}, 1))).append("\n").append(checkoutActivity.getString(R.string.confirmation_pick_up_before_closing_message)).toString() : String.format(checkoutActivity.getString(R.string.confirmation_pick_up_message), Arrays.copyOf(new Object[]{orderTypeName}, 1)));
            break;
        }
        // The dialog is created before the buttons are wired so that each DialogActionListener can
        // hold it alongside its action.
        final AlertDialog confirmationDialog = alertBuilder.create();
        Checks.checkNotNullExpressionValue(confirmationDialog, "alertBuilder.create()");
        ((AppCompatTextView) confirmationView.findViewById(R.id.confirmBtn)).setOnClickListener(new DialogActionListener(confirmOrderAction, confirmationDialog, 7));
        ((AppCompatTextView) confirmationView.findViewById(R.id.changeBtn)).setOnClickListener(new DialogActionListener(changeBtnAction, confirmationDialog, 8));
        confirmationDialog.show();
        return;
      }
    }
  }
}
