/*
 * On each edit, runs validateSecurityCode on the text and sets securityCodeValid from it.
 */
package creditcard

import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity

class SecurityCodeWatcher(activity: CreditCardDetailsActivity) :
    CardFieldWatcher(activity, { vm, text -> vm.validateSecurityCode(text) }, { it.securityCodeValid })
