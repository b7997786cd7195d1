/*
 * Handles clicks on the feedback screen with one listener class, whose action number is fixed at
 * construction and picks the behaviour. Actions 0 and 1 switch between the complaint and
 * suggestion choices, action 2 submits the feedback, action 3 reloads placed orders for the chosen
 * topic, and any other number asks the activity for a location. Each branch reads views through
 * activity.findCachedView and reads state from the activity's viewModel and topicMap, so both must
 * be set before a click arrives. Submission turns the selected topic into a store, delivery or
 * order request by comparing the topic spinner's position with a key's position in topicMap.
 */
package app.feedback;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.garritra.R;
import com.garritra.models.Order;
import com.garritra.models.OrderType;
import com.garritra.models.Store;
import com.garritra.ui.feedback.FeedbackActivity;
import com.garritra.widget.MaterialSpinner;

import collections.ListUtils;

import java.util.List;
import java.util.Map;

import runtime.Checks;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch; any value other than 0 to 3 falls to the default location request.
     */
    public final int action;
    /**
     * Screen whose views, viewModel and topicMap are read on every click; the listener keeps it
     * for its whole lifetime.
     */
    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity feedbackActivity, int action) {
        this.action = action;
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        // The same class serves several buttons, so the branch comes from the stored action and
        // not from the clicked view.
        switch (this.action) {
            // Complaint chosen: both choices are set explicitly, so exactly one stays checked
            // however the views stood before.
            case 0:
                Checks.checkNotNullParameter(activity, "this$0");
                ((AppCompatCheckedTextView) activity.findCachedView(R.id.suggestion)).setChecked(false);
                ((AppCompatCheckedTextView) activity.findCachedView(R.id.complaint)).setChecked(true);
                FeedbackViewModel feedbackViewModel = activity.viewModel;
                if (feedbackViewModel != null) {
                    // True is passed to submitEnabled after every change of choice, so the state
                    // that depends on the feedback type is refreshed.
                    feedbackViewModel.submitEnabled.j(true);
                    return;
                } else {
                    // If this helper returns, throw null still raises a NullPointerException, so a
                    // missing viewModel never lets a click pass silently.
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            // Mirror of action 0 with the roles swapped: suggestion becomes checked and complaint
            // unchecked.
            case 1:
                Checks.checkNotNullParameter(activity, "this$0");
                ((AppCompatCheckedTextView) activity.findCachedView(R.id.complaint)).setChecked(false);
                ((AppCompatCheckedTextView) activity.findCachedView(R.id.suggestion)).setChecked(true);
                FeedbackViewModel feedbackViewModel2 = activity.viewModel;
                if (feedbackViewModel2 != null) {
                    feedbackViewModel2.submitEnabled.j(true);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            // Submit: the type is taken from the checked choice. Complaint wins if both are
            // somehow checked, and if neither is checked the method returns at once without
            // submitting.
            case 2:
                Checks.checkNotNullParameter(activity, "this$0");
                String feedbackType;
                if (((AppCompatCheckedTextView) activity.findCachedView(R.id.complaint)).isChecked()) {
                    feedbackType = "complaint";
                } else if (!((AppCompatCheckedTextView) activity.findCachedView(R.id.suggestion)).isChecked()) {
                    return;
                } else {
                    feedbackType = "suggestion";
                }
                // The spinner position is matched against each key's index in topicMap's key set.
                // For example, if "delivery" sits at index 1 of the key set and position 1 is
                // selected, the delivery branch runs.
                int selectedPosition = ((MaterialSpinner) activity.findCachedView(R.id.topic)).getSelectedPosition();
                Map<String, String> map = activity.topicMap;
                Integer relatedId = null;
                if (map != null) {
                    // Store topic: the message text is read and the selected entry of the stores
                    // spinner supplies the related id.
                    if (selectedPosition == ListUtils.indexOf(map.keySet(), "store")) {
                        FeedbackViewModel feedbackViewModel3 = activity.viewModel;
                        if (feedbackViewModel3 != null) {
                            String message = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.message)).getText());
                            FeedbackViewModel feedbackViewModel4 = activity.viewModel;
                            if (feedbackViewModel4 != null) {
                                // If the stores list is null, or the picked entry is null,
                                // relatedId stays null and the feedback is still submitted without
                                // a store.
                                List<Store> storeList = feedbackViewModel4.stores.d();
                                if (storeList != null) {
                                    Store store = storeList.get(((MaterialSpinner) activity.findCachedView(R.id.stores)).getSelectedPosition());
                                    if (store != null) {
                                        relatedId = store.getId();
                                    }
                                }
                                // For the store topic, the store id goes into the last argument
                                // and the fourth argument is null.
                                feedbackViewModel3.submitFeedback(feedbackType, "store", message, null, relatedId);
                                return;
                            }
                            Checks.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Checks.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else {
                        Map<String, String> map2 = activity.topicMap;
                        if (map2 != null) {
                            // Delivery topic: the selected entry of the orders spinner gives the
                            // id. It is held in the same relatedId variable but passed in a
                            // different argument slot.
                            if (selectedPosition == ListUtils.indexOf(map2.keySet(), "delivery")) {
                                FeedbackViewModel feedbackViewModel5 = activity.viewModel;
                                if (feedbackViewModel5 != null) {
                                    String message2 = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.message)).getText());
                                    FeedbackViewModel feedbackViewModel6 = activity.viewModel;
                                    if (feedbackViewModel6 != null) {
                                        List<Order> orderList = feedbackViewModel6.orders.d();
                                        if (orderList != null) {
                                            Order order = orderList.get(((MaterialSpinner) activity.findCachedView(R.id.orders)).getSelectedPosition());
                                            if (order != null) {
                                                relatedId = order.getId();
                                            }
                                        }
                                        // For the delivery topic, the order id goes into the
                                        // fourth argument and the last argument is null, the
                                        // reverse of the store case.
                                        feedbackViewModel5.submitFeedback(feedbackType, "delivery", message2, relatedId, null);
                                        return;
                                    }
                                    Checks.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                Checks.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            } else {
                                Map<String, String> map3 = activity.topicMap;
                                if (map3 != null) {
                                    // Order topic: both slots are filled from the same selected
                                    // order, so the orders list is looked up twice.
                                    if (selectedPosition == ListUtils.indexOf(map3.keySet(), "order")) {
                                        FeedbackViewModel feedbackViewModel7 = activity.viewModel;
                                        if (feedbackViewModel7 != null) {
                                            String message3 = String.valueOf(((TextInputEditText) activity.findCachedView(R.id.message)).getText());
                                            FeedbackViewModel feedbackViewModel8 = activity.viewModel;
                                            if (feedbackViewModel8 != null) {
                                                List<Order> orderList2 = feedbackViewModel8.orders.d();
                                                Order order2;
                                                // Order id for the fourth argument, or null when the
                                                // list or the selected entry is null.
                                                Integer id = (orderList2 == null || (order2 = orderList2.get(((MaterialSpinner) activity.findCachedView(R.id.orders)).getSelectedPosition())) == null) ? null : order2.getId();
                                                FeedbackViewModel feedbackViewModel9 = activity.viewModel;
                                                if (feedbackViewModel9 != null) {
                                                    List<Order> orderList3 = feedbackViewModel9.orders.d();
                                                    if (orderList3 != null) {
                                                        Order order3 = orderList3.get(((MaterialSpinner) activity.findCachedView(R.id.orders)).getSelectedPosition());
                                                        if (order3 != null) {
                                                            // The order's store id, not the order id, goes into
                                                            // the last argument.
                                                            relatedId = order3.getStoreId();
                                                        }
                                                    }
                                                    feedbackViewModel7.submitFeedback(feedbackType, "order", message3, id, relatedId);
                                                    return;
                                                }
                                                Checks.throwUninitializedPropertyAccessException("viewModel");
                                                throw null;
                                            }
                                            Checks.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        Checks.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                    // If the topic position matches none of the "store",
                                    // "delivery" or "order" keys, nothing is submitted.
                                    return;
                                } else {
                                    Checks.throwUninitializedPropertyAccessException("topicMap");
                                    throw null;
                                }
                            }
                        } else {
                            Checks.throwUninitializedPropertyAccessException("topicMap");
                            throw null;
                        }
                    }
                } else {
                    Checks.throwUninitializedPropertyAccessException("topicMap");
                    throw null;
                }
            // Reload of placed orders, attached as the retry action of the error view by
            // FeedbackObserver action 3.
            case 3:
                Checks.checkNotNullParameter(activity, "this$0");
                Map<String, String> map4 = activity.topicMap;
                if (map4 != null) {
                    ListUtils.indexOf(map4.keySet(), "delivery");
                    Map<String, String> map5 = activity.topicMap;
                    if (map5 != null) {
                        ListUtils.indexOf(map5.keySet(), "order");
                        FeedbackViewModel feedbackViewModel10 = activity.viewModel;
                        if (feedbackViewModel10 != null) {
                            int selectedPosition2 = ((MaterialSpinner) activity.findCachedView(R.id.topic)).getSelectedPosition();
                            Map<String, String> map6 = activity.topicMap;
                            if (map6 != null) {
                                // Only a topic at the "delivery" key loads DELIVERY orders; every
                                // other topic, including "order", loads EAT_IN.
                                feedbackViewModel10.loadPlacedOrders(selectedPosition2 == ListUtils.indexOf(map6.keySet(), "delivery") ? OrderType.DELIVERY : OrderType.EAT_IN);
                                return;
                            } else {
                                Checks.throwUninitializedPropertyAccessException("topicMap");
                                throw null;
                            }
                        } else {
                            Checks.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitializedPropertyAccessException("topicMap");
                        throw null;
                    }
                } else {
                    Checks.throwUninitializedPropertyAccessException("topicMap");
                    throw null;
                }
            // Attached as the retry action of the error view by FeedbackObserver's default branch;
            // it asks the activity for a location again.
            default:
                Checks.checkNotNullParameter(activity, "this$0");
                activity.requestLocation();
                return;
        }
    }
}
