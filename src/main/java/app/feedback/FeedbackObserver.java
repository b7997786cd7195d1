/*
 * Reacts to feedback-screen data and events with one class whose action number, fixed at
 * construction, decides what a delivered value does. Through onChanged, actions 0 to 12 and a
 * default handle a finished submission, order and store lists, empty, error, loading and
 * connection flags, and topic switches. Most of these work by choosing which of the orders
 * spinner, stores spinner, message input, empty-orders text and error view are shown, and the
 * error views get a FeedbackClickListener as their retry action. onSuccess takes a location, which
 * may be null, and asks the viewModel for nearby stores. The activity's viewModel and topicMap
 * must be set before values arrive, or a branch ends in an exception.
 */
package app.feedback;

import android.location.Location;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.r_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garritra.R;
import com.garritra.models.Feedback;
import com.garritra.models.Order;
import com.garritra.models.OrderType;
import com.garritra.models.Store;
import com.garritra.ui.feedback.FeedbackActivity;
import com.garritra.widget.MaterialSpinner;

import adapters.StringSpinnerAdapter;
import app.listeners.DialogHelper;
import app.ui.AppUtils;
import app.ui.ViewHelper;
import app.util.text.StringUtils;

import core.VoidResult;

import collections.CollectionUtils;
import collections.ListUtils;

import runtime.Checks;

import callbacks.ValueListener;

