/*
 * Runs the checkout screen. onCreate takes the cart passed in the intent, wires the buttons, the
 * five payment boxes and the order-type radios, attaches observers to the view model's streams and
 * starts loading cart, profile, wallet, points and order. Every stream reaches
 * CheckoutLiveDataObserverE or CheckoutLiveDataObserverD together with its list position and this
 * activity. The payment boxes stay mutually exclusive through choosePayment, and
 * updateNextButtonText derives the pay button's label from them. Results from the card, store and
 * confirmation screens return through onActivityResult, keyed by request code, and are passed on
 * to the view model.
 */
package com.garritra.ui.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemListAdapter
import app.analytics2.AnalyticsTracker
import app.callbacks2.RunnableTask
import app.config.BaseActivity
import app.listeners.DialogHelper
import androidx.core.os.bundleOf
import app.system.SystemUtils
import checkout.CheckoutClickListener
import checkout.CheckoutLiveDataObserverD
import checkout.CheckoutLiveDataObserverE
import checkout.CheckoutViewModel
import com.garritra.R
import com.garritra.models.CartResult
import com.garritra.models.CreditCard
import com.garritra.models.Ewallet
import com.garritra.models.NewCreditCard
import com.garritra.models.OrderType
import com.garritra.models.PointsSummary
import com.garritra.models.Store
import com.garritra.ui.stores.StoresActivity
import screens.Refreshable
import java.text.NumberFormat
import java.util.Locale

/**
 * The checkout screen: the cart from the cart tab (extra CART), the order type, the payment method
 * (card, e-wallet, points, STC Pay, Belnefen), a discount code, and the order. Its logic lives in
 * [CheckoutViewModel] and the checkout package's observers and listeners, which this screen joins.
 */
