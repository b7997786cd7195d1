/*
 * A swipe at a list position deletes the saved card there; a position outside the adapter's items
 * does nothing.
 */
package app.creditcards

import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity

/** A swiped saved card is deleted. */
class CreditCardsSwipeListener(private val activity: ProfileCreditCardsActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val card = activity.adapter.items.getOrNull(position) ?: return
        activity.deleteCard(card)
    }
}
