/*
 * Drives the buttons of the order details screen that act on the order or its evaluation, choosing
 * behaviour by kind. Each branch casts the stored object to OrderDetailsActivity and reads its
 * viewModel. The rating branches read the checked ids of ratingGroup and deliveryRatingGroup and
 * the comment field, and turn selections into evaluation strings with
 * RadioGroupExtensions.getEvaluation. They then either submit through the view model or hand the
 * current order to openEnhancedEvaluation. Nothing is sent when a required group has no selection.
 */
package app.orderdetails;

import android.view.View;
import android.widget.RadioGroup;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.garritra.R;
import com.garritra.models.EvaluationType;
import com.garritra.models.Order;
import com.garritra.ui.orderDetails.OrderDetailsActivity;

import app.callbacks2.DeliveryMapper;
import app.ui.SingleSubscribeTransformer;
import app.callbacks.CheckoutViewModel;
import extensions.RadioGroupExtensions;
import intrinsics.Checks;

/**
 * One click listener for several controls, selected by kind. 0 reorders, 1 goes back, 2 notifies
 * car delivery, 3 submits a product-only rating, 4 reloads the order, and any other kind submits
 * both product and delivery ratings.
 */
public final class RatingSubmitClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object and cast back to OrderDetailsActivity in every branch. The constructor
     * accepts only that type, so these casts cannot fail.
     */
    public final Object activity;

    public RatingSubmitClickListener(OrderDetailsActivity orderDetailsActivity, int i) {
        this.kind = i;
        this.activity = orderDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                OrderDetailsActivity activity = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                OrderDetailsViewModel viewModel = activity.viewModel;
                // An unassigned viewModel always ends the click in an exception, because the
                // helper call is followed by throw null. No branch continues without a view model.
                if (viewModel == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Kind 0 calls loadOrder with false, while kind 4 further down calls refreshOrder
                // instead.
                viewModel.loadOrder(false);
                return;
            }
            case 1: {
                OrderDetailsActivity activity = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            case 2: {
                OrderDetailsActivity activity = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                OrderDetailsViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // getId's Integer result is unboxed to int here, so the order and its id must both
                // be present when this is tapped. The invoice request path checks for a null id
                // first, but this path does not.
                int id = viewModel.getOrder().getId();
                // The subscription is kept in the view model's disposables. OrderDetailsCallbacks
                // kinds 2 and 3 are passed as the success and error handlers.
                viewModel.disposables.add(viewModel.interactor.createApi().postNotifyCarDelivery(id)
                        .map(DeliveryMapper.NOTIFY_CAR_DELIVERY)
                        .compose(SingleSubscribeTransformer.INSTANCE)
                        .subscribe(new OrderDetailsCallbacks(viewModel, 2), new OrderDetailsCallbacks(viewModel, 3)));
                return;
            }
            case 3: {
                OrderDetailsActivity activity = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                // If ratingGroup is absent from the layout, or nothing in it is checked, the click
                // does nothing.
                if ((RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup) != null
                        && ((RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup)).getCheckedRadioButtonId() != -1) {
                    // The checked id is compared against R.id.negativeImage and R.id.neutralImage.
                    // Any other id takes the direct submission.
                    int checkedRadioButtonId = ((RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup)).getCheckedRadioButtonId();
                    // Positive ratings are submitted directly; negative and neutral ones open the follow-up flow
                    if (checkedRadioButtonId != R.id.negativeImage && checkedRadioButtonId != R.id.neutralImage) {
                        OrderDetailsViewModel viewModel = activity.viewModel;
                        if (viewModel == null) {
                            Checks.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // currentOrder is passed as the r_2 holder itself. The enhanced flow below
                        // reads its current value instead.
                        androidx.lifecycle.r_2<Order> orderLiveData = viewModel.currentOrder;
                        RadioGroup ratingGroup = (RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup);
                        Checks.checkNotNullExpressionValue(ratingGroup, "ratingGroup");
                        // The comment is taken as String.valueOf of the field's text, so an empty
                        // field sends an empty string.
                        viewModel.submitOrderEvaluation(orderLiveData, RadioGroupExtensions.getEvaluation(ratingGroup),
                                String.valueOf(((TextInputEditText) activity._$_findCachedViewById(R.id.comment)).getText()));
                    } else {
                        OrderDetailsViewModel viewModel = activity.viewModel;
                        if (viewModel == null) {
                            Checks.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // With no current order value, the enhanced flow is skipped and the click
                        // has no visible effect.
                        Order order = viewModel.currentOrder.getValue();
                        if (order != null) {
                            // The same viewModel field is used here as the base CheckoutViewModel.
                            CheckoutViewModel evaluationViewModel = activity.viewModel;
                            if (evaluationViewModel == null) {
                                Checks.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            RadioGroup ratingGroup = (RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup);
                            Checks.checkNotNullExpressionValue(ratingGroup, "ratingGroup");
                            // Passes "" in the argument position where the two-group branch passes
                            // the delivery evaluation, since this path has no delivery choice.
                            evaluationViewModel.openEnhancedEvaluation(activity, order, RadioGroupExtensions.getEvaluation(ratingGroup), "",
                                    String.valueOf(((TextInputEditText) activity._$_findCachedViewById(R.id.comment)).getText()));
                        }
                    }
                }
                return;
            }
            case 4: {
                OrderDetailsActivity activity = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                OrderDetailsViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.refreshOrder();
                return;
            }
            default: {
                OrderDetailsActivity activity = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                // Both groups must have a selection, or the click is ignored. Unlike kind 3,
                // neither group is null-checked first.
                if (((RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup)).getCheckedRadioButtonId() != -1
                        && ((RadioGroup) activity._$_findCachedViewById(R.id.deliveryRatingGroup)).getCheckedRadioButtonId() != -1) {
                    // The delivery choice is examined first. A negative or neutral delivery choice
                    // always opens the enhanced flow, whatever the product rating is.
                    switch (((RadioGroup) activity._$_findCachedViewById(R.id.deliveryRatingGroup)).getCheckedRadioButtonId()) {
                        case R.id.deliveryNegativeImage:
                        case R.id.deliveryNeutralImage: {
                            OrderDetailsViewModel viewModel = activity.viewModel;
                            if (viewModel == null) {
                                Checks.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            Order order = viewModel.currentOrder.getValue();
                            // No current order value means nothing opens.
                            if (order != null) {
                                CheckoutViewModel evaluationViewModel = activity.viewModel;
                                if (evaluationViewModel == null) {
                                    Checks.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                RadioGroup ratingGroup = (RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup);
                                Checks.checkNotNullExpressionValue(ratingGroup, "ratingGroup");
                                String rating = RadioGroupExtensions.getEvaluation(ratingGroup);
                                RadioGroup deliveryRatingGroup = (RadioGroup) activity._$_findCachedViewById(R.id.deliveryRatingGroup);
                                Checks.checkNotNullExpressionValue(deliveryRatingGroup, "deliveryRatingGroup");
                                evaluationViewModel.openEnhancedEvaluation(activity, order, rating, RadioGroupExtensions.getEvaluation(deliveryRatingGroup),
                                        String.valueOf(((TextInputEditText) activity._$_findCachedViewById(R.id.comment)).getText()));
                            }
                            break;
                        }
                        default: {
                            RadioGroup ratingGroup = (RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup);
                            Checks.checkNotNullExpressionValue(ratingGroup, "ratingGroup");
                            // Only a POSITIVE product rating together with a delivery choice that
                            // is neither negative nor neutral is submitted directly. Example:
                            // product positive and delivery positive calls
                            // submitDeliveryEvaluation, while product neutral and delivery
                            // positive falls through to the enhanced flow below.
                            if (RadioGroupExtensions.getEvaluation(ratingGroup).equals(EvaluationType.POSITIVE.toString())) {
                                OrderDetailsViewModel viewModel = activity.viewModel;
                                if (viewModel == null) {
                                    Checks.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                androidx.lifecycle.r_2<Order> orderLiveData = viewModel.currentOrder;
                                RadioGroup ratingGroup1 = (RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup);
                                Checks.checkNotNullExpressionValue(ratingGroup1, "ratingGroup");
                                String rating = RadioGroupExtensions.getEvaluation(ratingGroup1);
                                RadioGroup deliveryRatingGroup = (RadioGroup) activity._$_findCachedViewById(R.id.deliveryRatingGroup);
                                Checks.checkNotNullExpressionValue(deliveryRatingGroup, "deliveryRatingGroup");
                                // The typed comment is sent together with both evaluations.
                                viewModel.submitDeliveryEvaluation(orderLiveData, rating, RadioGroupExtensions.getEvaluation(deliveryRatingGroup),
                                        String.valueOf(((TextInputEditText) activity._$_findCachedViewById(R.id.comment)).getText()));
                                // This break skips the enhanced-flow code after the if.
                                break;
                            }
                            // Reached for any product rating other than POSITIVE when the delivery
                            // choice was neither negative nor neutral.
                            OrderDetailsViewModel viewModel = activity.viewModel;
                            if (viewModel == null) {
                                Checks.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            Order order = viewModel.currentOrder.getValue();
                            if (order != null) {
                                CheckoutViewModel evaluationViewModel = activity.viewModel;
                                if (evaluationViewModel == null) {
                                    Checks.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                RadioGroup ratingGroup1 = (RadioGroup) activity._$_findCachedViewById(R.id.ratingGroup);
                                Checks.checkNotNullExpressionValue(ratingGroup1, "ratingGroup");
                                String rating = RadioGroupExtensions.getEvaluation(ratingGroup1);
                                RadioGroup deliveryRatingGroup = (RadioGroup) activity._$_findCachedViewById(R.id.deliveryRatingGroup);
                                Checks.checkNotNullExpressionValue(deliveryRatingGroup, "deliveryRatingGroup");
                                // Same call and arguments as the negative or neutral delivery case
                                // above, so both routes into the enhanced flow send identical
                                // data.
                                evaluationViewModel.openEnhancedEvaluation(activity, order, rating, RadioGroupExtensions.getEvaluation(deliveryRatingGroup),
                                        String.valueOf(((TextInputEditText) activity._$_findCachedViewById(R.id.comment)).getText()));
                            }
                            break;
                        }
                    }
                }
                return;
            }
        }
    }
}
