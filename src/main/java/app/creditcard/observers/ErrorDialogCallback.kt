package app.creditcard.observers

import com.garritra.ui.creditCard.CreditCardsActivity

/** After a failed top-up is acknowledged, the screen goes on to the wallet's transactions. */
class ErrorDialogCallback(private val activity: CreditCardsActivity) : () -> Unit {
    override fun invoke() = activity.navigateToTransactionsListener()
}
