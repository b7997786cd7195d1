/*
 * Turns LiveData changes from the order details view model into UI updates on an
 * OrderDetailsActivity. Each observer is bound to one activity and one kind. onChanged switches on
 * kind to decide how to read the value: as an Order, a Boolean flag, a message String or an
 * EvaluationType, or not at all. Views come from the activity's findCachedView and dialogs go
 * through DialogHelper.INSTANCE, so the class keeps no state beyond its two final fields.
 */
package app.orderdetails;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.garritra.R;
import com.garritra.models.EvaluationType;
import com.garritra.models.Order;
import com.garritra.ui.home.MainActivity;
import com.garritra.ui.orderDetails.OrderDetailsActivity;

import app.listeners.DialogHelper;
import app.ui.ViewHelper;

/**
 * Implements Observer without a type argument, so onChanged receives Object and each kind casts
 * it. A value of the wrong type for the kind fails with ClassCastException.
 */
public final class OrderDetailsObserver implements Observer {
    // Selects which reaction of the order details screen this observer runs.
    public final int kind;
    /**
     * The screen whose views, strings and methods every branch works on.
     */
    public final OrderDetailsActivity activity;

    /**
     * Boolean kinds unbox arg directly, so those LiveData values must be non-null. A false value
     * usually undoes the true branch, but several kinds do nothing on false.
     */
    @Override
    public final void onChanged(Object arg) {
        switch (kind) {
            case 0:
                activity.bindOrder((Order) arg);
                break;
            // Reorder in progress: the button is disabled and emptied while its spinner shows.
            // False hides the spinner and restores the reorder label and the enabled state.
            case 1: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    ((AppCompatTextView) orderDetailsActivity.findCachedView(R.id.reorderBtn)).setEnabled(false);
                    ((AppCompatTextView) orderDetailsActivity.findCachedView(R.id.reorderBtn)).setText("");
                    ProgressBar progressBar = (ProgressBar) orderDetailsActivity.findCachedView(R.id.reorderProgressBar);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    ProgressBar progressBar2 = (ProgressBar) orderDetailsActivity.findCachedView(R.id.reorderProgressBar);
                    progressBar2.setVisibility(View.GONE);
                    ((AppCompatTextView) orderDetailsActivity.findCachedView(R.id.reorderBtn)).setText(orderDetailsActivity.getString(R.string.reorder));
                    ((AppCompatTextView) orderDetailsActivity.findCachedView(R.id.reorderBtn)).setEnabled(true);
                }
                break;
            }
            // Shares reorderProgressBar with kind 1 but only toggles its visibility and leaves the
            // button untouched.
            case 2: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    ProgressBar progressBar = (ProgressBar) orderDetailsActivity.findCachedView(R.id.reorderProgressBar);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    ProgressBar progressBar2 = (ProgressBar) orderDetailsActivity.findCachedView(R.id.reorderProgressBar);
                    progressBar2.setVisibility(View.GONE);
                }
                break;
            }
            // Car delivery confirmed: hides the arrived-at-store button and shows the informed
            // message. False changes nothing, so this state is never reverted here.
            case 3: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    AppCompatTextView arrivedAtStoreBtn = (AppCompatTextView) orderDetailsActivity.findCachedView(R.id.arrivedAtStoreBtn);
                    arrivedAtStoreBtn.setVisibility(View.GONE);
                    ((TextView) orderDetailsActivity.findCachedView(R.id.deliverToMyCarStatusMessage))
                            .setText(orderDetailsActivity.getString(R.string.order_details_our_team_has_been_informed));
                }
                break;
            }
            // Kinds 4 to 7 show one info dialog on true and ignore false. Kinds 4 and 6 carry the
            // reorder error title; 5 and 7 show no title.
            case 4: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    String title = orderDetailsActivity.getString(R.string.error_reorder_title);
                    String message = orderDetailsActivity.getString(R.string.error_connection_with_try_again);
                    DialogHelper.INSTANCE.showInfoDialog(orderDetailsActivity, title, message, null);
                }
                break;
            }
            case 5: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    String message = orderDetailsActivity.getString(R.string.error_payment_is_processing);
                    DialogHelper.INSTANCE.showInfoDialog(orderDetailsActivity, null, message, null);
                }
                break;
            }
            case 6: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    String title = orderDetailsActivity.getString(R.string.error_reorder_title);
                    String message = orderDetailsActivity.getString(R.string.error_reorder_all_items_unavailable);
                    DialogHelper.INSTANCE.showInfoDialog(orderDetailsActivity, title, message, null);
                }
                break;
            }
            case 7: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    String message = orderDetailsActivity.getString(R.string.error_reorder_coupons);
                    DialogHelper.INSTANCE.showInfoDialog(orderDetailsActivity, null, message, null);
                }
                break;
            }
            // The value is the dialog text itself, and a MessageDialogListener on the same
            // activity is passed along with it.
            case 8: {
                OrderDetailsActivity orderDetailsActivity = activity;
                String message = (String) arg;
                DialogHelper.INSTANCE.showNotAvailableItemsDialog(orderDetailsActivity, message, new MessageDialogListener(orderDetailsActivity));
                break;
            }
            // The value is ignored. A delayed action of kind 0 runs for map and one of kind 1 for
            // huaweiMap, each only when that map exists, so both run when both are set.
            case 9: {
                OrderDetailsActivity orderDetailsActivity = activity;
                if (orderDetailsActivity.map != null) {
                    orderDetailsActivity.runOnUiThread(new OrderDetailsDelayedAction(orderDetailsActivity, 0));
                }
                if (orderDetailsActivity.huaweiMap != null) {
                    orderDetailsActivity.runOnUiThread(new OrderDetailsDelayedAction(orderDetailsActivity, 1));
                }
                break;
            }
            // Loading true hides the error view before showing the main progress bar. False only
            // hides the progress bar and does not bring the error view back.
            case 10: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    View errorView = orderDetailsActivity.findCachedView(R.id.errorView);
                    errorView.setVisibility(View.GONE);
                    ProgressBar progressBar = (ProgressBar) orderDetailsActivity.findCachedView(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    ProgressBar progressBar2 = (ProgressBar) orderDetailsActivity.findCachedView(R.id.progressBar);
                    progressBar2.setVisibility(View.GONE);
                }
                break;
            }
            // Error true hides the info, evaluation, order details, payment details and pick-up
            // branch containers. It then gives errorBtn a RatingSubmitClickListener of kind 4 and
            // shows the error view. False hides only the error view and leaves those five
            // containers hidden.
            case 11: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    View infoContainer = orderDetailsActivity.findCachedView(R.id.infoContainer);
                    infoContainer.setVisibility(View.GONE);
                    View evaluationContainer = orderDetailsActivity.findCachedView(R.id.evaluationContainer);
                    evaluationContainer.setVisibility(View.GONE);
                    View orderDetailsContainer = orderDetailsActivity.findCachedView(R.id.orderDetailsContainer);
                    orderDetailsContainer.setVisibility(View.GONE);
                    View paymentDetailsContainer = orderDetailsActivity.findCachedView(R.id.paymentDetailsContainer);
                    paymentDetailsContainer.setVisibility(View.GONE);
                    View pickUpBranchContainer = orderDetailsActivity.findCachedView(R.id.pickUpBranchContainer);
                    pickUpBranchContainer.setVisibility(View.GONE);
                    // errorView is fetched here but made visible only after errorBtn has its
                    // listener.
                    View errorView = orderDetailsActivity.findCachedView(R.id.errorView);
                    ((AppCompatTextView) orderDetailsActivity.findCachedView(R.id.errorBtn))
                            .setOnClickListener(new RatingSubmitClickListener(orderDetailsActivity, 4));
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    View errorView = orderDetailsActivity.findCachedView(R.id.errorView);
                    errorView.setVisibility(View.GONE);
                }
                break;
            }
            // Evaluation sent: the keyboard is hidden first. POSITIVE opens the rate-app prompt;
            // any other type, including null, shows a short thanks toast.
            case 12: {
                OrderDetailsActivity orderDetailsActivity = activity;
                EvaluationType type = (EvaluationType) arg;
                TextInputEditText comment = (TextInputEditText) orderDetailsActivity.findCachedView(R.id.comment);
                ViewHelper.hideKeyboard(comment);
                if (type == EvaluationType.POSITIVE) {
                    DialogHelper.INSTANCE.promptRateApp(orderDetailsActivity);
                } else {
                    String thanks = orderDetailsActivity.getString(R.string.evaluation_thanks);
                    Toast.makeText(orderDetailsActivity.getApplicationContext(), thanks, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Follows the pattern of kind 1, using the evaluate button and its own spinner.
            case 13: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    ((AppCompatTextView) orderDetailsActivity.findCachedView(R.id.evaluateUsBtn)).setEnabled(false);
                    ((AppCompatTextView) orderDetailsActivity.findCachedView(R.id.evaluateUsBtn)).setText("");
                    ProgressBar progressBar = (ProgressBar) orderDetailsActivity.findCachedView(R.id.evaluateProgressBar);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    ProgressBar progressBar2 = (ProgressBar) orderDetailsActivity.findCachedView(R.id.evaluateProgressBar);
                    progressBar2.setVisibility(View.GONE);
                    ((AppCompatTextView) orderDetailsActivity.findCachedView(R.id.evaluateUsBtn)).setText(orderDetailsActivity.getString(R.string.evaluate_us));
                    ((AppCompatTextView) orderDetailsActivity.findCachedView(R.id.evaluateUsBtn)).setEnabled(true);
                }
                break;
            }
            // The keyboard is hidden for either value, before the Boolean is unboxed; only true
            // opens the connection error dialog.
            case 14: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                TextInputEditText comment = (TextInputEditText) orderDetailsActivity.findCachedView(R.id.comment);
                ViewHelper.hideKeyboard(comment);
                if (bool) {
                    String message = orderDetailsActivity.getString(R.string.error_evaluation_connection);
                    DialogHelper.INSTANCE.showInfoDialog(orderDetailsActivity, null, message, null);
                }
                break;
            }
            // Invoice requested: disables invoiceBtn and starts the rotate animation on its icon.
            // False neither re-enables the button nor stops the animation.
            case 15: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    // The cast requires invoiceBtn to be a RelativeLayout in the layout.
                    RelativeLayout invoiceBtn = (RelativeLayout) orderDetailsActivity.findCachedView(R.id.invoiceBtn);
                    ViewHelper.disable(invoiceBtn);
                    Animation animation = AnimationUtils.loadAnimation(orderDetailsActivity.getApplicationContext(), R.anim.rotate);
                    ((ImageView) orderDetailsActivity.findCachedView(R.id.invoiceBtnIcon)).startAnimation(animation);
                }
                break;
            }
            // Kind 16 ignores the value and acts as a back press.
            case 16:
                activity.onBackPressed();
                break;
            // Any kind above 16: on true, finishes this screen and opens MainActivity with
            // FRAGMENT_INDEX set to 1.
            default: {
                OrderDetailsActivity orderDetailsActivity = activity;
                Boolean bool = (Boolean) arg;
                if (bool) {
                    orderDetailsActivity.finish();
                    orderDetailsActivity.startActivity(new Intent(orderDetailsActivity, MainActivity.class).putExtra("FRAGMENT_INDEX", 1));
                }
                break;
            }
        }
    }

    /**
     * Both fields are final, so an observer keeps its activity and kind for its whole life.
     */
    public OrderDetailsObserver(OrderDetailsActivity orderDetailsActivity, int i) {
        this.kind = i;
        this.activity = orderDetailsActivity;
    }
}
