/*
 * Forwards an entered CVV string to the activity's submitTopUp whenever it is invoked.
 */
package app.creditcard.observers

import com.garritra.ui.creditCard.CreditCardsActivity

class CvvAction(private val activity: CreditCardsActivity) : Function1<String, Unit> {

    override fun invoke(cvv: String) {
        activity.submitTopUp(cvv)
    }
}
