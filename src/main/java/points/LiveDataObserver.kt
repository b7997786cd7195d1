/*
 * Observes one of the points view model's streams and updates the points screen. A kind of 0
 * treats the value as a PointsSummary, and any other kind treats it as an error flag.
 */
package points

import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import app.system.SystemUtils
import com.garritra.R
import com.garritra.models.PointsSummary
import com.garritra.ui.points.PointsActivity

/** Kind 0 shows the points summary in the info text; kind 1 shows that it could not be loaded. */
class LiveDataObserver(private val activity: PointsActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val info = activity.findViewById<TextView>(R.id.info)
        if (kind == 0) {
            // A null summary is ignored.
            val summary = value as PointsSummary? ?: return
            info.text = activity.getString(R.string.points_balance, SystemUtils.formatNumber(summary.amount))
            // Each reward tab is enabled or disabled by its flag in the summary.
            activity.findViewById<RadioButton>(R.id.rewardsFoodRadioBtn).isEnabled = summary.isFoodRewardsEnabled
            activity.findViewById<RadioButton>(R.id.rewardsMerchandiseRadioBtn).isEnabled = summary.isMerchandiseRewardsEnabled
        } else if (value == true) {
            info.text = activity.getString(R.string.error_connection)
        }
    }
}
