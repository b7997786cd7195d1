/*
 * A zero-argument function object that calls the activity's navigateToTransactionsListener each
 * time it is invoked.
 */
package app.creditcard.observers

import com.garritra.ui.creditCard.CreditCardsActivity

class NavigateToTransactionsAction(
        private val activity: CreditCardsActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.navigateToTransactionsListener()
    }
}
