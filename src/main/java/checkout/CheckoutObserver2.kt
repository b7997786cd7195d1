/*
 * Routes checkout LiveData updates to the CheckoutActivity screen. A single observer class serves
 * many streams, and the caseIndex given at construction picks which branch of onChanged handles
 * each value. Most branches take a Boolean flag and show an info dialog when it is true. Others
 * rebuild the order-type and pickup-location section from a Store, restore the default payment
 * method from a Profile, choose which card to display, start the 3-D Secure web view, and redraw
 * the cart summary and item list from a CartResult. The activity and its viewModel are the shared
 * state: branches read and write viewModel fields such as savedCreditCard and shouldRefresh, and
 * call back into activity methods that refresh the rest of the screen. Dialog buttons hand off to
 * separate action classes built with the same activity.
 */
package checkout

import app.analytics2.AnalyticsTracker
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.location.LocationServices
import com.garritra.R
import com.garritra.models.CartItem
import com.garritra.models.CartResult
import com.garritra.models.CreditCard
import com.garritra.models.NewCreditCard
import com.garritra.models.OrderType
import com.garritra.models.PaymentTransaction
import com.garritra.models.PaymentType
import com.garritra.models.Profile
import com.garritra.models.Store
import com.garritra.models.ThreeDSPaymentObject
import com.garritra.models.errors.UnavailableItemNames
import com.garritra.ui.checkout.CheckoutActivity
import com.garritra.ui.webView.WebViewActivity
import app.listeners.DialogActionListener
import app.listeners.DialogHelper
import app.listeners.DismissDialogListener
import logging.Logger
import app.session.UserManager
import app.ui.ViewHelper
import java.text.NumberFormat
import java.util.Locale

/**
 * An Observer whose behaviour is fixed by caseIndex rather than by the value it receives. Each
 * branch casts data to the type it expects, so pairing an index with a LiveData of another type
 * throws ClassCastException on the first emission. The activity reference is held for the
 * observer's lifetime, and every branch works through it.
 */
class CheckoutObserver2(  val activity: CheckoutActivity,   val caseIndex: Int) : Observer<Any> {

