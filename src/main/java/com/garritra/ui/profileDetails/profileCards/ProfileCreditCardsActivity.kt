/*
 * Shows the user's saved payment methods (credit cards, e-wallet and STC Pay) and lets them delete
 * or edit a card, or pick a default. onCreate puts the intent's "PROFILE" parcel into the view
 * model and sets up the list with swipe-to-delete. It then binds each view-model stream to
 * CreditCardsObserverBinder under a numeric tag, so the binder decides how each stream updates
 * this screen through the public setters. Adapter callbacks come back here: delete goes to the
 * view model, and edit opens the details screen, whose OK result reloads the cards. Setting a card
 * as default clears the e-wallet and STC Pay marks and the Apple Pay flag.
 */
package com.garritra.ui.profileDetails.profileCards

import app.creditcards.CreditCardsClickListener
import app.creditcards.CreditCardsObserverBinder
import app.creditcards.CreditCardsSwipeListener
import app.creditcards.CreditCardsTouchListener
import app.creditcards.ProfileCreditCardsViewModel
import app.creditcards.SwipeCommands
import app.common.CommonUtils
import app.analytics2.AnalyticsTracker
import app.config.BaseActivity
import app.session.UserManager
import app.swipe.SwipeHelper.SwipeActionConfig
import app.ui.payment.CreditCardAdapter
import app.ui.payment.CreditCardAdapter.CreditCardListener

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.r_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.garritra.R
import com.garritra.models.CreditCard
import com.garritra.models.PaymentType
import com.garritra.models.Profile
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity

import kotlinx.android.synthetic.main.activity_profile_credit_cards.*

