/*
 * Handles a pick in the stores spinner. It looks up the cached R.id.stores view, passes it to
 * ViewHelper.postLayout and calls j(true) on submitEnabled, ignoring the position. Clearing the
 * selection does nothing.
 */
package app.feedback

import android.view.View
import android.widget.AdapterView
import com.garritra.R
import com.garritra.ui.feedback.FeedbackActivity
import com.garritra.widget.MaterialSpinner
import app.ui.ViewHelper

internal class StoresSpinnerListener(
    private val activity: FeedbackActivity
): AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val spinner = activity.findCachedView(R.id.stores) as MaterialSpinner
        ViewHelper.postLayout(spinner)

        activity.viewModel.submitEnabled.j(true)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
