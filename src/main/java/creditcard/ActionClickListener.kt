package creditcard

import android.content.Intent
import android.view.View
import app.listeners.DialogHelper
import com.garritra.ui.creditCard.CreditCardsActivity
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity

/**
 * The payment methods screen's taps: 0 the select (or add money) button, 1 add a card, 2 the
 * e-wallet row, 3 the STC Pay row.
 */
class ActionClickListener(private val activity: CreditCardsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> if (activity.isAddMoneySelected) {
                // Top-up by card asks the card's CVV first.
                DialogHelper.showCvvDialog(activity, activity.viewModel.creditCard.value, app.creditcard.observers.CvvAction(activity))
            } else {
                activity.finishWithSelectedCard()
            }
            1 -> activity.startActivityForResult(Intent(activity, CreditCardDetailsActivity::class.java), 1241)
            2 -> {
                activity.setEwalletSelected(true)
                activity.setStcPaySelected(false)
                activity.updateSelectedCard(null)
            }
            else -> {
                activity.setStcPaySelected(true)
                activity.setEwalletSelected(false)
                activity.updateSelectedCard(null)
            }
        }
    }
}
