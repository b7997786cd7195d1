/*
 * Turns LiveData emissions from the checkout view model into screen changes, dialogs and
 * navigation on CheckoutActivity. Each instance is tied to one branch number at construction, and
 * onChanged casts the emitted value to the type that branch expects, so an observer must only be
 * attached to LiveData of that type or the cast throws ClassCastException. Handlers read shared
 * view model state through activity.viewModel (cart, ewallet, pointsSummary, coupons, message,
 * newCreditCard). They then either update views, call back into the view model (loadCart,
 * sendBelnefenPayment, payWithCreditCard, getLastOrderRx) or start another screen whose result
 * comes back to the activity under a fixed request code. Most Boolean branches act only on true
 * and ignore false.
 */
package checkout;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.analytics2.AnalyticsTracker;
import collections.ListUtils;
import com.google.gson.Gson;
import com.garritra.R;
import com.garritra.models.CartResult;
import com.garritra.models.Coupon;
import com.garritra.models.Ewallet;
import com.garritra.models.BelnefenData;
import com.garritra.models.BelnefenResponse;
import com.garritra.models.NewCreditCard;
import com.garritra.models.Order;
import com.garritra.models.OrderStatus;
import com.garritra.models.OrderType;
import com.garritra.models.PaymentType;
import com.garritra.models.PointsSummary;
import com.garritra.models.STCPaymentResult;
import com.garritra.models.ThreeDSObject;
import com.garritra.models.ThreeDSPaymentObject;
import com.garritra.ui.checkout.CheckoutActivity;
import com.garritra.ui.creditCard.STCPayVerificationCodeActivity;
import com.garritra.ui.home.MainActivity;
import com.garritra.ui.belnefen.BelnefenVerificationCode.BelnefenVerificationCodeActivity;
import com.garritra.ui.webView.WebViewActivity;
import app.listeners.DialogHelper;
import events.EventBus;
import events.OrderPlacedEvent;
import app.session.UserManager;
import app.ui.AppUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

// One observer class for the checkout screen's LiveData; branch picks the handler.
public final class CheckoutObserver implements Observer {
    /**
     * Branches 0 to 25 each have an explicit case in onChanged; any other value, including
     * negatives, falls to the 3-D Secure handler in the default case.
     */
    public final int branch;
    /**
     * Held for the observer's whole life. Every handler reaches the view model, the cached views
     * and the string resources through it.
     */
    public final CheckoutActivity activity;

    /**
     * The switch has only a default arm, so every branch value stores the activity the same way;
     * the branch only changes behaviour later, in onChanged.
     */
    public CheckoutObserver(CheckoutActivity checkoutActivity, int branch) {
        this.branch = branch;
        switch (branch) {
            default:
                this.activity = checkoutActivity;
                return;
        }
    }

