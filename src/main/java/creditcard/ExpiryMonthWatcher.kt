/*
 * On each edit, checks the month with validateExpiry(text, true) and sets expiryMonthValid.
 */
package creditcard

import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity

class ExpiryMonthWatcher(activity: CreditCardDetailsActivity) :
    CardFieldWatcher(activity, { vm, text -> vm.validateExpiry(text, true) }, { it.expiryMonthValid })
