/*
 * Lets the user choose how to pay or top up: a saved card, a newly entered card, the e-wallet or
 * stcPay, plus an amount field in add-money mode. The choice goes back to the caller in the
 * launching intent with RESULT_OK. onCreate copies flags from the launch extras, builds the card
 * list and click listeners, and subscribes many view-model LiveData fields to CreditCardsObserver
 * instances told apart by an integer. The current choice lives in both
 * viewModel.creditCard/newCreditCard and the checkbox views, and finishWithSelectedCard reads
 * both. onActivityResult handles three child screens: confirming a verification code through a
 * chained observable, a 3-D Secure outcome that ends on the transactions list, and a newly entered
 * card.
 */
package com.garritra.ui.creditCard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics2.AnalyticsTracker
import app.config.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garritra.R
import com.garritra.models.CreditCard
import com.garritra.models.NewCreditCard
import common.Mappers
import app.callbacks2.ObserverHelper
import consumers.ProcessingStateConsumer
import creditcard.ActionClickListener
import app.creditcard.observers.AmountTextWatcher
import app.creditcard.observers.CreditCardsObserver
import app.creditcard.observers.CreditCardViewModel
import app.creditcard.observers.TopupErrorHandler
import app.creditcard.observers.TopupResultHandler
import app.listeners.DialogHelper
import app.listeners.ObjectConsumer
import observers.CallbackObserver
import operators.ChainedObservable
import operators.MappedObservable
import app.selection.SelectionAdapter
import app.ui.FlowableSubscribeTransformer
import app.ui.intText
import app.util.CommonUtils.formatNumberWithResource

/**
 * As an ObjectConsumer it receives objects through consume. Only CreditCard instances change the
 * selection; anything else is ignored.
 */
class CreditCardsActivity : BaseActivity(R.layout.activity_credit_cards), ObjectConsumer {

    /**
     * The Up arrow reuses back handling, so it also finishes with RESULT_OK and no result intent.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Assigned in onCreate, so any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CreditCardViewModel
    /**
     * This and the flags below start false and change only when the launch intent carries the
     * matching extra. isTempCard and isAddMoneySelected make refreshCardList append the current
     * card to the list.
     */
    var isTempCard: Boolean = false
    @JvmField var isEwalletSelected: Boolean = false
    @JvmField var isStcPaySelected: Boolean = false
    var isStcPayEnabled: Boolean = false
    var isMixedPayment: Boolean = false
    var isAddMoneySelected: Boolean = false
    /**
     * Created together with the activity and detached from the RecyclerView in onDestroy.
     */
    val adapter = SelectionAdapter(this, 0)

    /**
     * The outcome is not returned here; it arrives later through viewModel.topupResult and the
     * error LiveData observed in onCreate.
     */
    fun submitTopUp(pin: String) {
        try {
            // intText can throw on text that is not a whole number; that case is shown as an
            // invalid-number dialog and no top-up is sent.
            viewModel.topUp(findViewById<TextInputEditText>(R.id.addMoneyEditText).intText(), pin)
        } catch (e: Exception) {
            DialogHelper.showInfoDialog(
                this,
                null,
                getString(R.string.ewallet_invalid_number),
                null
            )
        }
    }

