/*
 * Holds the payment-methods state of the profile screen: the saved cards, the e-wallet balance and
 * the default payment choice. The card list and e-wallet loads start as soon as the view model
 * exists. The card list and delete requests each send their finish, success and failure to
 * CreditCardsCallback, told apart by a kind number: 0 to 2 for the list and 3 to 5 for a delete.
 * Every subscription made here joins one bag, which is disposed when the view model is cleared.
 */
package app.creditcards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.r_2
import app.api.ShopRepository
import app.ui.FlowableSubscribeTransformer
import app.ui.SingleSubscribeTransformer
import com.garritra.models.CreditCard
import com.garritra.models.DefaultPayment
import com.garritra.models.Ewallet
import com.garritra.models.PaymentType
import com.garritra.models.Profile
import disposables.DisposableBag
import errors.ApiError
import logging.Logger

/**
 * The saved cards of the profile (credit_cards), deleting one, the e-wallet balance and the
 * default payment method. CreditCardsCallback reports the card requests into these values.
 */
class ProfileCreditCardsViewModel : ViewModel() {
    private val interactor = ShopRepository.getInstance()
    private val disposables = DisposableBag(0)

    @JvmField val profile = r_2<Profile>()
    @JvmField val loading = r_2<Boolean>()
    @JvmField val creditCards = r_2<List<CreditCard>>()
    @JvmField val emptyState = r_2<Boolean>()
    @JvmField val loadError = r_2<Boolean>()
    @JvmField val savedCard = r_2<CreditCard>()
    @JvmField val deleteError = r_2<Boolean>()
    @JvmField val cardInUse = r_2<Boolean>()
    @JvmField val authError = r_2<Boolean>()
    @JvmField val ewallet = r_2<Ewallet>()
    @JvmField val ewalletError = r_2<Boolean>()
    @JvmField val viewContract = r_2<Boolean>()
    @JvmField val defaultPaymentSaved = r_2<Boolean>()
    @JvmField val defaultPaymentError = r_2<Boolean>()

    /**
     * Both loads start when the view model is created, so a screen gets them without asking.
     */
    init {
        loadCreditCards()
        loadEwallet()
    }

    fun loadCreditCards() {
        loading.j(true)
        disposables.add(
            interactor.createApi().getCreditCards()
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .doFinally(CreditCardsCallback(this, 0))
                .subscribe(CreditCardsCallback(this, 1), CreditCardsCallback(this, 2))
        )
    }

    /**
     * Same as loadCreditCards, under a second name.
     */
    fun getCreditCards() = loadCreditCards()

    /**
     * Kind 3 runs when the request ends either way, kind 4 on success and kind 5 on failure.
     */
    fun deleteCreditCard(creditCard: CreditCard) {
        loading.j(true)
        disposables.add(
            interactor.createApi().deleteCreditCard(creditCard.id)
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .doFinally(CreditCardsCallback(this, 3))
                .subscribe(CreditCardsCallback(this, 4), CreditCardsCallback(this, 5))
        )
    }

    /**
     * Unlike the card requests, no loading flag is touched here; ewalletError gets false on
     * success and true on failure.
     */
    private fun loadEwallet() {
        disposables.add(
            interactor.createApi().getEwalletBalance()
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .subscribe({ ewallet.j(it); ewalletError.j(false) }, { ewalletError.j(true) })
        )
    }

    /** Makes a card, the e-wallet or STC Pay the default payment method of the profile. */
    fun setDefaultPayment(defaultProfile: Profile?, paymentModel: CreditCard?, defaultPaymentType: PaymentType) {
        // A null card leaves the id null, as for a payment type that is not a card.
        val payment = DefaultPayment(paymentModel?.id, defaultPaymentType)
        // When putDefaultPayment gives null, nothing is sent and no flag is set.
        val request = interactor.createApi().putDefaultPayment(payment) ?: return
        disposables.add(
            request.compose(SingleSubscribeTransformer.INSTANCE).subscribe({
                // The given profile is changed in place so its type, card id and card match the
                // saved choice; a null profile skips this, but defaultPaymentSaved is still set.
                defaultProfile?.let {
                    it.paymentType = defaultPaymentType
                    it.defaultCreditCardId = paymentModel?.id
                    it.defaultCreditCard = paymentModel
                    profile.j(it)
                }
                defaultPaymentSaved.j(true)
            }, {
                Logger.e(it, "setDefaultPayment()")
                // An auth failure goes to authError only; any other failure goes to
                // defaultPaymentError.
                if (it is ApiError.AuthException) authError.j(true) else defaultPaymentError.j(true)
            })
        )
    }

    /**
     * Disposes the bag that holds every request started here.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