class ProfileCreditCardsActivity : BaseActivity(R.layout.activity_profile_credit_cards), CreditCardListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Shared UserManager singleton, used here only to reset the Apple Pay selected flag when a
    // card becomes the default.
    @JvmField val loadingController = UserManager.instance

    /** Adapter holding the credit cards list */
    @JvmField val adapter = CreditCardAdapter(this)

    // Assigned at the start of onCreate, so deleteCard and onSetDefault must not run before
    // onCreate.
    lateinit var viewModel: ProfileCreditCardsViewModel

    // Up navigation goes through onBackPressed so that both exits set RESULT_OK before finishing.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged on every onCreate, so a recreated activity logs the screen view again.
        AnalyticsTracker.trackScreenView("Credit cards (profile)", null, null)

        // Get a reference to the ViewModel scoped to this Activity
        viewModel = ViewModelProvider(this).get(ProfileCreditCardsViewModel::class.java)

        // Try to get Profile object from intent
        viewModel.profile.value = intent?.getParcelableExtra<Profile>("PROFILE")

        // initialize toolbar
        setupToolbar(toolbar as Toolbar, getString(R.string.cards))

        // Initialize various subviews
        recyclerView.apply {
            // Tells the RecyclerView that adapter content changes do not change its own size, so
            // it can skip relayout.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                    this@ProfileCreditCardsActivity, LinearLayoutManager.VERTICAL, false
            )
            // Nested scrolling is turned off so the list does not dispatch nested scroll events to
            // a parent.
            isNestedScrollingEnabled = false
        }

        // The block runs only when this call returns non-null; that value becomes the swipe icon,
        // and a null result leaves the list without swipe-to-delete.
        c0.a_2.c_2.b(this, R.drawable.ic_delete_white_24dp)?.let {
            CommonUtils.attachSwipeHelper(
                    recyclerView,
                    this,
                    SwipeActionConfig(
                            backgroundColor = c0.a_2.d_2.a(this, R.color.activeDeleteItemBg),
                            actionIcon = it,
                            swipeCommands = SwipeCommands.TRASH,
                            swipeListener = CreditCardsSwipeListener(this)))
        }

        recyclerView.adapter = adapter
        // The e-wallet row has its own touch listener, while its checkbox gets a click listener
        // with index 0; STC Pay uses index 1 below.
        ewalletCheckBoxView.setOnTouchListener(CreditCardsTouchListener(this))
        ewalletDefaultCheckbox.setOnClickListener(
                CreditCardsClickListener(
                        this,
                        0
                )
        )

        // Profile is read once at this point; if it or its stcPay is null, the row keeps its
        // layout visibility.
        viewModel.profile.value?.stcPay?.let {
            if (it.enabled) {
                stcPayProfileCheckBoxView.isVisible = true
            } else {
                stcPayProfileCheckBoxView.isVisible = false
            }
        }
        // The listener is attached even when the STC Pay row is hidden.
        stcPayProfileCheckBoxView.setOnClickListener(
                CreditCardsClickListener(
                        this,
                        1
                )
        )

        // Tags are not in stream order; each number is how CreditCardsObserverBinder tells the
        // streams apart, so a tag must stay with its stream.
        createObserver(
                data = viewModel.profile,
                tag = 0
        )

        createObserver(
                data = viewModel.ewallet,
                tag = 4
        )

        createObserver(
                data = viewModel.ewalletError,
                tag = 5
        )

        createObserver(
                data = viewModel.defaultPaymentSaved,
                tag = 6
        )

        createObserver(
                data = viewModel.defaultPaymentError,
                tag = 7
        )

        createObserver(
                data = viewModel.loading,
                tag = 8
        )

        createObserver(
                data = viewModel.authError,
                tag = 9
        )

        createObserver(
                data = viewModel.creditCards,
                tag = 10
        )

        createObserver(
                data = viewModel.savedCard,
                tag = 11
        )

        createObserver(
                data = viewModel.deleteError,
                tag = 12
        )

        createObserver(
                data = viewModel.viewContract,
                tag = 1
        )

        createObserver(
                data = viewModel.loadError,
                tag = 2
        )

        createObserver(
                data = viewModel.emptyState,
                tag = 3
        )

        AnalyticsTracker.eventLogger.trackEvent("Cards details entered", "cards_details_entered", "EVENT_TOKEN", null)
    }

    // Always reports RESULT_OK, whether or not anything changed on this screen.
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Binds a data stream to this screen
     *
     * @param data live data observable
     * @param tag tag telling the binder which data stream this is
     */
    private inline fun <reified T> createObserver(
            data: r_2<T>,
            tag: Int
    ) {
        CreditCardsObserverBinder.observe(this, tag, data, this)
    }

    fun deleteCard(creditCard: CreditCard) {
        viewModel.deleteCreditCard(creditCard)
    }

    // The label shows the default text only when set, otherwise it is emptied, and the highlight
    // follows the same flag.
    fun setEwalletDefault(default: Boolean) {
        ewalletDefaultCheckbox.isChecked = default
        ewalletDefaultCheckbox.text =
                if (default) ewalletDefaultCheckbox.context.getString(R.string.default_value)
                else ""
        setEwalletHighlighted(default)
    }

    // Split out so the highlight can change without touching the default checkbox.
    fun setEwalletHighlighted(highlighted: Boolean) {
        ewalletTitle.isChecked = highlighted
        ewalletBalance.isSelected = highlighted
    }

    // Same as the e-wallet setter, but the title is checked directly. The label string comes from
    // the e-wallet checkbox's context, which is this activity.
    fun setStcPayDefault(default: Boolean) {
        stcpayDefaultCheckbox.isChecked = default
        stcpayDefaultCheckbox.text =
                if (default) ewalletDefaultCheckbox.context.getString(R.string.default_value)
                else ""
        stcPayTitle.isChecked = default
    }

    /**
     * Callback from Credit Card Adapter
     * Deletes the given credit card
     *
     * @param creditCard data represents selection Credit Card Model
     */
    override fun onDelete(creditCard: CreditCard) {
        deleteCard(creditCard = creditCard)
    }

    /**
     * Callback from Credit Card Adapter
     * Opens the details screen of the given credit card
     *
     * @param creditCard data represents selection Credit Card Model
     */
    override fun onEdit(creditCard: CreditCard) {
        val intent = CommonUtils.createIntentWithExtra(
                this,
                CreditCardDetailsActivity::class.java,
                "CREDIT_CARD_DATA",
                creditCard
        )
        // Request code 1241 must match the check in onActivityResult, or edits will not trigger a
        // reload.
        startActivityForResult(intent, 1241)
    }

    /**
     * Callback from Credit Card Adapter
     * Makes the given credit card the default payment method
     *
     * @param creditCard data represents selection Credit Card Model
     */
    override fun onSetDefault(creditCard: CreditCard) {
        // The profile passed here is null when the intent had no "PROFILE" extra.
        viewModel.setDefaultPayment(
                defaultProfile = viewModel.profile.getValue(),
                paymentModel = creditCard,
                defaultPaymentType = PaymentType.CREDIT_CARD
        )

        // The Apple Pay flag and the other defaults are cleared here whatever the outcome of
        // setDefaultPayment.
        loadingController.updateApplePaySelectedFlag(isApplePay = false)
        setEwalletDefault(false)
        setStcPayDefault(false)
    }

    /**
     * Reloads the credit cards when the details screen
     * returns a credit card
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cards reload only when all three conditions hold; a cancel, or a result without
        // "CREDIT_CARD_DATA", leaves the list as it is.
        if (requestCode == 1241 &&
                resultCode == Activity.RESULT_OK &&
                data?.hasExtra("CREDIT_CARD_DATA") == true
        ) {
            viewModel.getCreditCards()
        }
    }
}