    /**
     * Decides what to return, in priority order: the stcPay checkbox, then the e-wallet checkbox
     * (each only when no new card was entered), then the new card, else the saved card. For
     * example, a checked e-wallet box with a new card present returns NEW_CREDIT_CARD_DATA.
     */
    fun finishWithSelectedCard() {
        var selectedCard = viewModel.creditCard.value
        var newCard = viewModel.newCreditCard.value
        // Clears the extras the screen was launched with so they are not echoed back. getIntent()
        // and intent below are the same object.
        getIntent().replaceExtras(Bundle())
        if (findViewById<AppCompatCheckedTextView>(R.id.stcPayCheckbox).isChecked && newCard == null) {
            intent.putExtra("IS_STC_PAY_SELECTED", true)
        } else if (findViewById<AppCompatCheckedTextView>(R.id.ewalletCheckbox).isChecked && newCard == null) {
            intent.putExtra("IS_EWALLET_SELECTED", true)
        } else if (newCard != null) {
            intent.putExtra("NEW_CREDIT_CARD_DATA", newCard)
        } else {
            // selectedCard can be null here, and it is still put under SELECTED_CARD.
            intent.putExtra("SELECTED_CARD", selectedCard)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The launch extras are not cleared here, so anything put on the intent earlier, such as the
     * top-up id and created flag, goes back along with FRAGMENT_INDEX 2.
     */
    fun navigateToTransactionsListener() {

        setResult(Activity.RESULT_OK, intent.putExtra("FRAGMENT_INDEX", 2))
        finish()
    }

    /**
     * Only changes the view state of the e-wallet row. isEwalletSelected and the view model are
     * left as they are.
     */
    fun setEwalletSelected(selected: Boolean) {
        findViewById<AppCompatCheckedTextView>(R.id.ewalletCheckbox).isChecked = selected
        findViewById<AppCompatCheckedTextView>(R.id.ewalletIcon).isChecked = selected
        findViewById<TextView>(R.id.ewalletTitle).isSelected = selected
        findViewById<TextView>(R.id.ewalletBalance).isSelected = selected
    }

    fun setStcPaySelected(selected: Boolean) {
        findViewById<AppCompatCheckedTextView>(R.id.stcPayCheckbox).isChecked = selected
        findViewById<AppCompatCheckedTextView>(R.id.stcPayCheckedTextView).isChecked = selected
    }

    /**
     * Writes the card to the view model and then reads it back for adapter.selected.
     * notifyDataSetChanged redraws every row so the old highlight is removed.
     */
    fun updateSelectedCard(creditCard: CreditCard?) {
        viewModel.creditCard.value = creditCard
        adapter.selected = viewModel.creditCard.value
        adapter.notifyDataSetChanged()
    }

    /**
     * Requires viewModel.creditCards to hold an ArrayList; a null or other List type makes the
     * cast throw. add changes that list in place.
     */
    fun refreshCardList() {
        var savedCards = viewModel.creditCards.value as ArrayList<CreditCard>
        var creditCard = viewModel.creditCard.value
        // A temporary or add-money card that is not already in the saved list (checked with
        // equals) is appended so it shows and can be selected.
        if (creditCard != null && (isTempCard || isAddMoneySelected) && !savedCards.contains(
                creditCard
            )
        ) {
            savedCards.add(creditCard)
            findViewById<TextView>(R.id.cardTitle).setTextColor(getColor(R.color.textBlack))
        }
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        adapter.replaceItems(savedCards)

        var amountEntered = findViewById<TextInputEditText>(R.id.addMoneyEditText).text
        // The button is enabled only for a whole amount of at least 10: "9" disables it, "10"
        // enables it, and "abc" makes intText throw, which the catch turns into false.
        findViewById<AppCompatTextView>(R.id.selectButton).isEnabled = !amountEntered.isNullOrEmpty() &&
                try {
                    findViewById<TextInputEditText>(R.id.addMoneyEditText).intText() >= 10
                } catch (e: Exception) {
                    false
                }

    }

    /**
     * Each request code is handled on its own. Unknown codes only reach the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // STC Pay verification code
        if (requestCode == 175) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("EXTRA_STC_PAY_CODE")) {
                    // The id comes from the last top-up response. If there is none, or the code is
                    // null or empty, nothing is sent and loadingState keeps its value.
                    var topupTransactionId = viewModel.topupResult.value?.id
                    var otpCode = data.getStringExtra("EXTRA_STC_PAY_CODE")
                    topupTransactionId?.let { transactionId ->
                        otpCode?.let { code ->
                            if (code.isNotEmpty()) {
                                // loadingState is passed with true, and the returned holder is
                                // shared by ProcessingStateConsumer and TopupErrorHandler.
                                val processingState = ObserverHelper.setValueAndCreateHolder(viewModel.loadingState, true)
                                // The confirmation response passes through Mappers.responseMapper
                                // and FlowableSubscribeTransformer, then ProcessingStateConsumer
                                // is chained on with the shared holder.
                                val confirmObservable =
                                    ChainedObservable(
                                        MappedObservable(
                                            viewModel.interactor.createApi().topupSTCPayConfirmation(transactionId, code),
                                            Mappers.responseMapper
                                        ).compose(FlowableSubscribeTransformer.INSTANCE),
                                        ProcessingStateConsumer(processingState, 29)
                                    )
                                // Success goes to TopupResultHandler and failure to
                                // TopupErrorHandler, both writing into the same view model.
                                val resultObserver = CallbackObserver(
                                    TopupResultHandler(viewModel, 0),
                                    TopupErrorHandler(viewModel, processingState, 0)
                                )
                                confirmObservable.subscribe(resultObserver)
                                // The subscription is kept in viewModel.disposables so it is
                                // tracked with the view model's other subscriptions.
                                viewModel.disposables.add(resultObserver)
                            }
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled verification only clears the loading flag; no confirmation call is
                // made.
                viewModel.loadingState.value = false
            }
        // 3-D Secure top-up
        } else if (requestCode == 298) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the exact string "success" counts. A missing extra or any other value takes
                // the rejection branch.
                if (data?.hasExtra("RESULT_DATA") == true && data.getStringExtra("RESULT_DATA") == "success") {
                    // The outcome is written onto the launch intent, which
                    // navigateToTransactionsListener then returns as the result.
                    intent.putExtra("is_add_money_transaction_created", true)
                    intent.putExtra(
                        "TOP_UP_TRANSACTION_ID",
                        data.getIntExtra("THREE_DS_ID", 0)
                    )
                    navigateToTransactionsListener()
                } else {
                    // On rejection the id comes from TRANSACTION_ID instead of THREE_DS_ID,
                    // defaulting to 0. The screen closes only after the dialog is dismissed.
                    intent.putExtra("TOP_UP_TRANSACTION_ID", data?.getIntExtra("TRANSACTION_ID", 0))
                    intent.putExtra("is_add_money_transaction_created", false)
                    DialogHelper.showInfoDialog(
                        this,
                        null,
                        getString(R.string.error_ewallet_topup_rejected),
                        this::navigateToTransactionsListener
                    )
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling 3-D Secure still returns to the transactions list.
                navigateToTransactionsListener()
            }
        // new card entry
        } else if (requestCode == 1241) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("NEW_CREDIT_CARD_DATA")) {
                    var newCard =
                        data.getParcelableExtra<NewCreditCard>("NEW_CREDIT_CARD_DATA")
                    viewModel.newCreditCard.value = newCard
                    // In add-money mode the new card is turned into a CreditCard, added to the
                    // list and selected so the top-up can go on. Otherwise the screen returns it
                    // at once.
                    if (isAddMoneySelected) {
                        viewModel.creditCard.value = viewModel.updateCreditCard(viewModel.newCreditCard.value, null)
                        refreshCardList()
                        updateSelectedCard(viewModel.creditCard.value)
                    } else {
                        finishWithSelectedCard()
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling card entry also closes this screen, without setting a result in this
                // branch.
                finish()
            }
        }
    }

    /**
     * Unlike finishWithSelectedCard, back returns RESULT_OK with no data intent.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreenView("Credit cards", null, null)

        // ViewModelProvider returns the same view model after a configuration change, so the
        // SELECTED_CARD read below writes viewModel.creditCard again on recreation.
        viewModel = ViewModelProvider(this).get(CreditCardViewModel::class.java)

        setupToolbar(
            findViewById<Toolbar>(R.id.toolbar),
            getString(R.string.cards)
        )

        intent?.let {
            if (it.hasExtra("SELECTED_CARD")) {
                viewModel.creditCard.value = it.getParcelableExtra("SELECTED_CARD")
            }
            if (it.hasExtra("IS_TEMP_CARD")) {
                isTempCard = it.getBooleanExtra("IS_TEMP_CARD", false)
            }
            if (it.hasExtra("IS_EWALLET_SELECTED")) {
                isEwalletSelected = it.getBooleanExtra("IS_EWALLET_SELECTED", false)
            }
            if (it.hasExtra("IS_STC_PAY_ENABLED")) {
                isStcPayEnabled = it.getBooleanExtra("IS_STC_PAY_ENABLED", false)
            }
            if (it.hasExtra("IS_STC_PAY_SELECTED")) {
                isStcPaySelected = it.getBooleanExtra("IS_STC_PAY_SELECTED", false)
            }
            if (it.hasExtra("IS_MIXED_PAYMENT")) {
                isMixedPayment = it.getBooleanExtra("IS_MIXED_PAYMENT", false)
            }
            if (it.hasExtra("IS_ADD_MONEY_SELECTED")) {
                isAddMoneySelected = it.getBooleanExtra("IS_ADD_MONEY_SELECTED", false)
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The stcPay row is shown only when the caller enabled it.
        if (isStcPayEnabled) {
            findViewById<View>(R.id.stcPayCheckBoxView).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.stcPayCheckBoxView).visibility = View.GONE
        }

        findViewById<AppCompatTextView>(R.id.selectButton).setOnClickListener(ActionClickListener(this, 0))
        findViewById<AppCompatTextView>(R.id.addCard).setOnClickListener(ActionClickListener(this, 1))
        findViewById<TextInputEditText>(R.id.addMoneyEditText).addTextChangedListener(
            AmountTextWatcher(
                this
            )
        )
        findViewById<View>(R.id.ewalletCheckBoxView).setOnClickListener(
            ActionClickListener(
                this,
                2
            )
        )
        findViewById<View>(R.id.stcPayCheckBoxView).setOnClickListener(
            ActionClickListener(
                this,
                3
            )
        )

        // Mixed payment changes the titles and button text and hides the e-wallet row.
        if (isMixedPayment) {
            findViewById<TextView>(R.id.cardTitle).text =
                getString(R.string.ewallet_credit_cards_no_enough_funds)
            findViewById<TextView>(R.id.subTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.subTitle).text =
                getString(R.string.ewallet_credit_cards_second_payment_method)
            findViewById<View>(R.id.ewalletCheckBoxView).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.selectButton).text =
                getString(R.string.ewallet_select_and_pay)
        }

        // In add-money mode the helper text shows the same minimum of 10 that refreshCardList
        // checks, in the currency from R.string.sar.
        if (isAddMoneySelected) {
            findViewById<View>(R.id.addMoneyView).visibility = View.VISIBLE
            // The safe call leaves the title unchanged if the layout has no toolbarTitle view.
            findViewById<TextView>(R.id.toolbarTitle)?.text =
                getString(R.string.ewallet_add_money)
            findViewById<AppCompatTextView>(R.id.selectButton).text =
                getString(R.string.ewallet_add_money)
            findViewById<View>(R.id.ewalletCheckBoxView).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.addMoneyTextInput).helperText =
                formatNumberWithResource(
                    findViewById<TextInputLayout>(R.id.addMoneyTextInput).context,
                    R.string.ewallet_topup_min_amount,
                    10,
                    getString(R.string.sar)
                )
        }

        // Each observer gets this activity and an integer that selects its handling. loadingState
        // gets two observers (20 and 21), so both run on every change.
        viewModel.creditCards.observe(this, CreditCardsObserver(this, 0))
        viewModel.ewallet.observe(this, CreditCardsObserver(this, 11))
        viewModel.amountBelowMin.observe(this, CreditCardsObserver(this, 17))
        viewModel.paymentSaved.observe(this, CreditCardsObserver(this, 18))

        viewModel.loading.observe(this, CreditCardsObserver(this, 19))
        viewModel.loadingState.observe(this, CreditCardsObserver(this, 20))
        viewModel.loadingState.observe(this, CreditCardsObserver(this, 21))
        viewModel.topupResult.observe(this, CreditCardsObserver(this, 22))
        viewModel.genericError.observe(this, CreditCardsObserver(this, 23))
        viewModel.creditCard.observe(this, CreditCardsObserver(this, 24))

        viewModel.evaluationFailed.observe(this, CreditCardsObserver(this, 1))
        viewModel.threeDsEwalletPaymentObject.observe(this, CreditCardsObserver(this, 2))
        viewModel.amountAboveMax.observe(this, CreditCardsObserver(this, 3))
        viewModel.paymentInvalid.observe(this, CreditCardsObserver(this, 4))
        viewModel.invalidOtpRequestNewOtp.observe(this, CreditCardsObserver(this, 5))
        viewModel.paymentExpired.observe(this, CreditCardsObserver(this, 6))
        viewModel.insufficientFund.observe(this, CreditCardsObserver(this, 7))
        viewModel.customerInformationIncomplete.observe(this, CreditCardsObserver(this, 8))
        viewModel.customerNotActivated.observe(this, CreditCardsObserver(this, 9))
        viewModel.transactionStatusRejected.observe(this, CreditCardsObserver(this, 10))
        viewModel.transactionStatusTimeout.observe(this, CreditCardsObserver(this, 12))
        viewModel.serviceUnavailable.observe(this, CreditCardsObserver(this, 13))
        viewModel.stcPayCustomerNotFound.observe(this, CreditCardsObserver(this, 14))
        viewModel.stcPayDisabled.observe(this, CreditCardsObserver(this, 15))
        viewModel.threeDsEwalletObject.observe(this, CreditCardsObserver(this, 16))

        AnalyticsTracker.eventLogger.trackEvent(
            "Cards details entered",
            "cards_details_entered", "EVENT_TOKEN", null
        )
    }

    /**
     * Clears the RecyclerView's reference to the adapter before the activity is destroyed.
     */
    override fun onDestroy() {
        findViewById<RecyclerView>(R.id.recyclerView).adapter = null
        super.onDestroy()
    }

    /**
     * Selecting a card clears both wallet selections and darkens cardTitle. Setting creditCard
     * here is repeated inside updateSelectedCard.
     */
    override fun consume(o: Any?) {
        if (o is CreditCard) {
            setEwalletSelected(false)
            setStcPaySelected(false)
            viewModel.creditCard.value = o
            updateSelectedCard(o)
            findViewById<TextView>(R.id.cardTitle).setTextColor(getColor(R.color.textBlack))
        }
    }
}
