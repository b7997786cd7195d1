/*
 * Handles a feedback item that was sent successfully by storing it on the view model and reporting
 * the send on two analytics channels. The report carries the type, topic and optional order and
 * store ids captured at construction. The first channel gets all four values as a bundle, null ids
 * included. The second gets a map that leaves out null ids and adds the current login status.
 */
package app.feedback;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AnalyticsTracker2;

import bundles.BundleKt;

import callbacks.ConsumerCallback;

import checks.Checks;

import com.garritra.models.Feedback;

import pairs.KeyValuePair;

import java.util.HashMap;

public final class FeedbackSentCallback implements ConsumerCallback {
    public final FeedbackViewModel viewModel;
    public final String topic;
    public final String type;
    public final Integer orderId;
    public final Integer storeId;

    @Override
    public final void accept(Object obj) {
        Feedback feedback = (Feedback) obj;
        Checks.checkNotNullParameter(viewModel, "this$0");
        Checks.checkNotNullParameter(type, "$type");
        Checks.checkNotNullParameter(topic, "$topic");
        // The view model is updated before any analytics call, so an exception from tracking
        // cannot keep the feedback from reaching it.
        viewModel.feedback.j(feedback);
        {
            Checks.checkNotNullParameter(type, "type");
            Checks.checkNotNullParameter(topic, "topic");
            String string = "Feedback sent";
            AnalyticsTracker2 analyticsTrackerEventLogger = AnalyticsTracker.eventLogger;
            analyticsTrackerEventLogger.trackEvent(string, "feedback_sent", "nk8c30", BundleKt.toBundle(new KeyValuePair("type", type), new KeyValuePair("topic", topic), new KeyValuePair("order_id", orderId), new KeyValuePair("store_id", storeId)));
        }
        {
            Checks.checkNotNullParameter(type, "type");
            Checks.checkNotNullParameter(topic, "topic");
            // Keys here differ in case and wording from the bundle keys above, for example "Order
            // ID" against "order_id".
            final HashMap<String, Object> profileProperties = new HashMap<>();
            profileProperties.put("Type", type);
            profileProperties.put("Topic", topic);
            if (orderId != null) {
                profileProperties.put("Order ID", orderId);
            }
            if (storeId != null) {
                profileProperties.put("Store ID", storeId);
            }
            // Login status is read when the callback runs, not captured with the other values.
            profileProperties.put("Login Status", AnalyticsTracker.INSTANCE.isLoggedIn());
            AnalyticsTracker.cleverTap.pushEvent("Feedback Sent", profileProperties);
        }
    }

    /**
     * The parameter order does not match the field order: str becomes type and str2 becomes topic,
     * so callers must pass type first.
     */
    public FeedbackSentCallback(FeedbackViewModel feedbackViewModel, String str, String str2, Integer num, Integer num2) {
        this.viewModel = feedbackViewModel;
        this.type = str;
        this.topic = str2;
        this.orderId = num;
        this.storeId = num2;
    }
}
