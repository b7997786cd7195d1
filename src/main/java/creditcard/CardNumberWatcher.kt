/*
 * On each edit, checks the card number and sets cardNumberValid from the result.
 */
package creditcard

import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity

class CardNumberWatcher(activity: CreditCardDetailsActivity) :
    CardFieldWatcher(activity, { vm, text -> vm.validateNumber(text) }, { it.cardNumberValid })