class CheckoutActivity : BaseActivity(R.layout.activity_checkout) {

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * showDistanceWarning hides its message below this distance; at 1500 metres it shows "1.5"
         * (kilometres).
         */
        private const val FAR_FROM_STORE_METRES = 1000f
    }

    /**
     * Assigned first thing in onCreate; almost every method reads it, so calling one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CheckoutViewModel
    @JvmField val adapter = ItemListAdapter(0)

    /** Leaves checkout for the cart, which loads itself again. */
    val cartRefresher: Refreshable = object : Refreshable {
        override fun refresh() {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    val hasNewCreditCard: Boolean
        @JvmName("hasNewCreditCard") get() = viewModel.newCreditCard.value != null

    /**
     * Lazy, so the views are looked up on first use rather than at construction; choosePayment
     * clears every box in this list except the one tapped.
     */
    private val paymentBoxes: List<CheckBox> by lazy {
        listOf(R.id.creditCardCheckbox, R.id.ewalletCheckbox, R.id.loyaltyPointsCheckbox, R.id.stcPayCheckbox, R.id.belnefenCheckbox)
            .map { findViewById<CheckBox>(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the same view model after a configuration change, so loaded
        // state survives a rotation.
        viewModel = ViewModelProvider(this).get(CheckoutViewModel::class.java)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.checkout))

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@CheckoutActivity)
            isNestedScrollingEnabled = false
            adapter = this@CheckoutActivity.adapter
        }
        // A missing CART extra leaves the cart for loadCart to fill in; a present one is set
        // before the observers attach, and LiveData hands it to them on their first start.
        intent.getParcelableExtra<CartResult>("CART")?.let { viewModel.cart.value = it }

        // Each kind from 0 to 5 tells the single CheckoutClickListener class which button it
        // serves.
        listOf(R.id.changeStoreBtn to 0, R.id.removeCodeBtn to 1, R.id.creditCardContainer to 2,
            R.id.DiscountCodeContainer to 3, R.id.addCardBtn to 4, R.id.nextBtn to 5)
            .forEach { (id, kind) -> findViewById<View>(id).setOnClickListener(CheckoutClickListener(this, kind)) }
        paymentBoxes.forEach { box -> box.setOnClickListener { choosePayment(box) } }
        // A radio tap only writes orderTypeData; reacting to it is left to its observer, position
        // 13 of the first list in observeAll.
        listOf(R.id.pickUpRadioBtn to OrderType.TAKE_AWAY, R.id.driveThruRadioBtn to OrderType.DRIVE_THRU,
            R.id.deliverToMyCarRadioBtn to OrderType.DELIVER_TO_MY_CAR)
            .forEach { (id, type) -> findViewById<View>(id).setOnClickListener { viewModel.orderTypeData.value = type } }

        observeAll()
        viewModel.loadCart()
        viewModel.loadProfile()
        viewModel.loadEwallet()
        viewModel.loadPointsSummary(false)
        // The order is loaded only while a store is selected; with none, nothing is requested.
        getSelectedStoreId()?.let { viewModel.loadOrder(it) }
        // Only delivery orders have an address line to fill in.
        if (viewModel.getOrderType() == OrderType.DELIVERY) updateDeliveryAddress()
    }

    private fun getSelectedStoreId(): Int? = viewModel.getSelectedStore()?.id

    /** Each stream goes to the observer branch that reads its type (see CheckoutObserver and CheckoutObserver2). */
    private fun observeAll() {
        val vm = viewModel
        // An observer branch is picked by list position, not by stream, so inserting or reordering
        // an entry shifts every later index; for example, orderTypeData must stay at 13.
        listOf<LiveData<*>>(vm.paymentExpired, vm.insufficientFunds, vm.customerInfoIncomplete, vm.stcPaymentResult,
            vm.customerNotActivated, vm.transactionRejected, vm.transactionTimeout, vm.serviceUnavailable,
            vm.stcPayCustomerNotFound, vm.stcPayDisabled, vm.ewallet, vm.pointsSummary, vm.belnefenConfirmed,
            vm.orderTypeData, vm.evaluationFailed, vm.checkoutState, vm.validationFailed, vm.cartTypeError,
            vm.conditionsNotMet, vm.belnefenData, vm.belnefenResponse, vm.cartLoading, vm.paying, vm.genericError,
            vm.order, vm.belnefenOtpRequired, vm.threeDsResult)
            .forEachIndexed { index, data -> CheckoutLiveDataObserverE.observeWithIndex(this, index, data, this) }
        // Same position rule; the two derived streams sit at 19 (profile has stcPay enabled) and
        // 20 (a profile is loaded). A new mapped LiveData is made on each call.
        listOf<LiveData<*>>(vm.couponLoading, vm.threeDsPayment, vm.creditCardError, vm.lackOfFunds, vm.storeClosed,
            vm.belnefenDisabled, vm.belnefenUnavailable, vm.belnefenCustomerNotFound, vm.belnefenOtpStillValid,
            vm.invalidOtp, vm.belnefenBelowMinimum, vm.store, vm.deliveryBusy, vm.paymentTransaction, vm.cartEmpty,
            vm.unavailableItems, vm.paymentInvalid, vm.profile, vm.creditCards,
            Transformations.map(vm.profile) { it?.stcPay?.enabled == true }, Transformations.map(vm.profile) { it != null },
            vm.creditCard, vm.cart, vm.addedCreditCard, vm.maintenanceMessage, vm.couponErrors,
            vm.invalidCoupon, vm.outOfRadius, vm.storeOffline, vm.invalidOtpNewOtp)
            .forEachIndexed { index, data -> CheckoutLiveDataObserverD.observeWithIndex(this, index, data, this) }
    }

    /**
     * Looks the box up on every call rather than keeping a reference.
     */
    private fun box(id: Int): CheckBox = findViewById(id)

    /** One payment method at a time: the one tapped stays as the user left it, the others clear. */
    private fun choosePayment(chosen: CheckBox) {
        paymentBoxes.filter { it !== chosen }.forEach { it.isChecked = false }
        // Checking the card box with neither a saved nor a new card unchecks it again and opens
        // the card list as request 947; the chosen card then comes back with payNow false.
        if (chosen.id == R.id.creditCardCheckbox && chosen.isChecked && viewModel.savedCreditCard == null && !hasNewCreditCard) {
            chosen.isChecked = false
            startActivityForResult(Intent(this, com.garritra.ui.creditCard.CreditCardsActivity::class.java), 947)
        }
        // Runs after every choice, including from setEwalletMode, setLoyaltyPointsMode and
        // setStcPayMode.
        viewModel.refreshCheckoutState()
    }

    /**
     * Without a loaded cart every price derived from it starts at zero.
     */
    private fun cartPrice(): Double = viewModel.cart.value?.price ?: 0.0

    fun isBelnefenChecked(): Boolean = box(R.id.belnefenCheckbox).isChecked

    fun isThomcoinsPaymentType(): Boolean = box(R.id.loyaltyPointsCheckbox).isChecked

    /** The wallet is chosen but its balance does not cover the order, so a card pays the rest. */
    fun isMixedEwalletPayment(): Boolean {
        // With no wallet loaded it is never mixed. With a balance of 30 and a price of 50 it is
        // mixed: the wallet pays 30 and the card 20.
        val balance = viewModel.ewallet.value?.balance ?: return false
        return box(R.id.ewalletCheckbox).isChecked && balance < cartPrice()
    }

    /** Points are chosen but do not cover the order's points price, so a card pays the rest. */
    fun usesLoyaltyPoints(): Boolean {
        val points = viewModel.pointsSummary.value?.amount ?: return false
        // With 150 points against a points price of 200, points are chosen but short, so this is
        // true; with 250 it is false.
        return box(R.id.loyaltyPointsCheckbox).isChecked && points < (viewModel.cart.value?.loyaltyPointsPrice ?: 0.0)
    }

    fun isThomcoinsAvailable(): Boolean {
        val summary = viewModel.pointsSummary.value ?: return false
        val payment = viewModel.profile.value?.thomcoinsPayment
        // A missing thomcoinsPayment, or missing flags on it, counts as allowed, so only an
        // explicit false blocks points.
        return summary.enabled && summary.amount > 0 && payment?.enabled != false && payment?.available != false
    }

    /** Whether the order can be sent: a cart with items is loaded and a chosen wallet is not empty. */
    fun canPayWithEwallet(): Boolean {
        val cart = viewModel.cart.value ?: return false
        // A cart counts as filled if either plain items or item groups are present.
        val hasItems = !cart.items.isNullOrEmpty() || !cart.item_groups.isNullOrEmpty()
        // A chosen wallet with no wallet loaded counts as a zero balance and blocks the order.
        val emptyWallet = box(R.id.ewalletCheckbox).isChecked && (viewModel.ewallet.value?.balance ?: 0.0) <= 0.0
        return hasItems && !emptyWallet
    }

    /** Card payment: asks the CVV of the chosen card, then pays; with no card, opens the card list. */
    fun hasCreditCard(): Boolean {
        // The card last shown by showCreditCard wins over the one in the creditCard stream.
        val card = viewModel.savedCreditCard ?: viewModel.creditCard.value
        // A new card counts even when neither stored card exists, so the CVV dialog can then be
        // given a null card.
        if (card == null && !hasNewCreditCard) {
            startActivityForResult(Intent(this, com.garritra.ui.creditCard.CreditCardsActivity::class.java), 947)
            return false
        }
        // The payment starts only inside the dialog's callback; returning true means the dialog
        // was shown, not that anything was paid.
        DialogHelper.showCvvDialog(this, card) { cvc ->
            viewModel.message.value = cvc
            viewModel.selectedPaymentType = com.garritra.models.PaymentType.CREDIT_CARD
            // Points are passed only while their box is checked; the mixed wallet branch takes the
            // CVV alone.
            val points = if (box(R.id.loyaltyPointsCheckbox).isChecked) viewModel.pointsSummary.value?.amount ?: 0.0 else 0
            if (isMixedEwalletPayment()) viewModel.payWithEwalletAndCard(cvc) else viewModel.payWithCreditCard(cvc, points)
        }
        return true
    }

    fun openStores() {
        // Request 724 returns to onActivityResult, which reloads the cart and the order for the
        // store chosen there.
        startActivityForResult(StoresActivity.createIntent(this, true), 724)
    }

    fun selectOrderType(orderType: OrderType?) {
        // Eat-in shares the pick-up radio; delivery and null check no radio.
        val id = when (orderType) {
            OrderType.DRIVE_THRU -> R.id.driveThruRadioBtn
            OrderType.DELIVER_TO_MY_CAR -> R.id.deliverToMyCarRadioBtn
            OrderType.TAKE_AWAY, OrderType.EAT_IN -> R.id.pickUpRadioBtn
            else -> null
        }
        id?.let { findViewById<RadioButton>(it).isChecked = true }
        // Delivery is never written here, and an unchanged type is not written again.
        if (orderType != null && orderType != OrderType.DELIVERY && orderType != viewModel.getOrderType()) {
            viewModel.userManager.setOrderType(orderType)
        }
        updateNextButtonText()
    }

    fun showDistanceWarning(distance: Float) {
        val warning = findViewById<AppCompatTextView>(R.id.warningMessage)
        if (distance < FAR_FROM_STORE_METRES) {
            warning.visibility = View.GONE
            return
        }
        // Locale.ROOT keeps the decimal point a dot whatever the device language.
        warning.text = getString(R.string.far_from_store_warning, String.format(Locale.ROOT, "%.1f", distance / 1000f))
        warning.visibility = View.VISIBLE
    }

    fun showPrayerTimeMessage(store: Store) {
        val container = findViewById<View>(R.id.busyBranchWithPrayeringInfoContainer)
        // A store without an English name shows the message with an empty name.
        container.findViewById<TextView>(R.id.message).text = getString(R.string.prayer_time_checkout_message, store.nameEn ?: "")
        container.visibility = View.VISIBLE
    }

    fun trackCheckoutFailed(reason: String) {
        AnalyticsTracker.eventLogger.trackEvent("Checkout failed", "checkout_failed", "EVENT_TOKEN",
            bundleOf("reason" to reason))
    }

    fun showCreditCard(creditCard: CreditCard, fetchThomcoinsDiscountInCard: Boolean, showHintThomcoinsAndDelivery: Boolean) {
        // Kept on the view model so hasCreditCard and choosePayment see the card later.
        viewModel.savedCreditCard = creditCard
        // An empty or missing card name falls back to the brand.
        findViewById<TextView>(R.id.creditCardNameText).text = creditCard.name?.takeIf { it.isNotEmpty() } ?: creditCard.brand
        findViewById<TextView>(R.id.creditCardNumberText).apply {
            text = getString(R.string.card_number_with_data, creditCard.lastFour)
            visibility = View.VISIBLE
        }
        findViewById<View>(R.id.addCardBtn).visibility = View.GONE
        // The card box is checked automatically only when no payment box is checked and neither
        // the wallet nor points need a card for the remainder.
        if (!isMixedEwalletPayment() && !usesLoyaltyPoints() && paymentBoxes.none { it.isChecked }) {
            box(R.id.creditCardCheckbox).isChecked = true
        }
        findViewById<View>(R.id.HintForThomcoinAndDelivery).visibility = if (showHintThomcoinsAndDelivery) View.VISIBLE else View.GONE
        // Card details can change what points cover, so the points summary is refreshed only when
        // asked and points are the chosen method.
        if (fetchThomcoinsDiscountInCard && isThomcoinsPaymentType()) updateThomcoinsSummary()
        updateNextButtonText()
    }

    fun updateAddCardButton() {
        findViewById<TextView>(R.id.creditCardNameText).text = getString(R.string.credit_card)
        findViewById<View>(R.id.creditCardNumberText).visibility = View.GONE
        findViewById<View>(R.id.addCardBtn).visibility = View.VISIBLE
        box(R.id.creditCardCheckbox).isChecked = false
        updateNextButtonText()
    }

    @JvmOverloads
    fun setEwalletMode(ewallet: Ewallet? = viewModel.ewallet.value, isDefaultPayment: Boolean = false) {
        if (ewallet == null) return
        findViewById<TextView>(R.id.ewalletBalanceText).text =
            getString(R.string.ewallet_balance_left, SystemUtils.formatNumber(ewallet.balance), ewallet.currency)
        findViewById<View>(R.id.ewalletContainer).visibility = View.VISIBLE
        if (isDefaultPayment) {
            box(R.id.ewalletCheckbox).isChecked = true
            // The box is checked before choosePayment, which leaves the chosen box as it is,
            // clears the others and refreshes the checkout state.
            choosePayment(box(R.id.ewalletCheckbox))
        }
        updateNextButtonText()
    }

    @JvmOverloads
    fun setLoyaltyPointsMode(pointsSummary: PointsSummary? = viewModel.pointsSummary.value, isDefaultPayment: Boolean = false) {
        if (pointsSummary == null) return
        // A disabled summary hides the container, though its balance text is still set.
        findViewById<View>(R.id.loyaltyPointsContainer).visibility = if (pointsSummary.enabled) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.loyaltyPointsBalanceText).text =
            getString(R.string.points_balance, SystemUtils.formatNumber(pointsSummary.amount))
        if (isDefaultPayment && pointsSummary.enabled) {
            box(R.id.loyaltyPointsCheckbox).isChecked = true
            choosePayment(box(R.id.loyaltyPointsCheckbox))
        }
        updateNextButtonText()
    }

    fun setStcPayMode(selected: Boolean) {
        box(R.id.stcPayCheckbox).isChecked = selected
        if (selected) choosePayment(box(R.id.stcPayCheckbox))
        updateNextButtonText()
    }

    /**
     * NumberFormat.getInstance(Locale.ROOT) groups thousands and keeps up to three decimals:
     * 1234.5 in a SAR cart gives "1,234.5" with "SAR".
     */
    private fun money(value: Double?, cart: CartResult? = viewModel.cart.value): String =
        getString(R.string.price_with_currency, NumberFormat.getInstance(Locale.ROOT).format(value ?: 0.0), cart?.currency ?: "")

    fun updateItemsCount(cart: CartResult) {
        // The server's count wins; without it the item list's size is used, and with neither, 0.
        val count = cart.itemsCount ?: cart.items?.size ?: 0
        findViewById<TextView>(R.id.itemsCount).text = resources.getQuantityString(R.plurals.items_count, count, count)
    }

    fun updateDeliveryRow(cart: CartResult) {
        val delivery = cart.type() == OrderType.DELIVERY
        findViewById<View>(R.id.deliveryRow).visibility = if (delivery) View.VISIBLE else View.GONE
        // Delivery shows as free when it costs 0 or a free-delivery coupon is applied, whatever
        // the price.
        findViewById<TextView>(R.id.deliveryValue).text =
            if (cart.deliveryPrice == 0.0 || cart.freeDeliveryCoupon != null) getString(R.string.free) else money(cart.deliveryPrice, cart)
    }

    fun updateTotalSection(cart: CartResult) {
        findViewById<TextView>(R.id.priceTotalValue).text = money(cart.price, cart)
        findViewById<TextView>(R.id.vatValue).text = money(cart.priceVat, cart)
    }

    fun updateDiscountRow(cart: CartResult) {
        val coupon = cart.discount_coupon
        // The discount row and the code entry are shown one at a time: a coupon hides the entry.
        findViewById<View>(R.id.discountRow).visibility = if (coupon != null) View.VISIBLE else View.GONE
        findViewById<View>(R.id.DiscountCodeContainer).visibility = if (coupon != null) View.GONE else View.VISIBLE
        if (coupon != null) {
            findViewById<TextView>(R.id.discountCode).text = coupon.code
            findViewById<TextView>(R.id.discountValue).text = money(cart.discount, cart)
        }
    }

    fun updateCartPoints(points: Double) {
        findViewById<TextView>(R.id.cartPoints).apply {
            // The text is set even when hidden, so it is current if points rise above zero.
            visibility = if (points > 0) View.VISIBLE else View.GONE
            text = getString(R.string.points_earned, SystemUtils.formatNumber(points))
        }
    }

    /** Shows how much the wallet pays and what is left for the card. */
    fun updateEwalletSummary() {
        val balance = viewModel.ewallet.value?.balance ?: return
        val price = cartPrice()
        findViewById<View>(R.id.ewalletBalanceLayout).visibility = View.VISIBLE
        // Balance 30, price 50: wallet 30, remaining 20. Balance 80, price 50: wallet 50,
        // remaining 0.
        findViewById<TextView>(R.id.ewalletUsedValue).text = money(minOf(balance, price))
        findViewById<TextView>(R.id.remainingValue).text = money(maxOf(price - balance, 0.0))
    }

    /** Shows how many points pay the order and what is left for the card. */
    fun updateThomcoinsSummary() {
        val points = viewModel.pointsSummary.value?.amount ?: return
        val pointsPrice = viewModel.cart.value?.loyaltyPointsPrice ?: 0.0
        findViewById<View>(R.id.ewalletBalanceLayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.ewalletUsedValue).text = getString(R.string.points_balance, SystemUtils.formatNumber(minOf(points, pointsPrice)))
        // The card pays the share of the price that points do not cover: price 100, points price
        // 200, points 150 gives 100 × 50 / 200 = 25. The pointsPrice check avoids dividing by
        // zero.
        val rest = if (points >= pointsPrice || pointsPrice <= 0.0) 0.0 else cartPrice() * (pointsPrice - points) / pointsPrice
        findViewById<TextView>(R.id.remainingValue).text = money(rest)
    }

    fun updateFreeDeliveryWarning() {
        val cart = viewModel.cart.value
        val warning = findViewById<AppCompatTextView>(R.id.warningMessage)
        val rest = cart?.valueForFreeDelivery
        // This method only shows the view, which showDistanceWarning also uses; with no shortfall
        // it leaves the view as it was.
        if (viewModel.getOrderType() == OrderType.DELIVERY && rest != null && rest > 0) {
            warning.text = getString(R.string.free_delivery_info, money(rest, cart))
            warning.visibility = View.VISIBLE
        }
    }

    fun updateDeliveryAddress() {
        // With no address the location labels keep their previous text.
        val address = viewModel.getDeliveryAddress() ?: return
        findViewById<TextView>(R.id.titleLocation).text = getString(R.string.delivery_address)
        findViewById<TextView>(R.id.subTitleLocation).apply {
            // A named address puts the name on its own line above the address text.
            text = address.name?.let { "$it\n${address.getAddressText()}" } ?: address.getAddressText()
            visibility = View.VISIBLE
        }
    }

    fun updateNextButtonText() {
        // The first match wins, so a checked points or wallet box that needs a card falls through
        // to the amount label.
        val text = when {
            box(R.id.loyaltyPointsCheckbox).isChecked && !usesLoyaltyPoints() -> getString(R.string.pay_with_points)
            box(R.id.ewalletCheckbox).isChecked && !isMixedEwalletPayment() -> getString(R.string.pay_with_ewallet)
            box(R.id.stcPayCheckbox).isChecked -> getString(R.string.pay_with_stc_pay)
            box(R.id.belnefenCheckbox).isChecked -> getString(R.string.pay_with_belnefen)
            viewModel.cart.value != null -> getString(R.string.pay_amount, money(cartPrice()))
            else -> getString(R.string.next)
        }
        findViewById<AppCompatTextView>(R.id.nextBtn).text = text
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result for any request clears paying, even where no payment had started.
        if (resultCode != Activity.RESULT_OK) {
            viewModel.paying.value = false
            return
        }
        when (requestCode) {
            // 947 comes from the card list opened here and only records the choice; 949 and 950
            // also pay at once.
            947, 949, 950 -> data?.let { onPaymentChosen(it, requestCode != 947) }
            297, 299 -> if (data?.getStringExtra("RESULT_DATA") == "success") {
                // A missing TRANSACTION_ID gives 0; the task is posted on uiHandler and also kept
                // as pendingAction.
                val task = RunnableTask(viewModel, data.getIntExtra("TRANSACTION_ID", 0))
                viewModel.pendingAction = task
                viewModel.uiHandler.post(task)
            } else {
                viewModel.paying.value = false
                viewModel.paymentInvalid.value = true
            }
            701 -> {
                // Without a code, or without a pending transaction from stcPaymentResult, the
                // result is dropped.
                val code = data?.getStringExtra("EXTRA_STC_PAY_CODE") ?: return
                val transactionId = viewModel.stcPaymentResult.value?.transactionId ?: return
                viewModel.confirmStcPay(transactionId, code)
            }
            702 -> {
                val otp = data?.getStringExtra("OTP") ?: return
                val transactionId = viewModel.belnefenResponse.value?.transactionId ?: return
                val amount = data.getStringExtra("AMOUNT")
                val price = cartPrice()
                // ?: binds tighter than >=, so an unparsable amount counts as the full price.
                // Price 50: "50" or "abc" confirms the full OTP, "20" confirms a mixed payment.
                if (amount.isNullOrEmpty() || amount.toDoubleOrNull() ?: price >= price) viewModel.confirmBelnefenOtp(transactionId, otp)
                else viewModel.confirmBelnefenMix(transactionId, otp, amount)
            }
            725 -> data?.let {
                // The phone and card numbers come back with the cart price as text; writing
                // belnefenData lets its observer go on.
                viewModel.belnefenData.value = com.garritra.models.BelnefenData(
                    it.getStringExtra("PHONE_NUMBER"), it.getStringExtra("CIC_NUMBER"), cartPrice().toString())
            }
            724 -> {
                // Back from the store list: reload the cart and, if a store is now selected, its
                // order.
                viewModel.loadCart()
                getSelectedStoreId()?.let { viewModel.loadOrder(it) }
            }
        }
    }

    private fun onPaymentChosen(data: Intent, payNow: Boolean) {
        // Only the first matching extra counts, in this order: the stcPay flag, the wallet flag, a
        // new card, then a saved card.
        when {
            data.getBooleanExtra("IS_STC_PAY_SELECTED", false) -> setStcPayMode(true)
            data.getBooleanExtra("IS_EWALLET_SELECTED", false) -> setEwalletMode(isDefaultPayment = true)
            data.hasExtra("NEW_CREDIT_CARD_DATA") -> {
                val card = data.getParcelableExtra<NewCreditCard>("NEW_CREDIT_CARD_DATA")
                // A new card goes to newCreditCard, which hasNewCreditCard reads, and to
                // addedCreditCard, position 23 of the second observer list.
                viewModel.newCreditCard.value = card
                viewModel.addedCreditCard.value = card
            }
            data.hasExtra("SELECTED_CARD") -> {
                val card = data.getParcelableExtra<CreditCard>("SELECTED_CARD")
                // Choosing a saved card clears any new one, so hasNewCreditCard turns false.
                viewModel.newCreditCard.value = null
                viewModel.creditCard.value = card
            }
        }
        // With payNow, hasCreditCard asks for the CVV right away, or reopens the card list if no
        // card is set.
        if (payNow) hasCreditCard()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