import tasks.SuccessListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FeedbackObserver implements Observer, ValueListener, SuccessListener {
    /**
     * Picks the branch in onChanged and in onSuccess; in onSuccess only 14 is named, and every
     * other value runs the same code.
     */
    public final int action;
    /**
     * Screen whose views are shown or hidden and whose viewModel and topicMap are read for every
     * delivered value.
     */
    public final FeedbackActivity activity;

    public FeedbackObserver(FeedbackActivity feedbackActivity, int action) {
        this.action = action;
        this.activity = feedbackActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Starts true; only action 4 reads it, and there each failed condition turns it to false
        // before the save button is updated.
        boolean enabled = true;
        switch (this.action) {
            // Submission finished: the save view gets a posted layout pass, then the screen closes
            // with result code -1, which is Android's RESULT_OK.
            case 0:
                Feedback feedback = (Feedback) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findCachedView(R.id.save);
                Checks.checkNotNullExpressionValue(appCompatTextView, "save");
                ViewHelper.postLayout(appCompatTextView);
                activity.setResult(-1);
                activity.finish();
                return;
            // Orders list arrived: each order becomes a label, the list is shown in the orders
            // spinner, and the screen switches to the orders-plus-message layout. Visibility 8 is
            // View.GONE and 0 is View.VISIBLE.
            case 1:
                List list2 = (List) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                TextView textView = (TextView) activity.findCachedView(R.id.emptyOrdersMessage);
                Checks.checkNotNullExpressionValue(textView, "emptyOrdersMessage");
                textView.setVisibility(8);
                // The resource flag for right-to-left layouts is passed to the date formatter so
                // dates follow the layout's direction.
                boolean rightToLeft = activity.getResources().getBoolean(R.bool.is_right_to_left);
                Checks.checkNotNullExpressionValue(list2, "it");
                // The list is sized from the incoming collection, with 10 as the fallback
                // CollectionUtils uses when no size is known.
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list2, 10));
                for (Order order : (List<Order>) list2) {
                    Object[] formatArgs = new Object[3];
                    Date createdAt = order.getCreatedAt();
                    // A missing creation date gives null in both the date and the time slots,
                    // which is passed as is into the order_name format.
                    formatArgs[0] = createdAt != null ? AppUtils.formatDate(createdAt, rightToLeft) : null;
                    Date createdAt2 = order.getCreatedAt();
                    formatArgs[1] = createdAt2 != null ? AppUtils.formatTime12h(createdAt2) : null;
                    formatArgs[2] = order.getOrderNo();
                    arrayList.add(activity.getString(R.string.order_name, formatArgs));
                }
                // A new adapter replaces the old one on every update, so earlier labels are
                // dropped.
                StringSpinnerAdapter stringSpinnerAdapter = new StringSpinnerAdapter(activity, arrayList);
                ((MaterialSpinner) activity.findCachedView(R.id.orders)).setAdapter(stringSpinnerAdapter);
                TextInputLayout textInputLayout = (TextInputLayout) activity.findCachedView(R.id.inputMessage);
                Checks.checkNotNullExpressionValue(textInputLayout, "inputMessage");
                textInputLayout.setVisibility(0);
                MaterialSpinner materialSpinner = (MaterialSpinner) activity.findCachedView(R.id.orders);
                Checks.checkNotNullExpressionValue(materialSpinner, "orders");
                materialSpinner.setVisibility(0);
                MaterialSpinner materialSpinner2 = (MaterialSpinner) activity.findCachedView(R.id.stores);
                Checks.checkNotNullExpressionValue(materialSpinner2, "stores");
                materialSpinner2.setVisibility(8);
                View findCachedView = activity.findCachedView(R.id.errorView);
                Checks.checkNotNullExpressionValue(findCachedView, "errorView");
                findCachedView.setVisibility(8);
                return;
            // No orders to show: every input part is hidden and only the empty-orders text is
            // visible; the Boolean value itself is not read.
            case 2:
                Boolean bool = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                MaterialSpinner materialSpinner3 = (MaterialSpinner) activity.findCachedView(R.id.orders);
                Checks.checkNotNullExpressionValue(materialSpinner3, "orders");
                materialSpinner3.setVisibility(8);
                TextInputLayout textInputLayout2 = (TextInputLayout) activity.findCachedView(R.id.inputMessage);
                Checks.checkNotNullExpressionValue(textInputLayout2, "inputMessage");
                textInputLayout2.setVisibility(8);
                MaterialSpinner materialSpinner4 = (MaterialSpinner) activity.findCachedView(R.id.stores);
                Checks.checkNotNullExpressionValue(materialSpinner4, "stores");
                materialSpinner4.setVisibility(8);
                View findCachedView2 = activity.findCachedView(R.id.errorView);
                Checks.checkNotNullExpressionValue(findCachedView2, "errorView");
                findCachedView2.setVisibility(8);
                TextView textView2 = (TextView) activity.findCachedView(R.id.emptyOrdersMessage);
                Checks.checkNotNullExpressionValue(textView2, "emptyOrdersMessage");
                textView2.setVisibility(0);
                return;
            // Error flag: when true, all content is hidden and the error view is shown, with its
            // button wired to FeedbackClickListener action 3, which reloads placed orders. When
            // false, only the error view is hidden.
            case 3:
                Boolean bool2 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullExpressionValue(bool2, "it");
                if (bool2) {
                    MaterialSpinner materialSpinner5 = (MaterialSpinner) activity.findCachedView(R.id.orders);
                    Checks.checkNotNullExpressionValue(materialSpinner5, "orders");
                    materialSpinner5.setVisibility(8);
                    TextView textView3 = (TextView) activity.findCachedView(R.id.emptyOrdersMessage);
                    Checks.checkNotNullExpressionValue(textView3, "emptyOrdersMessage");
                    textView3.setVisibility(8);
                    TextInputLayout textInputLayout3 = (TextInputLayout) activity.findCachedView(R.id.inputMessage);
                    Checks.checkNotNullExpressionValue(textInputLayout3, "inputMessage");
                    textInputLayout3.setVisibility(8);
                    MaterialSpinner materialSpinner6 = (MaterialSpinner) activity.findCachedView(R.id.stores);
                    Checks.checkNotNullExpressionValue(materialSpinner6, "stores");
                    materialSpinner6.setVisibility(8);
                    View findCachedView3 = activity.findCachedView(R.id.errorView);
                    ((AppCompatTextView) findCachedView3.findViewById(R.id.errorBtn)).setOnClickListener(new FeedbackClickListener(activity, 3));
                    findCachedView3.setVisibility(0);
                    return;
                }
                View findCachedView4 = activity.findCachedView(R.id.errorView);
                Checks.checkNotNullExpressionValue(findCachedView4, "errorView");
                findCachedView4.setVisibility(8);
                return;
            // Recomputes whether save is enabled. Loading must equal FALSE, so a null value
            // disables it. The message must be non-empty, one feedback type must be checked, and
            // the topic needs a selection in its spinner: stores for "store", orders for
            // "delivery" or "order".
            case 4:
                Boolean bool3 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) activity.findCachedView(R.id.save);
                FeedbackViewModel feedbackViewModel = activity.viewModel;
                if (feedbackViewModel != null) {
                    if (Checks.areEqual(feedbackViewModel.loading.d(), Boolean.FALSE)) {
                        CharSequence text = ((TextInputEditText) activity.findCachedView(R.id.message)).getText();
                        if ((text != null && text.length() != 0) && (((AppCompatCheckedTextView) activity.findCachedView(R.id.suggestion)).isChecked() || ((AppCompatCheckedTextView) activity.findCachedView(R.id.complaint)).isChecked())) {
                            int selectedPosition = ((MaterialSpinner) activity.findCachedView(R.id.topic)).getSelectedPosition();
                            Map<String, String> map = activity.topicMap;
                            if (map != null) {
                                // Each test sets enabled to false only when the topic matches none
                                // of the three keys with a selection. For example, with the
                                // "order" topic and the orders spinner at -1, the first two tests
                                // fail on the topic and the third fails on the position, so save
                                // is disabled.
                                if (selectedPosition != ListUtils.indexOf(map.keySet(), "store") || ((MaterialSpinner) activity.findCachedView(R.id.stores)).getSelectedPosition() <= -1) {
                                    int selectedPosition2 = ((MaterialSpinner) activity.findCachedView(R.id.topic)).getSelectedPosition();
                                    Map<String, String> map2 = activity.topicMap;
                                    if (map2 != null) {
                                        if (selectedPosition2 != ListUtils.indexOf(map2.keySet(), "delivery") || ((MaterialSpinner) activity.findCachedView(R.id.orders)).getSelectedPosition() <= -1) {
                                            int selectedPosition3 = ((MaterialSpinner) activity.findCachedView(R.id.topic)).getSelectedPosition();
                                            Map<String, String> map3 = activity.topicMap;
                                            if (map3 != null) {
                                                if (selectedPosition3 != ListUtils.indexOf(map3.keySet(), "order") || ((MaterialSpinner) activity.findCachedView(R.id.orders)).getSelectedPosition() <= -1) {
                                                    enabled = false;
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
                                }
                            } else {
                                Checks.throwUninitializedPropertyAccessException("topicMap");
                                throw null;
                            }
                        } else {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                    // The same save view is enabled or disabled on every path that does not throw.
                    appCompatTextView2.setEnabled(enabled);
                    return;
                }
                Checks.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            // Loading flag: the progress bar is shown while true and hidden otherwise. After that,
            // true is passed to submitEnabled whatever the flag was.
            case 5:
                Boolean bool4 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullExpressionValue(bool4, "it");
                if (bool4) {
                    ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    Checks.checkNotNullExpressionValue(progressBar, "progressBar");
                    progressBar.setVisibility(0);
                } else {
                    ProgressBar progressBar2 = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    Checks.checkNotNullExpressionValue(progressBar2, "progressBar");
                    progressBar2.setVisibility(8);
                }
                FeedbackViewModel feedbackViewModel2 = activity.viewModel;
                if (feedbackViewModel2 != null) {
                    feedbackViewModel2.submitEnabled.j(true);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            // Connection error: an info dialog with the connection message is shown only when the
            // value is true; false does nothing.
            case 6:
                Boolean bool5 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullExpressionValue(bool5, "it");
                if (bool5) {
                    String string = activity.getString(R.string.error_connection_put_user_data);
                    Checks.checkNotNullExpressionValue(string, "getString(R.string.error_connection_put_user_data)");
                    DialogHelper.instance.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            // Only a true value triggers back navigation; false leaves the screen open.
            case 7:
                Boolean bool6 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullExpressionValue(bool6, "it");
                if (bool6) {
                    activity.onBackPressed();
                    return;
                }
                return;
            // A location request starts first, then true is passed to loading. The incoming
            // Boolean is not read.
            case 8:
                Boolean bool7 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                activity.requestLocation();
                FeedbackViewModel feedbackViewModel3 = activity.viewModel;
                if (feedbackViewModel3 != null) {
                    feedbackViewModel3.loading.j(true);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            // Delivery topic chosen: delivery orders are requested, and the orders spinner and
            // message input are shown in place of the stores spinner.
            case 9:
                Boolean bool8 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                FeedbackViewModel feedbackViewModel4 = activity.viewModel;
                if (feedbackViewModel4 != null) {
                    feedbackViewModel4.loadPlacedOrders(OrderType.DELIVERY);
                    MaterialSpinner materialSpinner7 = (MaterialSpinner) activity.findCachedView(R.id.stores);
                    Checks.checkNotNullExpressionValue(materialSpinner7, "stores");
                    materialSpinner7.setVisibility(8);
                    MaterialSpinner materialSpinner8 = (MaterialSpinner) activity.findCachedView(R.id.orders);
                    Checks.checkNotNullExpressionValue(materialSpinner8, "orders");
                    materialSpinner8.setVisibility(0);
                    TextInputLayout textInputLayout4 = (TextInputLayout) activity.findCachedView(R.id.inputMessage);
                    Checks.checkNotNullExpressionValue(textInputLayout4, "inputMessage");
                    textInputLayout4.setVisibility(0);
                    return;
                }
                Checks.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            // Requests placed orders with a null order type; the viewModel decides what null
            // means.
            case 10:
                Boolean bool9 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                FeedbackViewModel feedbackViewModel5 = activity.viewModel;
                if (feedbackViewModel5 != null) {
                    feedbackViewModel5.loadPlacedOrders(null);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            // Hides the stores and orders spinners, the empty-orders text and the message input,
            // leaving only the topic and type choices.
            case 11:
                Boolean bool10 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                MaterialSpinner materialSpinner9 = (MaterialSpinner) activity.findCachedView(R.id.stores);
                Checks.checkNotNullExpressionValue(materialSpinner9, "stores");
                materialSpinner9.setVisibility(8);
                MaterialSpinner materialSpinner10 = (MaterialSpinner) activity.findCachedView(R.id.orders);
                Checks.checkNotNullExpressionValue(materialSpinner10, "orders");
                materialSpinner10.setVisibility(8);
                TextView textView4 = (TextView) activity.findCachedView(R.id.emptyOrdersMessage);
                Checks.checkNotNullExpressionValue(textView4, "emptyOrdersMessage");
                textView4.setVisibility(8);
                TextInputLayout textInputLayout5 = (TextInputLayout) activity.findCachedView(R.id.inputMessage);
                Checks.checkNotNullExpressionValue(textInputLayout5, "inputMessage");
                textInputLayout5.setVisibility(8);
                return;
            // Stores list arrived: each store becomes a "name, city" label in the language picked
            // from the default locale, and the stores layout is shown.
            case 12:
                List list3 = (List) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                // Arabic fields are chosen when the default locale's language equals "ar"; any
                // other language uses the English fields.
                boolean isArabic = StringUtils.equals(Locale.getDefault().getLanguage(), "ar", true);
                Checks.checkNotNullExpressionValue(list3, "it");
                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(list3, 10));
                for (Store store2 : (List<Store>) list3) {
                    String name;
                    if (isArabic) {
                        name = store2.getNameAr();
                    } else {
                        name = store2.getNameEn();
                    }
                    // A missing name or city becomes an empty string, so a store with nameEn
                    // "Main" and no cityEn shows as "Main, ".
                    if (name == null) {
                        name = "";
                    }
                    String city;
                    if (isArabic) {
                        city = store2.getCityAr();
                    } else {
                        city = store2.getCityEn();
                    }
                    if (city == null) {
                        city = "";
                    }
                    arrayList2.add(name + ", " + city);
                }
                // A new adapter replaces the old one, so the store positions used by
                // FeedbackClickListener match this list's order.
                StringSpinnerAdapter stringSpinnerAdapter2 = new StringSpinnerAdapter(activity, arrayList2);
                ((MaterialSpinner) activity.findCachedView(R.id.stores)).setAdapter(stringSpinnerAdapter2);
                MaterialSpinner materialSpinner11 = (MaterialSpinner) activity.findCachedView(R.id.stores);
                Checks.checkNotNullExpressionValue(materialSpinner11, "stores");
                materialSpinner11.setVisibility(0);
                MaterialSpinner materialSpinner12 = (MaterialSpinner) activity.findCachedView(R.id.orders);
                Checks.checkNotNullExpressionValue(materialSpinner12, "orders");
                materialSpinner12.setVisibility(8);
                TextInputLayout textInputLayout6 = (TextInputLayout) activity.findCachedView(R.id.inputMessage);
                Checks.checkNotNullExpressionValue(textInputLayout6, "inputMessage");
                textInputLayout6.setVisibility(0);
                TextView textView5 = (TextView) activity.findCachedView(R.id.emptyOrdersMessage);
                Checks.checkNotNullExpressionValue(textView5, "emptyOrdersMessage");
                textView5.setVisibility(8);
                View findCachedView5 = activity.findCachedView(R.id.errorView);
                Checks.checkNotNullExpressionValue(findCachedView5, "errorView");
                findCachedView5.setVisibility(8);
                return;
            // Same layout as action 3, but the error button gets FeedbackClickListener action 4,
            // which falls to the location request, so retry asks for a location again.
            default:
                Boolean bool11 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullExpressionValue(bool11, "it");
                if (bool11) {
                    MaterialSpinner materialSpinner13 = (MaterialSpinner) activity.findCachedView(R.id.orders);
                    Checks.checkNotNullExpressionValue(materialSpinner13, "orders");
                    materialSpinner13.setVisibility(8);
                    TextView textView6 = (TextView) activity.findCachedView(R.id.emptyOrdersMessage);
                    Checks.checkNotNullExpressionValue(textView6, "emptyOrdersMessage");
                    textView6.setVisibility(8);
                    TextInputLayout textInputLayout7 = (TextInputLayout) activity.findCachedView(R.id.inputMessage);
                    Checks.checkNotNullExpressionValue(textInputLayout7, "inputMessage");
                    textInputLayout7.setVisibility(8);
                    MaterialSpinner materialSpinner14 = (MaterialSpinner) activity.findCachedView(R.id.stores);
                    Checks.checkNotNullExpressionValue(materialSpinner14, "stores");
                    materialSpinner14.setVisibility(8);
                    View findCachedView6 = activity.findCachedView(R.id.errorView);
                    ((AppCompatTextView) findCachedView6.findViewById(R.id.errorBtn)).setOnClickListener(new FeedbackClickListener(activity, 4));
                    findCachedView6.setVisibility(0);
                    return;
                }
                View findCachedView7 = activity.findCachedView(R.id.errorView);
                Checks.checkNotNullExpressionValue(findCachedView7, "errorView");
                findCachedView7.setVisibility(8);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Both branches run the same code; the action only chooses which copy runs.
        switch (this.action) {
            case 14:
                Location location = (Location) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                VoidResult result = null;
                // With a location, latitude and longitude are sent as decimal strings, for example
                // 24.5 becomes "24.5". The result is then set so the fallback below is skipped.
                if (location != null) {
                    FeedbackViewModel feedbackViewModel = activity.viewModel;
                    if (feedbackViewModel != null) {
                        feedbackViewModel.loadNearbyStores(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                        result = VoidResult.INSTANCE;
                    } else {
                        Checks.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                // No location was delivered: nearby stores are still requested, with two empty
                // strings in place of the coordinates.
                if (result == null) {
                    FeedbackViewModel feedbackViewModel2 = activity.viewModel;
                    if (feedbackViewModel2 != null) {
                        feedbackViewModel2.loadNearbyStores("", "");
                        return;
                    } else {
                        Checks.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            default:
                // Same as action 14: either the location's coordinates as strings, or two empty
                // strings when the location is null.
                Location location2 = (Location) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                VoidResult result2 = null;
                if (location2 != null) {
                    FeedbackViewModel feedbackViewModel3 = activity.viewModel;
                    if (feedbackViewModel3 != null) {
                        feedbackViewModel3.loadNearbyStores(String.valueOf(location2.getLatitude()), String.valueOf(location2.getLongitude()));
                        result2 = VoidResult.INSTANCE;
                    } else {
                        Checks.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                if (result2 == null) {
                    FeedbackViewModel feedbackViewModel4 = activity.viewModel;
                    if (feedbackViewModel4 != null) {
                        feedbackViewModel4.loadNearbyStores("", "");
                        return;
                    } else {
                        Checks.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
        }
    }

    /**
     * The emailImageResId argument becomes the new observer's action. The first activity is the
     * one the observer updates, and the second is passed with the observer to liveData.e.
     */
    public static void observeFeedback(FeedbackActivity feedbackActivity, int emailImageResId, r_2 liveData, FeedbackActivity feedbackActivity2) {
        liveData.e(feedbackActivity2, new FeedbackObserver(feedbackActivity, emailImageResId));
    }
}
