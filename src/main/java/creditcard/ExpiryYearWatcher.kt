/*
 * On each edit, checks the year through validateExpiry and sets expiryYearValid.
 */
package creditcard

import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity

class ExpiryYearWatcher(activity: CreditCardDetailsActivity) :
    CardFieldWatcher(activity, { vm, text -> vm.validateExpiry(text) }, { it.expiryYearValid })