    /**
     * Dispatches on the branch fixed at construction. Boolean branches unbox with booleanValue, so
     * their LiveData must never emit null, or a NullPointerException is thrown before any UI work
     * happens.
     */
    @Override
    public final void onChanged(Object obj) {
        String currency;
        Number number = null;
        // Fallback message for case 24: when the view model holds no message, payWithCreditCard
        // receives this empty string instead of null.
        String paymentMessage = "";
        switch (this.branch) {
            case 3:
                STCPaymentResult paymentResult = (STCPaymentResult) obj;
                // Opens the STC Pay code entry screen under request code 701; the activity's
                // onActivityResult must check that same code to handle the outcome.
                activity.startActivityForResult(new Intent(activity, STCPayVerificationCodeActivity.class), 701);
                return;
            case 10:
                Ewallet ewallet = (Ewallet) obj;
                // A null wallet is ignored, which leaves whatever wallet mode was set earlier in
                // place.
                if (ewallet != null) {
                    activity.setEwalletMode(ewallet);
                    return;
                }
                return;
            case 11:
                PointsSummary pointsSummary = (PointsSummary) obj;
                // A null summary is ignored, like the wallet case above, so loyalty points mode
                // only changes on real data.
                if (pointsSummary != null) {
                    activity.setLoyaltyPointsMode(pointsSummary);
                    return;
                }
                return;
            case 12:
                Boolean bool = (Boolean) obj;
                CheckoutViewModel checkoutViewModel = activity.viewModel;
                // Any emission reloads the cart, whether it is true or false.
                checkoutViewModel.loadCart();
                return;
            case 13:
                OrderType orderType = (OrderType) obj;
                // A null emission falls back to the view model's current order type, so
                // selectOrderType still gets a value rather than null.
                if (orderType == null) {
                    CheckoutViewModel checkoutViewModel2 = activity.viewModel;
                    orderType = checkoutViewModel2.getOrderType();
                }
                activity.selectOrderType(orderType);
                return;
            case 14:
                Boolean bool2 = (Boolean) obj;
                // Going through the back dispatcher runs any registered back callbacks, instead of
                // finishing the activity directly.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 15:
                Boolean bool3 = (Boolean) obj;
                // Only true refreshes the totals. Exactly one of three summaries is drawn (wallet,
                // points or plain cart), and then the next button is refreshed in every case.
                if (bool3.booleanValue()) {
                    // A wallet or points summary, when shown, replaces the plain cart totals.
                    totals:
                    {
                        if (activity.isMixedEwalletPayment()) {
                            CheckoutViewModel checkoutViewModel3 = activity.viewModel;
                            Ewallet value = checkoutViewModel3.ewallet.getValue();
                            // A null wallet, or a balance that is not exactly zero, draws the
                            // wallet summary. For example, a balance of 12.5 takes this path,
                            // while a balance of 0.0 falls through to the points check.
                            if (!(value != null && Double.compare(value.getBalance(), 0.0d) == 0)) {
                                activity.updateEwalletSummary();
                                break totals;
                            }
                        }
                        if (activity.usesLoyaltyPoints()) {
                            CheckoutViewModel checkoutViewModel4 = activity.viewModel;
                            PointsSummary value2 = checkoutViewModel4.pointsSummary.getValue();
                            // A null summary, or a non-zero amount, counts only when coins are
                            // also available. For example, an amount of 0.0 skips to the plain
                            // cart rows even when coins are available.
                            if ((value2 == null || Double.compare(value2.getAmount(), 0.0d) != 0)
                                    && activity.isThomcoinsAvailable()) {
                                activity.updateThomcoinsSummary();
                                break totals;
                            }
                        }
                        CheckoutViewModel checkoutViewModel5 = activity.viewModel;
                        CartResult value3 = checkoutViewModel5.cart.getValue();
                        // With no cart loaded, nothing is redrawn here, but the button update
                        // after the block still runs.
                        if (value3 != null) {
                            activity.updateItemsCount(value3);
                            activity.updateDeliveryRow(value3);
                            activity.updateTotalSection(value3);
                            activity.updateDiscountRow(value3);
                            activity.updateCartPoints(value3.getLoyaltyPoints());
                            ConstraintLayout constraintLayout = (ConstraintLayout) activity.findCachedView(R.id.ewalletBalanceLayout);
                            // Visibility 8 is View.GONE. The wallet balance layout and the
                            // coin/delivery hint are removed from the layout because the plain
                            // cart view does not use them.
                            constraintLayout.setVisibility(8);
                            AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findCachedView(R.id.HintForThomcoinAndDelivery);
                            appCompatTextView.setVisibility(8);
                        }
                    }
                    ((AppCompatTextView) activity.findCachedView(R.id.nextBtn)).setEnabled(activity.canPayWithEwallet());
                    // The label is refreshed after the enabled state, and both come after the
                    // summary branch, so they reflect whichever mode was just drawn.
                    activity.updateNextButtonText();
                    return;
                }
                return;
            case 16:
                Boolean bool4 = (Boolean) obj;
                if (bool4.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.INSTANCE;
                    String format = activity.getString(R.string.discount_coupon_added);
                    Object[] formatArgs = new Object[1];
                    CheckoutViewModel couponViewModel = activity.viewModel;
                    List<Coupon> coupons = couponViewModel.coupons.getValue();
                    Coupon coupon;
                    String code;
                    // The code is null when the coupon list is missing or empty, and that null is
                    // passed to the format unchanged.
                    if (coupons != null && (coupon = ListUtils.firstOrNull(coupons)) != null) {
                        code = coupon.getCode();
                    } else {
                        code = null;
                    }
                    formatArgs[0] = code;
                    // Arrays.copyOf gives a one-element array, so the format string receives the
                    // coupon code as its single argument.
                    String couponMessage = String.format(format, Arrays.copyOf(formatArgs, 1));
                    dialogHelper.showInfoDialog(activity, null, couponMessage, null);
                    View discountContainer = activity.findCachedView(R.id.DiscountCodeContainer);
                    // Once a coupon is applied, the discount code entry area is hidden so another
                    // code cannot be typed in.
                    discountContainer.setVisibility(8);
                    return;
                }
                return;
            case 17:
                Boolean bool5 = (Boolean) obj;
                if (bool5.booleanValue()) {
                    DialogHelper dialogHelper2 = DialogHelper.INSTANCE;
                    // Shown only on true; false emissions leave the screen unchanged.
                    dialogHelper2.showInfoDialog(activity, null, activity.getString(R.string.error_coupon_wrong_type), null);
                    return;
                }
                return;
            case 18:
                Boolean bool6 = (Boolean) obj;
                if (bool6.booleanValue()) {
                    DialogHelper dialogHelper3 = DialogHelper.INSTANCE;
                    // As in case 17, only a true emission shows this dialog.
                    dialogHelper3.showInfoDialog(activity, null, activity.getString(R.string.error_condition_not_met_msg_empty), null);
                    return;
                }
                return;
            // The Belnefen payment is sent only when a cart with a price is loaded. Otherwise the
            // emission is dropped silently.
            case 19:
                BelnefenData belnefenData = (BelnefenData) obj;
                CheckoutViewModel checkoutViewModel6 = activity.viewModel;
                CartResult value4 = checkoutViewModel6.cart.getValue();
                // If the cart or its price is missing, this returns before any payment call.
                if (value4 == null || value4.getPrice() == null) {
                    return;
                }
                value4.getPrice().doubleValue();
                CheckoutViewModel checkoutViewModel7 = activity.viewModel;
                checkoutViewModel7.sendBelnefenPayment(belnefenData);
                return;
            case 20:
                BelnefenResponse belnefenResponse = (BelnefenResponse) obj;
                CheckoutViewModel checkoutViewModel8 = activity.viewModel;
                CartResult value5 = checkoutViewModel8.cart.getValue();
                if (value5 != null) {
                    // Without a cart, number stays null and the verification screen receives a
                    // null cartPrice extra.
                    number = value5.getPrice();
                }
                Intent intent = new Intent(activity, BelnefenVerificationCodeActivity.class);
                intent.putExtra("cartPrice", number);
                // The whole response is serialized with Gson and stored in preferences rather than
                // placed in the intent; only the price travels as an extra.
                String json = new Gson().toJson(belnefenResponse);
                // Mode 0 is Context.MODE_PRIVATE. The key "belnefen_response" must match what the
                // verification screen reads.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("belnefen_prefs", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("belnefen_response", json);
                // apply updates the in-memory preferences at once and writes to disk later. The
                // value is written before startActivityForResult, so the new screen can read it.
                editor.apply();
                // The result comes back to the activity under request code 702.
                activity.startActivityForResult(intent, 702);
                return;
            case 21:
                Boolean bool7 = (Boolean) obj;
                if (bool7.booleanValue()) {
                    ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    // Visibility 0 is View.VISIBLE. Case 22 also toggles this same progress bar,
                    // so whichever of the two emits last decides whether it is shown.
                    progressBar.setVisibility(0);
                    return;
                }
                ProgressBar progressBar2 = (ProgressBar) activity.findCachedView(R.id.progressBar);
                progressBar2.setVisibility(8);
                return;
            case 22:
                Boolean bool8 = (Boolean) obj;
                if (bool8.booleanValue()) {
                    ((AppCompatTextView) activity.findCachedView(R.id.nextBtn)).setEnabled(false);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) activity.findCachedView(R.id.paymentMethodContainer);
                    constraintLayout2.setVisibility(8);
                    View progressShadow = activity.findCachedView(R.id.progressBarShadow);
                    progressShadow.setVisibility(0);
                    ProgressBar progressBar3 = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    progressBar3.setVisibility(0);
                    TextView textView = (TextView) activity.findCachedView(R.id.progressPay);
                    textView.setVisibility(0);
                    return;
                }
                // False undoes each step of the true branch, and it re-enables the next button
                // last, after the method chooser is visible again.
                View progressShadow2 = activity.findCachedView(R.id.progressBarShadow);
                progressShadow2.setVisibility(8);
                ConstraintLayout constraintLayout3 = (ConstraintLayout) activity.findCachedView(R.id.paymentMethodContainer);
                constraintLayout3.setVisibility(0);
                ProgressBar progressBar4 = (ProgressBar) activity.findCachedView(R.id.progressBar);
                progressBar4.setVisibility(8);
                TextView textView2 = (TextView) activity.findCachedView(R.id.progressPay);
                textView2.setVisibility(8);
                ((AppCompatTextView) activity.findCachedView(R.id.nextBtn)).setEnabled(true);
                return;
            case 23:
                Boolean bool9 = (Boolean) obj;
                if (bool9.booleanValue()) {
                    String string2 = activity.getString(R.string.error_connection_with_try_again);
                    // Length 1 is Toast.LENGTH_LONG. The application context is used, so the toast
                    // does not depend on the activity's window.
                    Toast.makeText(activity.getApplicationContext(), string2, 1).show();
                    return;
                }
                return;
            case 24:
                Order order = (Order) obj;
                // A partially paid order that has mixed-payment transactions is not finished. The
                // rest is charged by credit card and the method returns without opening the order
                // screen or tracking a purchase.
                if (order.getMixPaymentCompletedTransactions() != null && order.status() == OrderStatus.PartiallyPaid) {
                    CheckoutViewModel checkoutViewModel9 = activity.viewModel;
                    String value6 = checkoutViewModel9.message.getValue();
                    if (value6 != null) {
                        paymentMessage = value6;
                    }
                    // The second argument passed to payWithCreditCard here is always 0.
                    checkoutViewModel9.payWithCreditCard(paymentMessage, 0);
                    return;
                }
                UserManager.Companion companion = UserManager.Companion;
                UserManager userManager = UserManager.instance;
                // Everything from here runs only for a completed order: it marks the session,
                // notifies listeners and then moves to the home screen.
                userManager.setOrderPlaced(true);
                // Non-delivery types are saved on the user; a delivery order leaves the stored
                // type as it was.
                if (order.type() != OrderType.DELIVERY) {
                    userManager.setOrderType(order.type());
                }
                EventBus eventBus = EventBus.instance;
                OrderPlacedEvent orderPlacedEvent = new OrderPlacedEvent();
                // The event is posted on the static bus field before navigation, so subscribers
                // hear about the order before MainActivity starts.
                EventBus.bus.post(orderPlacedEvent);
                // Opens MainActivity on fragment index 2 with the order attached. This putExtra
                // call needs Order to be Parcelable or Serializable.
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("FRAGMENT_INDEX", 2).putExtra("order", order));
                CheckoutViewModel checkoutViewModel10 = activity.viewModel;
                PaymentType paymentType = checkoutViewModel10.selectedPaymentType;
                // A purchase is tracked only when a payment type was selected. The currency falls
                // back to an empty string when there is no cart or no ISO code, and the timestamp
                // is the current time formatted by AppUtils.
                if (paymentType != null) {
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                    CartResult value7 = checkoutViewModel10.cart.getValue();
                    if (value7 == null || (currency = value7.getCurrencyISO()) == null) {
                        currency = "";
                    }
                    analyticsTracker.trackPurchase(order, currency, AppUtils.formatDateTimeIso(new Date()), paymentType);
                    return;
                }
                return;
            case 25:
                Boolean bool10 = (Boolean) obj;
                if (bool10.booleanValue()) {
                    CheckoutViewModel checkoutViewModel11 = activity.viewModel;
                    // The pending runnable is removed from uiHandler first, so it does not also
                    // fire while, or after, the last order is fetched.
                    Runnable runnable = checkoutViewModel11.pendingAction;
                    if (runnable != null) {
                        checkoutViewModel11.uiHandler.removeCallbacks(runnable);
                    }
                    CheckoutViewModel checkoutViewModel12 = activity.viewModel;
                    // Runs on every true emission, whether or not a pending action existed.
                    checkoutViewModel12.getLastOrderRx();
                    return;
                }
                return;
            case 0:
                Boolean bool11 = (Boolean) obj;
                // Branches 0 and 6 share the same emission path for both providers.
                // isBelnefenChecked picks whether the Belnefen or the STC Pay wording is shown.
                if (bool11.booleanValue()) {
                    if (activity.isBelnefenChecked()) {
                        DialogHelper dialogHelper5 = DialogHelper.INSTANCE;
                        dialogHelper5.showInfoDialog(activity, null, activity.getString(R.string.error_belnefen_payment_expired), null);
                        return;
                    } else {
                        DialogHelper dialogHelper6 = DialogHelper.INSTANCE;
                        dialogHelper6.showInfoDialog(activity, null, activity.getString(R.string.error_stc_pay_payment_expired), null);
                        return;
                    }
                }
                return;
            case 1:
                Boolean bool12 = (Boolean) obj;
                // Cases 1, 2, 4, 5, 7, 8 and 9 each map a true emission to one fixed STC Pay error
                // dialog and ignore false. Unlike cases 0 and 6, they never check
                // isBelnefenChecked.
                if (bool12.booleanValue()) {
                    DialogHelper dialogHelper7 = DialogHelper.INSTANCE;
                    dialogHelper7.showInfoDialog(activity, null, activity.getString(R.string.error_stc_pay_insuffidient_fund), null);
                    return;
                }
                return;
            case 2:
                Boolean bool13 = (Boolean) obj;
                if (bool13.booleanValue()) {
                    DialogHelper dialogHelper8 = DialogHelper.INSTANCE;
                    // Like case 1, only true shows the dialog, and the wording is always the STC
                    // Pay one.
                    dialogHelper8.showInfoDialog(activity, null, activity.getString(R.string.error_stc_pay_customer_info_incomplete), null);
                    return;
                }
                return;
            case 4:
                Boolean bool14 = (Boolean) obj;
                if (bool14.booleanValue()) {
                    DialogHelper dialogHelper9 = DialogHelper.INSTANCE;
                    // Only true shows the not-activated dialog.
                    dialogHelper9.showInfoDialog(activity, null, activity.getString(R.string.error_stc_pay_customer_not_activated), null);
                    return;
                }
                return;
            case 5:
                Boolean bool15 = (Boolean) obj;
                if (bool15.booleanValue()) {
                    DialogHelper dialogHelper10 = DialogHelper.INSTANCE;
                    // Only true shows the rejected-transaction dialog.
                    dialogHelper10.showInfoDialog(activity, null, activity.getString(R.string.error_stc_pay_transaction_rejected), null);
                    return;
                }
                return;
            case 6:
                Boolean bool16 = (Boolean) obj;
                if (bool16.booleanValue()) {
                    if (activity.isBelnefenChecked()) {
                        DialogHelper dialogHelper11 = DialogHelper.INSTANCE;
                        dialogHelper11.showInfoDialog(activity, null, activity.getString(R.string.error_belnefen_transaction_timeout), null);
                        return;
                    } else {
                        DialogHelper dialogHelper12 = DialogHelper.INSTANCE;
                        dialogHelper12.showInfoDialog(activity, null, activity.getString(R.string.error_stc_pay_transaction_timeout), null);
                        return;
                    }
                }
                return;
            case 7:
                Boolean bool17 = (Boolean) obj;
                if (bool17.booleanValue()) {
                    DialogHelper dialogHelper13 = DialogHelper.INSTANCE;
                    // Only true shows the service-unavailable dialog.
                    dialogHelper13.showInfoDialog(activity, null, activity.getString(R.string.error_stc_pay_service_unavailable), null);
                    return;
                }
                return;
            case 8:
                Boolean bool18 = (Boolean) obj;
                if (bool18.booleanValue()) {
                    DialogHelper dialogHelper14 = DialogHelper.INSTANCE;
                    // Only true shows the customer-not-found dialog.
                    dialogHelper14.showInfoDialog(activity, null, activity.getString(R.string.error_stc_pay_customer_not_found), null);
                    return;
                }
                return;
            case 9:
                Boolean bool19 = (Boolean) obj;
                if (bool19.booleanValue()) {
                    DialogHelper dialogHelper15 = DialogHelper.INSTANCE;
                    // Only true shows the disabled-service dialog.
                    dialogHelper15.showInfoDialog(activity, null, activity.getString(R.string.error_stc_pay_disabled), null);
                    return;
                }
                return;
            default:
                // Every branch value outside 0 to 25 lands here, so its LiveData must emit
                // ThreeDSPaymentObject. A null emission would fail at getThreeDSObject.
                ThreeDSPaymentObject threeDSPaymentObject = (ThreeDSPaymentObject) obj;
                ThreeDSObject threeDSObject = threeDSPaymentObject.getThreeDSObject();
                String cvc = threeDSPaymentObject.getCvc();
                CheckoutViewModel checkoutViewModel13 = activity.viewModel;
                // When no new card was entered, this may be null, and it is passed to the web view
                // as is.
                NewCreditCard value8 = checkoutViewModel13.newCreditCard.getValue();
                // The extra keys URL, THREE_DS, THREE_DS_ID, TRANSACTION_ID, CVC and
                // NEW_CREDIT_CARD must match what WebViewActivity reads. The CVC goes to that
                // screen only inside this intent.
                Intent intent2 = new Intent(activity, WebViewActivity.class).putExtra("URL", threeDSObject.getThreeDsUrl()).putExtra("THREE_DS", true).putExtra("THREE_DS_ID", threeDSObject.getThreeDSTransactionId()).putExtra("TRANSACTION_ID", threeDSObject.getTransactionId()).putExtra("CVC", cvc).putExtra("NEW_CREDIT_CARD", value8);
                // The result returns under request code 297.
                activity.startActivityForResult(intent2, 297);
                // The screen view is logged right after the launch call, not when the page
                // finishes loading.
                AnalyticsTracker.INSTANCE.trackScreenView("3D Secure", null, null);
                return;
        }
    }
}
