package app.feedback;

import androidx.lifecycle.r_2;

import com.garritra.ui.feedback.FeedbackActivity;

public final class FeedbackObserver2 {
    /**
     * feedbackActivity2 is passed to liveData together with a new FeedbackObserver built from
     * feedbackActivity and emailImageResId.
     */
    public static void observeFeedback(FeedbackActivity feedbackActivity, int emailImageResId, r_2 liveData, FeedbackActivity feedbackActivity2) {
        liveData.e(feedbackActivity2, new FeedbackObserver(feedbackActivity, emailImageResId));
    }
}
