/*
 * Handles the submit click of a rating dialog. It reads the selected radio buttons, then either
 * sends the evaluation to the CheckoutViewModel or opens a detailed evaluation for the order, and
 * finally dismisses the dialog. The constructor used sets the variant: variant 0 needs both an
 * order rating and a delivery rating, and variant 1 needs only an order rating. Rating strings
 * come from ValueUtils.getSelectedEvaluationType, and the order for the detailed path is read from
 * lastOrder.d().
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import app.callbacks.CheckoutViewModel;
import app.common.ValueUtils;
import checks.Checks;
import com.garritra.R;
import com.garritra.models.EvaluationType;
import com.garritra.models.Order;
import androidx.appcompat.app.AlertDialog;

public final class RatingSubmitListener implements View.OnClickListener {
	/**
	 * Set only by the constructor; it selects the branch taken in onClick.
	 */
	public final int variant;
	public final Context context;
	public final AlertDialog dialog;
	public final CheckoutViewModel viewModel;
	public final androidx.lifecycle.r_2 lastOrder;
	public final View dialogView;

	/**
	 * Sets variant 0. It differs from the other constructor only in that dialog comes before
	 * viewModel in the parameter list.
	 */
	public RatingSubmitListener(View dialogView, androidx.lifecycle.r_2 lastOrder, AlertDialog dialog, CheckoutViewModel viewModel, Context context) {
		this.variant = 0;
		this.dialogView = dialogView;
		this.lastOrder = lastOrder;
		this.dialog = dialog;
		this.viewModel = viewModel;
		this.context = context;
	}

	/**
	 * Sets variant 1. Here viewModel comes before dialog, which is the only thing that tells the
	 * two constructors apart.
	 */
	public RatingSubmitListener(View dialogView, androidx.lifecycle.r_2 lastOrder, CheckoutViewModel viewModel, AlertDialog dialog, Context context) {
		this.variant = 1;
		this.dialogView = dialogView;
		this.lastOrder = lastOrder;
		this.viewModel = viewModel;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		switch (variant) {
			case 0:
				{
					View dialogView = this.dialogView;
					androidx.lifecycle.r_2 lastOrder = this.lastOrder;
					AlertDialog dialog = this.dialog;
					CheckoutViewModel viewModel = this.viewModel;
					Context context = this.context;
					Checks.checkParameterNotNull(lastOrder, "$lastOrder");
					Checks.checkParameterNotNull(dialog, "$this_apply");
					Checks.checkParameterNotNull(viewModel, "$viewModel");
					Checks.checkParameterNotNull(context, "$context");
					// If either group has nothing checked, no evaluation is sent or opened, and
					// the click only dismisses the dialog.
					if (((RadioGroup) dialogView.findViewById(R.id.ratingGroup)).getCheckedRadioButtonId() != -1
							&& ((RadioGroup) dialogView.findViewById(R.id.deliveryRatingGroup)).getCheckedRadioButtonId() != -1) {
						// The delivery rating is tested first, so a negative or neutral delivery
						// rating wins over any order rating.
						switch (((RadioGroup) dialogView.findViewById(R.id.deliveryRatingGroup)).getCheckedRadioButtonId()) {
							// A negative or neutral delivery rating opens the detailed evaluation.
							case R.id.deliveryNegativeImage:
							case R.id.deliveryNeutralImage:
								{
									// The value from d() is cast to Order. When it is null nothing
									// is opened, but the dialog is still dismissed below.
									Order order = (Order) lastOrder.d();
									if (order != null) {
										RadioGroup ratingGroup = (RadioGroup) dialogView.findViewById(R.id.ratingGroup);
										Checks.checkExpressionNotNull(ratingGroup, "view.ratingGroup");
										String rating = ValueUtils.getSelectedEvaluationType(ratingGroup);
										RadioGroup deliveryRatingGroup = (RadioGroup) dialogView.findViewById(R.id.deliveryRatingGroup);
										Checks.checkExpressionNotNull(deliveryRatingGroup, "view.deliveryRatingGroup");
										viewModel.openEnhancedEvaluation(context, order, rating, ValueUtils.getSelectedEvaluationType(deliveryRatingGroup), "");
									}
									break;
								}
							default:
								{
									// Reached for any delivery button other than negative or
									// neutral; the order rating then decides. For example, order
									// positive with delivery positive submits, while order neutral
									// with delivery positive opens the detailed evaluation.
									RadioGroup dialogRatingGroup = (RadioGroup) dialog.findViewById(R.id.ratingGroup);
									Checks.checkExpressionNotNull(dialogRatingGroup, "ratingGroup");
									// Positive ratings on both are submitted directly.
									if (ValueUtils.getSelectedEvaluationType(dialogRatingGroup).equals(EvaluationType.POSITIVE.toString())) {
										// Both ratings are read again from dialogView.
										// submitDeliveryEvaluation receives the lastOrder holder
										// itself, not the Order from d(), plus an empty trailing
										// string.
										RadioGroup ratingGroup = (RadioGroup) dialogView.findViewById(R.id.ratingGroup);
										Checks.checkExpressionNotNull(ratingGroup, "view.ratingGroup");
										String rating = ValueUtils.getSelectedEvaluationType(ratingGroup);
										RadioGroup deliveryRatingGroup = (RadioGroup) dialogView.findViewById(R.id.deliveryRatingGroup);
										Checks.checkExpressionNotNull(deliveryRatingGroup, "view.deliveryRatingGroup");
										viewModel.submitDeliveryEvaluation(lastOrder, rating, ValueUtils.getSelectedEvaluationType(deliveryRatingGroup), "");
										break;
									}
									Order order = (Order) lastOrder.d();
									if (order != null) {
										RadioGroup ratingGroup = (RadioGroup) dialogView.findViewById(R.id.ratingGroup);
										Checks.checkExpressionNotNull(ratingGroup, "view.ratingGroup");
										String rating = ValueUtils.getSelectedEvaluationType(ratingGroup);
										RadioGroup deliveryRatingGroup = (RadioGroup) dialogView.findViewById(R.id.deliveryRatingGroup);
										Checks.checkExpressionNotNull(deliveryRatingGroup, "view.deliveryRatingGroup");
										viewModel.openEnhancedEvaluation(context, order, rating, ValueUtils.getSelectedEvaluationType(deliveryRatingGroup), "");
									}
									break;
								}
						}
					}
					// Runs on every path through variant 0, including an unchecked group or a null
					// order.
					dialog.dismiss();
					return;
				}
			default:
				{
					View dialogView = this.dialogView;
					androidx.lifecycle.r_2 lastOrder = this.lastOrder;
					CheckoutViewModel viewModel = this.viewModel;
					AlertDialog dialog = this.dialog;
					Context context = this.context;
					Checks.checkParameterNotNull(lastOrder, "$lastOrder");
					Checks.checkParameterNotNull(viewModel, "$viewModel");
					Checks.checkParameterNotNull(dialog, "$this_apply");
					Checks.checkParameterNotNull(context, "$context");
					// Variant 1 needs only ratingGroup; with nothing checked, the click just
					// dismisses.
					if (((RadioGroup) dialogView.findViewById(R.id.ratingGroup)).getCheckedRadioButtonId() != -1) {
						int checkedRadioButtonId = ((RadioGroup) dialogView.findViewById(R.id.ratingGroup))
								.getCheckedRadioButtonId();
						// A negative or neutral rating opens the detailed evaluation.
						if (checkedRadioButtonId != R.id.negativeImage && checkedRadioButtonId != R.id.neutralImage) {
							// Any other checked button, not only the positive one, is submitted
							// directly with submitOrderEvaluation.
							RadioGroup ratingGroup = (RadioGroup) dialogView.findViewById(R.id.ratingGroup);
							Checks.checkExpressionNotNull(ratingGroup, "view.ratingGroup");
							viewModel.submitOrderEvaluation(lastOrder, ValueUtils.getSelectedEvaluationType(ratingGroup), "");
						} else {
							// Empty strings fill the two positions where variant 0 passes the
							// delivery rating and its trailing string. A null Order skips the
							// call.
							Order order = (Order) lastOrder.d();
							if (order != null) {
								RadioGroup ratingGroup = (RadioGroup) dialogView.findViewById(R.id.ratingGroup);
								Checks.checkExpressionNotNull(ratingGroup, "view.ratingGroup");
								viewModel.openEnhancedEvaluation(context, order, ValueUtils.getSelectedEvaluationType(ratingGroup), "", "");
							}
						}
					}
					// As in variant 0, dismissal follows every outcome of the branch above.
					dialog.dismiss();
					return;
				}
		}
	}
}
