package orderdetails

import android.os.CountDownTimer
import android.text.format.DateUtils
import android.widget.TextView
import com.garritra.R
import com.garritra.ui.orderDetails.OrderDetailsActivity

/**
 * Counts down to a pick-up order's ready time, showing the time left (m:ss) in the timer view.
 * When it runs out the screen says the time has passed and, unless the screen is stopped,
 * fetches the order's new status.
 */
class UnavailableItemsListener(remaining: Long, private val activity: OrderDetailsActivity) :
    CountDownTimer(remaining, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.timer).text = DateUtils.formatElapsedTime(millisUntilFinished / 1000)
    }

    override fun onFinish() {
        activity.showKitchenTimerPassed()
        if (!activity.viewModel.stopOrderFetch) activity.viewModel.refreshOrder()
    }
}
