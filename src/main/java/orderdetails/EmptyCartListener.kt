package orderdetails

import android.os.CountDownTimer
import com.garritra.ui.orderDetails.OrderDetailsActivity

/**
 * Counts down to a delivery order's estimated arrival. When it runs out the screen says the time
 * has passed and, unless the screen is stopped, fetches the order's new status.
 */
class EmptyCartListener(remaining: Long, private val activity: OrderDetailsActivity) :
    CountDownTimer(remaining, 1000L) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        activity.showDeliveryTimerPassed()
        if (!activity.viewModel.stopOrderFetch) activity.viewModel.refreshOrder()
    }
}
