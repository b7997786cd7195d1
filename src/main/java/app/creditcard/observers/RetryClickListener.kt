package app.creditcard.observers

import android.view.View
import com.garritra.ui.creditCard.CreditCardsActivity

/** Retry on the payment methods screen's error view: the screen's first loads run again. */
class RetryClickListener(private val activity: CreditCardsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.findCachedView(com.garritra.R.id.errorView)?.visibility = View.GONE
        activity.viewModel.loadEwallet()
        activity.viewModel.loadPointsSummary(false)
    }
}