    /**
     * Every numbered branch returns as soon as it has handled the value, so at most one branch
     * runs per emission. Any caseIndex that matches no number, such as a negative one or one above
     * 28, falls through to the invalid OTP dialog.
     */
    override fun onChanged(data: Any?) {
        when(caseIndex){
            0->{
                // A false value is ignored, and only true refreshes the next button label.
                val i = data as Boolean
                if (i)
                    activity.updateNextButtonText()
                return
            }
            1->{
                // The CVC travels with the 3-D Secure object inside the same payload, so the web
                // view receives everything it needs to finish the payment without another lookup.
                val paymentObject = data as ThreeDSPaymentObject
                val obj = paymentObject.threeDSObject
                val cvc = paymentObject.cvc
                // The pending new card is read from the viewModel at the moment of the emission
                // and may be null, in which case the extra is put as null.
                val creditCard = activity.viewModel.newCreditCard.value
                val intent = Intent(activity, WebViewActivity::class.java)
                        .putExtra("URL", obj.threeDsUrl)
                        .putExtra("THREE_DS", true)
                        .putExtra("THREE_DS_ID", obj.threeDSTransactionId)
                        .putExtra("TRANSACTION_ID", obj.transactionId)
                        .putExtra("CVC", cvc)
                        .putExtra("NEW_CREDIT_CARD", creditCard)
                // The result comes back to the activity's onActivityResult under request code 299,
                // so the handler there must check for this same number.
                activity.startActivityForResult(intent, 299)
                AnalyticsTracker.trackScreenView(
                        "3D Secure",
                        null,
                        null
                )
                return
            }
            2->{
                val flag = data as Boolean

        // Cases 2 through 10, 12, 14, 16, 26 and 27 all follow this pattern: a true flag shows one
        // fixed string in an info dialog, and false does nothing.
        if (flag) {


            val message = activity.getString(R.string.invalid_credit_card)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
                return
            }
            3->{
                val flag = data as Boolean

        if (flag) {
            val message = activity.getString(R.string.error_no_enough_money)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
                return
            }
            4->{
                val flag = data as Boolean

        if (flag) {
            val message =  activity.getString(R.string.error_store_unavailable)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
                return
            }
            5->{
                val flag = data as Boolean

        if (flag) {
            val message = activity.getString(R.string.error_belnefen_disabled)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
                return
            }
            6->{
                val flag = data as Boolean

        if (flag) {
            val message =activity.getString(R.string.error_belnefen_disabled)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
                return
            }
            7->{
                val flag = data as Boolean

        if (flag) {
            val message = activity.getString(R.string.error_belnefen_customer_not_found)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
                return
            }
            8->{
                val flag = data as Boolean

        if (flag) {
            val message = activity.getString(R.string.belnefen_last_otp_still_valid)
            // Dismissing this dialog runs ShowBelnefenCodeAction.
            DialogHelper.showInfoDialog(activity,null,message,ShowBelnefenCodeAction(activity))
        }
                return
            }


            9->{
                val flag = data as Boolean

        if (flag) {
            val message = activity.getString(R.string.error_belnefen_invalid_otp)
            // Dismissing this dialog runs ShowBelnefenCodeAltAction.
            DialogHelper.showInfoDialog(activity,null,message,ShowBelnefenCodeAltAction(activity))
        }
                return
            }
            10->{
                val flag = data as Boolean

        if (flag) {
            val message = activity.getString( R.string.error_belnefen_insuffidient_fund)
            DialogHelper.showInfoDialog(activity,null,message,null)
        }
                return
            }
            11->{
                val store =data as Store
                // Availability comes from matching the store's orderType entries against these
                // literal strings, so any other spelling leaves the option hidden.
                val isDriveThruAvailable = store.orderType.contains("drive_thru")
                val isDeliverToMyCarAvailable = store.orderType.contains("deliver_to_my_car")
                val orderTypeGroups: ConstraintLayout = activity.findViewById(R.id.orderTypeGroups)
                // The whole order-type area is shown before its two rows are adjusted. This makes
                // it visible for every store that reaches this branch.
                orderTypeGroups.visibility = View.VISIBLE
                if (!isDriveThruAvailable && !isDeliverToMyCarAvailable) {
                    val orderTypeGroup = activity.findViewById<RadioGroup>(R.id.orderTypeGroup_2)
                    orderTypeGroup.visibility = View.GONE
                }

                if (isDriveThruAvailable) {
                    val orderTypeGroup = activity.findViewById<RadioGroup>(R.id.orderTypeGroup_2)
                    orderTypeGroup.visibility = View.VISIBLE
                    val radioBtn = orderTypeGroup.findViewById<RadioButton>(R.id.deliverToMyCarRadioBtn)
                    val params = radioBtn.layoutParams as RadioGroup.LayoutParams
                    // The density is cut to a whole number before multiplying. At a density of 3.0
                    // the margins become 48 px at the end and 24 px at the start. At 1.5 the
                    // factor drops to 1, giving 16 px and 8 px.
                    val scale = radioBtn.resources.displayMetrics.density.toInt()
                    // With drive-thru shown next to it, deliver-to-my-car gets half the margins it
                    // gets when it stands alone in the else branch (32 and 16 units).
                    params.marginEnd = 16 * scale
                    params.marginStart = 8 * scale
                    radioBtn.layoutParams = params
                    val radioBtn2 = orderTypeGroup.findViewById<RadioButton>(R.id.driveThruRadioBtn)
                    radioBtn2.visibility = View.VISIBLE
                } else {
                    val orderTypeGroup = activity.findViewById<RadioGroup>(R.id.orderTypeGroup_2)
                    orderTypeGroup.visibility = View.VISIBLE
                    val radioBtn = orderTypeGroup.findViewById<RadioButton>(R.id.deliverToMyCarRadioBtn)
                    val params = radioBtn.layoutParams as RadioGroup.LayoutParams
                    val scale = radioBtn.resources.displayMetrics.density.toInt()
                    params.marginEnd = 32 * scale
                    params.marginStart = 16 * scale
                    radioBtn.layoutParams = params
                    val radioBtn2 = orderTypeGroup.findViewById<RadioButton>(R.id.driveThruRadioBtn)
                    radioBtn2.visibility = View.GONE
                }
                val deliverToMyCarRadioBtn = activity.findViewById<RadioButton>(R.id.deliverToMyCarRadioBtn)
                if (isDeliverToMyCarAvailable) {
                    deliverToMyCarRadioBtn.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the button's space in the layout, so the drive-thru button
                    // does not shift into its place.
                    deliverToMyCarRadioBtn.visibility = View.INVISIBLE
                }
                // This runs after the buttons' visibility is set, so re-applying the user's saved
                // order type acts on the row as it now stands.
                activity.selectOrderType(activity.viewModel.userManager.getSelectedOrderType())
                val busyBranchWithPrayeringInfoContainer: View = activity.findViewById(R.id.busyBranchWithPrayeringInfoContainer)
                // The busy or prayer banner is hidden first, and each emission shows it again only
                // when the current store and order type call for it.
                busyBranchWithPrayeringInfoContainer.visibility = View.GONE
                if (activity.viewModel.getOrderType() == OrderType.DELIVERY) {
                    // For delivery, a store that is both busy and in prayer time gets one combined
                    // message instead of two separate notices. If only one of the two applies, its
                    // own message is shown.
                    if (store!!.deliveryBusy && store.prayingTime) {

                        ViewHelper.showMessage(activity.findViewById(R.id.busyBranchWithPrayeringInfoContainer), R.string.delivery_busy_message_during_prayer_time)
                    } else {
                        if (store.prayingTime) {
                            activity.showPrayerTimeMessage(store)
                        }
                        if (store.deliveryBusy) {
                            ViewHelper.showMessage(activity.findViewById(R.id.busyBranchWithPrayeringInfoContainer), R.string.delivery_busy_message)
                        }
                    }
                } else {
                    // Pickup orders ignore the busy flag and show only the prayer-time notice.
                    if (store.prayingTime) {
                        activity.showPrayerTimeMessage(store)
                    }
                }
                // The location and pickup-title work uses the viewModel's selected store, not the
                // Store passed in as data. If none is selected, this whole block is skipped.
                val selectedStore = activity.viewModel.getSelectedStore()
                if (selectedStore != null) {
                    // Without fine-location permission, the warning is hidden and no last-location
                    // request is made.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        val warningMsg = activity.findViewById<AppCompatTextView>(R.id.warningMessage)
                        warningMsg.visibility = View.GONE
                    } else {
                        val isHmsAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity) == com.huawei.hms.api.ConnectionResult.SUCCESS
                        Logger.debug("isHmsAvailable: $isHmsAvailable")
                        val isGmsAvailable = com.google.android.gms.common.GoogleApiAvailability.getInstance()
                                .isGooglePlayServicesAvailable(activity) == com.google.android.gms.common.ConnectionResult.SUCCESS
                        Logger.debug("isGmsAvailable: $isGmsAvailable")
                        // Huawei's location client is used only when HMS is present and Google
                        // Play services is not. Every other combination, including both or neither
                        // available, uses the Google client. The last argument to
                        // StoreLocationCallback differs between the two paths.
                        if (isHmsAvailable && !isGmsAvailable) {
                            val huaweiLocationProvider = LocationServices.getFusedLocationProviderClient(activity)
                            huaweiLocationProvider.lastLocation
                                    .addOnSuccessListener(StoreLocationCallback(activity,selectedStore,0))
                        } else {
                            val googleLocationProvider = com.google.android.gms.location.FusedLocationProviderClient(activity)
                            googleLocationProvider.lastLocation
                                    .addOnSuccessListener(StoreLocationCallback(activity,selectedStore,1))
                        }
                    }
                    if (activity.viewModel.getOrderType() == OrderType.DELIVERY) {
                        activity.updateFreeDeliveryWarning()
                    } else {
                        // The language check is made against the device default locale at the
                        // moment of the emission, and only "ar" picks the Arabic store fields.
                        val isArabic = Locale.getDefault().language.equals("ar", ignoreCase = true)
                        val store =activity.viewModel.getSelectedStore()
                        if (store != null) {
                            val storeName = if (isArabic) store.nameAr else store.nameEn
                            val storeCity = if (isArabic) store.cityAr else store.cityEn
                            // The title, subtitle, icon and next-button state are updated only
                            // when the chosen store name is non-empty. The city line is shown only
                            // when the city is non-null.
                            if (!storeName.isNullOrEmpty()) {
                                activity.findViewById<TextView>(R.id.titleLocation).text = activity.getString(R.string.pick_up_from, storeName)
                                storeCity?.let {
                                    activity.findViewById<TextView>(R.id.subTitleLocation).text = it
                                    activity.findViewById<TextView>(R.id.subTitleLocation).visibility = View.VISIBLE
                                }
                                activity.findViewById<ImageView>(R.id.imageLocation)
                                        .setImageResource(R.drawable.ic_select_location)
                                // For pickup, the next button is enabled through the same e-wallet
                                // check that is used after a cart update.
                                activity.findViewById<AppCompatTextView>(R.id.nextBtn).isEnabled = activity.canPayWithEwallet()
                                activity.updateNextButtonText()
                            }
                        }
                    }
                }
                return
            }

            12->{
                val flag = data as Boolean

        if (flag) {
            val message = activity.getString(R.string.error_delivery_busy)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
                return
            }
            13->{
                // A null transaction is ignored entirely.
                val paymentTransaction = data as PaymentTransaction?

        if (paymentTransaction != null) {
            // If both the response code and the error are empty, the generic top-up rejection
            // message is shown and nothing is tracked. Otherwise the viewModel builds the text
            // from the transaction, and that text is both shown and sent to checkout-failure
            // tracking.
            if (paymentTransaction.responseCode.isNullOrEmpty() && paymentTransaction.responseError.isNullOrEmpty() ) {
                val message = activity.getString(R.string.error_ewallet_topup_rejected)
                DialogHelper.showInfoDialog(activity, null, message, null)
            } else {
                val errorText = activity.viewModel.getTransactionErrorText(activity,paymentTransaction)
                DialogHelper.showInfoDialog(activity, null, errorText, null)

                activity.trackCheckoutFailed(activity.viewModel.getTransactionErrorText(activity,paymentTransaction))
            }
        }
                return
            }
            14->{
                val flag = data as Boolean

        if (flag) {
            val message = activity.getString(R.string.empty_cart)
            // Dismissing this dialog runs CartRefreshAction.
            DialogHelper.showInfoDialog(activity, null, message, CartRefreshAction(activity))
        }
                return
            }
            15->{
                // The unchecked cast accepts a null list. The guard matters because reduce throws
                // on an empty list.
                val list = data as List<UnavailableItemNames>?
                if (list != null && list.isNotEmpty()) {
                    //extract only names from unavailableItems object and put them in a list
                    val listItems = list.map { it.getName() }
                    //reduce items from list into string
                    val endResult =listItems.reduce { acc, s -> "$acc\n$s" }
                    // For names A, B and C the dialog text becomes "A\nB\nC". A single name is
                    // passed through unchanged.
                    showUnavailableItemsDialog(endResult)
                }
                return
            }

            16->{
                val flag = data as Boolean

        if (flag) {
            val message = activity.getString(R.string.error_payment)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
                // The failure is tracked whether or not the flag is true, so a false emission
                // still records a failed checkout.
                val message = activity.getString(R.string.error_payment)
                activity.trackCheckoutFailed(message)
                return
            }
            17->{
                val profile =data as Profile

                // The wallet balance is copied from the profile before the payment type is
                // checked, so it is updated for every payment type.
                activity.viewModel.ewallet.value = profile.ewallet

        when (profile.paymentType) {
            PaymentType.Thomcoins -> {

                // the stored preference is read once and then kept in memory
                val preferences = UserManager.instance.preferences
                // Once the field holds a value, later profile emissions skip the
                // shared-preferences read. A missing key counts as false.
                if (preferences.loyaltyPointSelectedAsDefault == null) {
                    preferences.loyaltyPointSelectedAsDefault =
                            preferences.sharedPreferences.getBoolean("LoyaltyPoint_SELECTED_AS_DEFAULT", false)
                }

                if (preferences.loyaltyPointSelectedAsDefault ?: false) {
                    activity.setLoyaltyPointsMode(isDefaultPayment = true)
                }
            }


            PaymentType.EWALLET -> {
                // E-wallet mode is restored only if the session also marks the e-wallet as
                // selected. The profile's payment type alone is not enough.
                if (UserManager.instance.isEwalletSelected) {
                    activity.setEwalletMode(isDefaultPayment = true)
                }
            }
            PaymentType.CREDIT_CARD -> {
                /*
                    user has a saved card on BE
                    => try to use it.
                 */
                profile.defaultCreditCard?.let {
                    activity.showCreditCard(
                            creditCard = it,
                            fetchThomcoinsDiscountInCard = true,
                            showHintThomcoinsAndDelivery = false
                    )
                }
            }
            PaymentType.STC_PAY -> {
                profile.stcPay?.let {
                    // STC Pay mode is switched on only when the profile's STC Pay entry exists and
                    // is enabled.
                    if (it.enabled)
                        activity.setStcPayMode(true)
                }
            }

            else -> {
                // Every payment type not matched above falls back to showing the add-card button.
                activity.updateAddCardButton()
            }
        }
                return
            }
            18->{
                val creditCards = data as List<CreditCard>?

        if (creditCards != null && creditCards.isNotEmpty()) {
            // When the emitted list is non-empty, the card shown is the first entry of
            // viewModel.creditCards, not an element of data.
            activity.viewModel.savedCreditCard = activity.viewModel.creditCards.value?.get(0)
        } else {
            // With no saved cards, a card the user has just entered is merged into savedCreditCard
            // through updateCreditCard, so it can still be shown.
            if (activity.viewModel.newCreditCard.value != null) {
                activity.viewModel.savedCreditCard =
                        activity.viewModel.updateCreditCard(
                                newCard =activity.viewModel.newCreditCard.value!!,
                                currentCard =activity.viewModel.savedCreditCard
                        )
            }
        }
        // The add-card button appears only when there is no saved card, no card list and no new
        // card. The early return then skips showCreditCard.
        if (activity.viewModel.savedCreditCard == null) {
            if (activity.viewModel.creditCards.value.isNullOrEmpty()) {
                if (activity.viewModel.newCreditCard.value == null) {
                    activity.updateAddCardButton()
                    return
                }
            }
        }
        if (activity.viewModel.savedCreditCard != null) {
            activity.showCreditCard(
                     creditCard =activity.viewModel.savedCreditCard!!,
                    fetchThomcoinsDiscountInCard = false,
                    showHintThomcoinsAndDelivery = false
            )
        }
                return
            }
            19->{
                val flag = data as Boolean

        if (flag) {
            val stcPayCheckBox: AppCompatCheckBox =
                    activity.findViewById(R.id.stcPayCheckbox)
            // Shows or hides the STC Pay option. The next button label is refreshed in either
            // case, because the available payment choices have changed.
            stcPayCheckBox.visibility = View.VISIBLE
        } else {
            val stcPayCheckBox: AppCompatCheckBox =
                    activity.findViewById(R.id.stcPayCheckbox)
            stcPayCheckBox.visibility = View.GONE
        }
        activity.updateNextButtonText()
                return
            }
            20->{
                val flag = data as Boolean

        if (flag) {
            val belnefenContent: ConstraintLayout =
                    activity.findViewById(R.id.belnefenContent)
            // Same pattern as case 19, applied to the loyalty section's content.
            belnefenContent.visibility = View.VISIBLE
        } else {
            val belnefenContent: ConstraintLayout =
                    activity.findViewById(R.id.belnefenContent)
            belnefenContent.visibility = View.GONE
        }
        activity.updateNextButtonText()
                return
            }
            21->{
               val card = data as CreditCard?

        if (card != null) {
            activity.showCreditCard(
                     creditCard =card,
                    fetchThomcoinsDiscountInCard = !activity.isMixedEwalletPayment() && !activity.usesLoyaltyPoints(),
                    showHintThomcoinsAndDelivery = !activity.isMixedEwalletPayment()
            )
        }
                return
            }
            22->{
               val cartResult =data as CartResult

        // A missing price is reported as 0.0 to analytics.
        val value =  cartResult.price ?: 0.0

        // Only the exact string "delivery" is reported as is. Any other or null type is reported
        // as "PickUp".
        val deliveryType = if (cartResult.type ==  "delivery") {
            cartResult.type!!
        } else {
            "PickUp"
        }
        AnalyticsTracker.eventLogger.trackEvent("Checkout entered", "checkout_entered", "EVENT_TOKEN", null)
        AnalyticsTracker.trackScreenView(("Checkout"), value, deliveryType)
        cartResult.let {
            // A cart with no items and no item groups leaves the screen through the back
            // dispatcher. The rest of this branch still runs after that call.
            if (cartResult.items.isNullOrEmpty() && cartResult.item_groups.isNullOrEmpty()) {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
        activity.updateFreeDeliveryWarning()
        cartResult.let {
            if (cartResult.type() == OrderType.DELIVERY) {
                // A positive valueForDelivery is treated as the amount still missing for delivery.
                // In that case the user gets the minimum-value dialog and a restyled warning
                // banner, the viewModel is told not to refresh, and return@let skips the rest of
                // the cart redraw.
                if (cartResult.valueForDelivery != null && cartResult.valueForDelivery > 0) {
                    val warningMsg: AppCompatTextView =
                            activity.findViewById(R.id.warningMessage)
                    warningMsg.visibility = View.GONE
                    activity.updateDeliveryAddress()
                    val totalPrice = activity.getString(
                            R.string.price_with_currency,
                            NumberFormat.getInstance(Locale.ROOT).format(
                                   cartResult.valueForDelivery
                            ),
                            cartResult.currency
                    )
                    val message = activity.getString(R.string.delivery_min_value, totalPrice)
                    DialogHelper.showInfoDialog(activity, null, message, null)
                    val warningMessageTV: AppCompatTextView =
                            activity.findViewById(R.id.warningMessage)
                    warningMessageTV.setBackgroundColor(
                            ContextCompat.getColor(
                                    warningMessageTV.context,
                                    R.color.grey99
                            )
                    )
                    warningMessageTV.setTextColor(
                            ContextCompat.getColor(
                                    warningMessageTV.context,
                                    R.color.white
                            )
                    )
                    warningMessageTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(
                                    warningMessageTV.resources,
                                    R.drawable.ic_warning,
                                    null
                            ), null, null, null
                    )
                    warningMessageTV.text =
                            activity.getString(R.string.delivery_min_value, totalPrice)
                    warningMessageTV.visibility = View.VISIBLE
                    activity.viewModel?.shouldRefresh = false
                    val nextBtn: AppCompatTextView =
                            activity.findViewById(R.id.nextBtn)
                    nextBtn.isEnabled = activity.canPayWithEwallet()
                    return@let
                }
            }
            // This is reached whenever the delivery minimum check did not return early, which
            // allows the viewModel to refresh again.
            activity.viewModel?.shouldRefresh = true
            val nextBtn: AppCompatTextView =
                    activity.findViewById(R.id.nextBtn)
            nextBtn.isEnabled = activity.canPayWithEwallet()
            val HintForThomcoinAndDelivery: AppCompatTextView =
                    activity.findViewById(R.id.HintForThomcoinAndDelivery)
            val loyaltyPointsCheckbox: CheckBox = activity.findViewById(R.id.loyaltyPointsCheckbox)

            // The loyalty-and-delivery hint needs all four conditions: points checked, a delivery
            // order, a delivery price that is not zero, and loyalty points available.
            val showHintThomcoinsAndDelivery = loyaltyPointsCheckbox.isChecked
                    && activity.viewModel.getOrderType() == OrderType.DELIVERY
                    && activity.viewModel.cart.value?.deliveryPrice != 0.0
                    && activity.isThomcoinsAvailable()
            HintForThomcoinAndDelivery.visibility =
                    if (showHintThomcoinsAndDelivery) View.VISIBLE else View.GONE
            // The summary rows are redrawn from the emitted cart, while the price fields below are
            // read from viewModel.cart.
            activity.updateItemsCount(cartResult)
            activity.updateDeliveryRow(cartResult)
            activity.updateTotalSection(cartResult)
            activity.updateDiscountRow(cartResult)
            activity.updateCartPoints(cartResult.loyaltyPoints)
            // The wallet balance row is hidden on every redraw. The summary update that follows
            // for an e-wallet user applies only to mixed payments.
            activity.findViewById<ConstraintLayout>(R.id.ewalletBalanceLayout).visibility =
                    View.GONE
            if (activity.viewModel.userManager.getCurrentUser()?.paymentType == PaymentType.Thomcoins) {
                activity.updateThomcoinsSummary()
            }
            if (activity.viewModel.userManager.getCurrentUser()?.paymentType == PaymentType.EWALLET) {
                if (activity.isMixedEwalletPayment()) {
                    activity.updateEwalletSummary()
                }
            }
            // The pre-discount price is shown only when it differs from the current price, and it
            // is drawn struck through by adding the flag to the view's existing paint flags.
            activity.findViewById<TextView>(R.id.priceTotalValueBeforeDiscount).visibility =
                    if (activity.viewModel.cart.value?.price_before_discount == activity.viewModel.cart.value?.price) View.GONE else View.VISIBLE

            activity.findViewById<TextView>(R.id.priceTotalValueBeforeDiscount).text =
                    activity.viewModel.cart.value?.price_before_discount.toString()
            activity.findViewById<TextView>(R.id.priceTotalValueBeforeDiscount).paintFlags =
                    activity.findViewById<TextView>(R.id.priceTotalValueBeforeDiscount).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            activity.updateNextButtonText()
                // Unsolicited items are dropped from both the top-level items and every group.
                // Group items are appended after the top-level ones.
                // A cart or group without an items list adds no rows.
                val cartItems = ArrayList(cartResult.items.orEmpty().filter { !it.unsolicited })
                cartResult.item_groups?.forEach { groupItem ->
                    cartItems.addAll(groupItem.items.orEmpty().filter { !it.unsolicited })
                }
                // The adapter's list is replaced with the combined filtered rows. The currency is
                // passed as an extra, with an empty string when the cart has none.
                activity.adapter.replaceItems(cartItems)
                activity.adapter.setExtra(cartResult.currency?: "")
        }
                return
            }
            23->{
                // Anything that is not a NewCreditCard, including null, ends this branch without
                // touching the viewModel.
                val newCreditCard = data as? NewCreditCard ?: return
                activity.viewModel.savedCreditCard =
                        activity.viewModel.updateCreditCard(
                                newCard = newCreditCard,
                                currentCard = activity.viewModel.savedCreditCard
                        )
                // The added-card LiveData is cleared after the merge, so the same card is not
                // handled again.
                activity.viewModel.addedCreditCard.value = null
                activity.viewModel.savedCreditCard?.let {
                    activity.showCreditCard(
                             creditCard =it,
                            fetchThomcoinsDiscountInCard = !activity.isMixedEwalletPayment() && !activity.usesLoyaltyPoints(),
                            showHintThomcoinsAndDelivery = false
                    )
                }
                return
            }
            24->{

                // The data is shown as the dialog text directly, so this stream must emit a
                // non-null String.
                DialogHelper.showInfoDialog(activity, null, data as String, null)
                return
            }
            25->{
                // The flag check happens inside the helper, which returns early on false.
                showInvalidCouponsDialog(data)
                return
            }
            26->{
                val flag = data as Boolean

        if (flag) {
            val message =
                    activity.getString(R.string.error_coupon_code_incorrect)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
                return
            }
            27->{
                val flag = data as Boolean

        if (flag) {
            val title: String =
                    activity.getString(R.string.error_address_temporarily_not_supported_title)
            val message: String = activity.getString(
                    R.string.error_address_temporarily_not_supported_message
            )
            DialogHelper.showInfoDialog(activity, title, message, null)
        }
                return
            }
            28->{
                showAddressNotSupportedDialog(data)
                return
            }
            else->{
                // The helper casts data to Boolean, so this fallback also requires a Boolean
                // stream.
                showInvalidOtpDialog(data)
            }
    }
        }

    /**
     * Builds a dialog listing the unavailable items, where OK leads to their removal. The final
     * setCancelable(false) is what takes effect, so the dialog can only be closed through its
     * buttons. Any exception while inflating or showing it is logged and not rethrown, so the
     * caller carries on with no dialog shown.
     */
    private fun showUnavailableItemsDialog(message: String?) {
        val actionListener = DeleteUnavailableItemsAction(activity)
        try {
            val dialogBuilder: AlertDialog.Builder =
                AlertDialog.Builder(activity, R.style.FragmentDialogStyle)
            dialogBuilder.setCancelable(true)
            val inflater: LayoutInflater = activity.layoutInflater
            val dialogView: View = inflater.inflate(R.layout.unavailable_items_dialog, null)
            dialogBuilder.setView(dialogView)
            dialogBuilder.setCancelable(false)
            dialogView.findViewById<TextView>(R.id.content).text = message
            val alertDialog: AlertDialog = dialogBuilder.create()
            // OK passes the choice to DeleteUnavailableItemsAction through DialogActionListener.
            // Cancel only dismisses the dialog.
            dialogView.findViewById<AppCompatTextView>(R.id.okBtn).setOnClickListener(
                DialogActionListener(
                    actionListener,
                    alertDialog,
                    4
                )
            )
            dialogView.findViewById<AppCompatTextView>(R.id.cancelBtn)
                .setOnClickListener(DismissDialogListener(alertDialog, 2))
            alertDialog.show()
        } catch (e: Exception) {
            Logger.error(e, "DialogHelper::showUnavailableItemsDialog()")
        }
    }

    /**
     * Offers a trip to the cart when invalid coupons must be removed, and does nothing when the
     * flag is false. The title is always set here, shown in the accent colour, and the confirm
     * button is relabelled with the go-to-cart text.
     */
    private fun showInvalidCouponsDialog(data: Any?) {
        val flag =data as Boolean

        if (!flag) return
        val title: String = activity.getString(R.string.error_remove_invalid_coupons_title)
        val message: String = activity.getString(R.string.error_remove_invalid_coupons_message)
        val positiveBtnLabel: String = activity.getString(R.string.go_to_cart)
        val actionListener = GoToCartAction(activity)
        val dialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(activity, R.style.FragmentDialogStyle)
        dialogBuilder.setCancelable(true)
        val inflater: LayoutInflater = activity.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_with_two_buttons, null)
        dialogBuilder.setView(dialogView)
        val alertDialog: AlertDialog = dialogBuilder.create()
        if (title != null) {
            dialogView.findViewById<TextView>(R.id.dialogTitle).visibility = View.VISIBLE
            dialogView.findViewById<TextView>(R.id.dialogTitle).text = title
            dialogView.findViewById<TextView>(R.id.dialogTitle).setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.colorAccent
                )
            )
        } else dialogView.findViewById<TextView>(R.id.dialogTitle).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.dialogInfo).text = message
        dialogView.findViewById<AppCompatTextView>(R.id.confirm).text = positiveBtnLabel
        // Confirm hands off to GoToCartAction through DialogActionListener. Cancel only
        // dismisses the dialog.
        dialogView.findViewById<AppCompatTextView>(R.id.confirm).setOnClickListener(
            DialogActionListener(
                actionListener,
                alertDialog,
                5
            )
        )
        dialogView.findViewById<AppCompatTextView>(R.id.cancel)
            .setOnClickListener(DismissDialogListener(alertDialog, 3))
        alertDialog.show()
    }

    /**
     * Same titled info dialog as case 27, reached through case 28. Nothing is shown when the flag
     * is false.
     */
    private fun showAddressNotSupportedDialog(data: Any?) {
        val flag =data as Boolean

        if (!flag) return
        val title: String =
            activity.getString(R.string.error_address_temporarily_not_supported_title)
        val message: String = activity.getString(
            R.string.error_address_temporarily_not_supported_message
        )
        DialogHelper.showInfoDialog(activity, title, message, null)
    }

    /**
     * Shows the STC Pay invalid-code message when the flag is true. It is the handler for every
     * caseIndex not matched by onChanged.
     */
    private fun showInvalidOtpDialog(data: Any?) {
        val flag =data as Boolean

        if (flag) {
            val message = activity.getString(R.string.error_stc_pay_invalid_otp)
            DialogHelper.showInfoDialog(activity, null, message, null)
        }
    }

}
