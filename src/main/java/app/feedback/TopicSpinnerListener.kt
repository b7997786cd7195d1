/*
 * Handles a pick in the topic spinner the way the other feedback spinner listeners do, but it also
 * turns the chosen position into one of four selection flags.
 */
package app.feedback

import android.view.View
import android.widget.AdapterView
import com.garritra.R
import com.garritra.ui.feedback.FeedbackActivity
import com.garritra.widget.MaterialSpinner
import app.ui.ViewHelper

internal class TopicSpinnerListener(
    private val activity: FeedbackActivity
): AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val spinner = activity.findCachedView(R.id.topic) as MaterialSpinner
        ViewHelper.postLayout(spinner)

        // Each key's index in topicMap.keys is compared in turn, and only the first match runs.
        // With keys [store, delivery, order, other], position 1 sets deliverySelected, while
        // position 3 matches no branch. indexOf returns -1 for a missing key, so a missing "store"
        // would catch position -1 before the otherSelected branch.
        when {
            position == activity.topicMap.keys.indexOf("store") -> activity.viewModel.storeSelected.j(true)
            position == activity.topicMap.keys.indexOf("delivery") -> activity.viewModel.deliverySelected.j(true)
            position == activity.topicMap.keys.indexOf("order") -> activity.viewModel.orderSelected.j(true)
            position == -1 -> activity.viewModel.otherSelected.j(true)
        }
        activity.viewModel.submitEnabled.j(true)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
