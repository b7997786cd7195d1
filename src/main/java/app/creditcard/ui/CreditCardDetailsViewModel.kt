package app.creditcard.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.r_2
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import com.garritra.models.CreditCard
import com.garritra.models.PaymentGateway
import disposables.DisposableBag

/**
 * The card form: field checks, and the state of the gateway request (for tokenising a new card)
 * and of the rename request (for a saved card) that SaveCardClickListener sends.
 */
class CreditCardDetailsViewModel : ViewModel() {
    @JvmField val repository: ShopRepository = ShopRepository.getInstance()
    @JvmField val disposables = DisposableBag(0)

    /** True when a saved card is edited, which only renames it. */
    @JvmField var isEdit = false
    /** The saved card being edited. */
    @JvmField var creditCard: CreditCard? = null

    @JvmField val loading = MutableLiveData<Boolean>()
    @JvmField val gatewayData = MutableLiveData<PaymentGateway>()
    @JvmField val savedCard = MutableLiveData<CreditCard>()
    @JvmField val cardNumberValid = MutableLiveData<Boolean>()
    @JvmField val expiryMonthValid = MutableLiveData<Boolean>()
    @JvmField val expiryYearValid = MutableLiveData<Boolean>()
    @JvmField val securityCodeValid = MutableLiveData<Boolean>()
    /** Posted on every field change, so the add button is checked again. */
    @JvmField val validity = MutableLiveData<Boolean>()
    @JvmField val genericError = MutableLiveData<Boolean>()
    @JvmField val networkError = r_2<Boolean>()
    @JvmField val tokenError = r_2<Boolean>()
    @JvmField val authError = MutableLiveData<Boolean>()

    /** 13 to 19 digits (spaces and dashes aside) passing the Luhn check. */
    fun validateNumber(number: String?): Boolean {
        val digits = number.orEmpty().filter { it != ' ' && it != '-' }
        if (digits.length !in 13..19 || !digits.all { it.isDigit() }) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }

    /** An expiry month or year: two digits, not "00"; a month is at most 12 when [month] is set. */
    @JvmOverloads
    fun validateExpiry(value: String?, month: Boolean = false): Boolean {
        val text = value.orEmpty()
        if (text.length != 2 || !text.all { it.isDigit() } || text == "00") return false
        return !month || text.toInt() <= 12
    }

    /** Three or four digits. */
    fun validateSecurityCode(code: String?): Boolean = code.orEmpty().let { it.length in 3..4 && it.all { c -> c.isDigit() } }

    override fun onCleared() {
        disposables.dispose()
    }
}
