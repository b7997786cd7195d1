/*
 * Handles a tap on the evaluation screen in one of three ways, chosen by the action code given at
 * construction: going back, retrying the submission, or gathering the screen's answers and
 * submitting them. To submit, it reads the store and delivery radio groups only when they are
 * visible. It copies each per-item radio group's selections into the view model and stores the
 * collected evaluations on the view model. It then calls one of two submit methods, depending on
 * whether a delivery rating is present.
 */
package evaluation;

import android.view.View;

import androidx.lifecycle.r_2;

import com.google.android.material.textfield.TextInputEditText;
import com.garritra.R;
import com.garritra.models.ItemEvaluation;
import com.garritra.models.Order;
import com.garritra.models.StoreOrDeliveryEvaluation;
import com.garritra.ui.enhancedEvaluation.EnhancedEvaluationActivity;
import com.garritra.widget.EnhancedEvaluationRadioGroup;

import collections.ListUtils;

import java.util.List;
import java.util.Map;

/**
 * Each instance serves one button, and its fixed action code decides the behaviour of every click.
 */
public final class EvaluationClickListener implements View.OnClickListener {
    public final EnhancedEvaluationActivity activity;
    public final int action;

    // 0: go back, 1: retry, otherwise: submit the evaluation
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                EnhancedEvaluationActivity activity = this.activity;
                activity.onBackPressed();
                return;
            }
            case 1: {
                EnhancedEvaluationActivity activity = this.activity;
                EnhancedEvaluationViewModel viewModel = activity.viewModel;
                viewModel.submitEvaluation();
                return;
            }
            default: {
                EnhancedEvaluationActivity activity = this.activity;
                View storeGroup = (EnhancedEvaluationRadioGroup) activity.findCachedView(R.id.storeEvaluationGroup);
                // A hidden store group gives null. A visible one gives its selected keys as a list
                // plus the free text of otherAspectsValue.
                StoreOrDeliveryEvaluation storeEvaluation = storeGroup.getVisibility() == View.VISIBLE
                        ? new StoreOrDeliveryEvaluation(ListUtils.toList(((EnhancedEvaluationRadioGroup) activity.findCachedView(R.id.storeEvaluationGroup))
                        .getSelectedList().keySet()),
                        String.valueOf(((TextInputEditText) activity.findCachedView(R.id.otherAspectsValue)).getText())) : null;
                View deliveryGroup = (EnhancedEvaluationRadioGroup) activity.findCachedView(R.id.deliveryEvaluationGroup);
                // This reads the same otherAspectsValue field as the store evaluation, so when
                // both groups are visible they carry identical text.
                StoreOrDeliveryEvaluation deliveryEvaluation = deliveryGroup.getVisibility() == View.VISIBLE
                        ? new StoreOrDeliveryEvaluation(ListUtils.toList(((EnhancedEvaluationRadioGroup) activity.findCachedView(R.id.deliveryEvaluationGroup))
                        .getSelectedList().keySet()),
                        String.valueOf(((TextInputEditText) activity.findCachedView(R.id.otherAspectsValue)).getText())) : null;
                EnhancedEvaluationViewModel viewModel = activity.viewModel;
                if (!viewModel.radioGroups.isEmpty()) {
                    EnhancedEvaluationViewModel groupsViewModel = activity.viewModel;
                    // Each map key is an int that is handed to updateItemEvaluation as is, with
                    // two empty strings and the keys selected in that group.
                    for (Map.Entry<Integer, EnhancedEvaluationRadioGroup> entry : groupsViewModel.radioGroups.entrySet()) {
                        EnhancedEvaluationViewModel itemViewModel = activity.viewModel;
                        itemViewModel.updateItemEvaluation(entry.getKey().intValue(), "", "",
                                ListUtils.toList(entry.getValue().getSelectedList().keySet()));
                    }
                }
                EnhancedEvaluationViewModel submitViewModel = activity.viewModel;
                r_2<Order> order = submitViewModel.order;
                String rating = activity.rating;
                String deliveryRating = activity.deliveryRating;
                String body = activity.body;
                List<ItemEvaluation> items = submitViewModel.evaluations;
                // The three evaluations are stored on the view model before submitting, because
                // the submit calls below take only the order, the ratings and the body as
                // arguments.
                submitViewModel.storeEvaluation = storeEvaluation;
                submitViewModel.deliveryEvaluation = deliveryEvaluation;
                submitViewModel.itemEvaluations = items;
                // deliveryRating must be non-null here. An empty string such as "" chooses the
                // order-only submission, while any non-empty value, even a single space, chooses
                // the delivery submission.
                if (deliveryRating.length() != 0) {
                    submitViewModel.submitDeliveryEvaluation(order, rating, deliveryRating, body);
                } else {
                    submitViewModel.submitOrderEvaluation(order, rating, body);
                }
                return;
            }
        }
    }

    /**
     * Action 0 means back and 1 means retry; any other value means submit.
     */
    public EvaluationClickListener(EnhancedEvaluationActivity enhancedEvaluationActivity, int i) {
        this.action = i;
        this.activity = enhancedEvaluationActivity;
    }
}
