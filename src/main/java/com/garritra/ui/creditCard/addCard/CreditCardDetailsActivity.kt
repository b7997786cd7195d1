/*
 * Collects a credit card in a form and returns it to the calling activity as a result. The form is
 * either prefilled and locked to edit an existing card, or blank with a card scan started at once
 * for a new one. onCreate reads the incoming card and wires the view model, text watchers and
 * observers. startCardScan launches the scanner, and onActivityResult copies the scanned number
 * and expiry into the fields. tokenCallback turns a tokenisation response plus the form contents
 * into a NewCreditCard. Both that path and finishWithCard put their data on the activity's own
 * launching intent and return it with RESULT_OK.
 */
package com.garritra.ui.creditCard.addCard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.garvatro.android_sdk.CheckoutAPIClient
import com.garvatro.android_sdk.Response.CardTokenisationFail
import com.garvatro.android_sdk.Response.CardTokenisationResponse
import com.garvatro.android_sdk.network.NetworkError
import com.getbouncer.cardscan.base.l_2
import com.getbouncer.cardscan.base.t_2
import com.garritra.R
import com.garritra.models.CreditCard
import com.garritra.models.CreditCardParams
import com.garritra.models.NewCreditCard
import kotlinx.android.synthetic.main.activity_credit_card_details.*
import app.analytics2.AnalyticsTracker
import app.config.BaseActivity
import app.creditcard.observers.DispatchClickListener
import creditcard.CardNumberFormatter
import creditcard.CardNumberWatcher
import app.creditcard.ui.CreditCardDetailsViewModel
import app.creditcard.ui.CreditCardObservers
import creditcard.ExpiryMonthWatcher
import creditcard.ExpiryYearWatcher
import app.creditcard.ui.SaveCardClickListener
import creditcard.SecurityCodeWatcher
import app.ui.ViewHelper
import app.util.CommonUtils
import scanner.ScanConfig
import scanner.ScannedCardData
import java.util.Locale

class CreditCardDetailsActivity : BaseActivity(R.layout.activity_credit_card_details) {
    companion object {
        const val initialValue = 0
    }

    /**
     * Assigned in onCreate; tokenCallback and finishWithCard both read it, so neither may run
     * before onCreate.
     */
    internal lateinit var viewModel: CreditCardDetailsViewModel

    lateinit var checkoutClient: CheckoutAPIClient

    // BIN prefixes matched against the tokenised card's bin
    private val knownBins = arrayOf(
        "588845", "440647", "440795", "446404", "457865", "968208", "588846",
        "493428", "539931", "558848", "557606", "968210", "636120", "417633",
        "468540", "468541", "468542", "468543", "968201", "446393", "588847",
        "400861", "409201", "458456", "484783", "968205", "462220", "455708",
        "588848", "455036", "968203", "486094", "486095", "486096", "504300",
        "440533", "489317", "489318", "489319", "445564", "968211", "401757",
        "410685", "432328", "428671", "428672", "428673", "968206", "446672",
        "543357", "434107", "431361", "604906", "521076", "588850", "968202",
        "535825", "529415", "543085", "524130", "554180", "549760", "588849",
        "968209", "524514", "529741", "537767", "535989", "536023", "513213",
        "585265", "588983", "588982", "589005", "508160", "531095", "530906",
        "532013", "588851", "605141", "968204", "422817", "422818", "422819",
        "428331", "483010", "483011", "483012", "589206", "968207", "419593",
        "439954", "407197", "407395"
    )

    /**
     * Toolbar up is treated like back: the activity finishes with no card, and true marks the
     * navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finishWithCard(null)
        return true
    }

    /**
     * Errors are reported by passing true to the view model's tokenError or networkError, which
     * onCreate observes with codes 9 and 3.
     */
    @JvmField val tokenCallback = object : CheckoutAPIClient.OnTokenGenerated {
        override fun onError(error: CardTokenisationFail) {
            this@CreditCardDetailsActivity.viewModel.tokenError.j(true)
        }

        override fun onNetworkError(e: NetworkError?) {
            this@CreditCardDetailsActivity.viewModel.networkError.j(true)
        }

        override fun onTokenGenerated(it: CardTokenisationResponse) {
            ViewHelper.postLayout(this@CreditCardDetailsActivity.addBtn)
            val name = this@CreditCardDetailsActivity.name.text.toString()
            // Expiry is stored as month followed by year, so "09" and "27" become "0927"; onCreate
            // splits it back at offsets 0–2 and 2–4.
            val expiry = this@CreditCardDetailsActivity.expiryMonth.text.toString() + this@CreditCardDetailsActivity.expiryYear.text.toString()
            // Twelve x characters are put in front of the last four digits, so "1234" becomes
            // "xxxxxxxxxxxx1234".
            val lastFour = "xxxxxxxxxxxx" + it.last4
            val token = it.token
            val scheme = it.scheme ?: ""
            val cvv = this@CreditCardDetailsActivity.securityCode.text.toString()
            // isTatts is true only when the response's bin exactly equals one of the six-character
            // entries in knownBins.
            val isTatts =
                this@CreditCardDetailsActivity.knownBins.contains(it.bin)
            val newCreditCard = NewCreditCard(
                name,
                expiry,
                lastFour,
                token,
                scheme,
                cvv,
                isTatts,
                this@CreditCardDetailsActivity.saveCheckBox.isChecked
            )
            // The result rides on the intent that started this activity rather than on a new
            // Intent, so any extras the caller sent come back with it.
            this@CreditCardDetailsActivity.intent.putExtra(
                "NEW_CREDIT_CARD_DATA",
                newCreditCard
            )
            this@CreditCardDetailsActivity.setResult(Activity.RESULT_OK, this@CreditCardDetailsActivity.intent)
            this@CreditCardDetailsActivity.finish()
        }
    }

    /**
     * A null card still returns RESULT_OK, just without a card extra; the key is SELECTED_CARD in
     * edit mode and NEW_CREDIT_CARD_DATA otherwise.
     */
    fun finishWithCard(card: CreditCard?) {
        ViewHelper.postLayout(this.addBtn)
        if (card != null) {
            if (this.viewModel.isEdit) {
                this.intent.putExtra("SELECTED_CARD", card)
            } else {
                this.intent.putExtra("NEW_CREDIT_CARD_DATA", card)
            }
        }
        this.setResult(Activity.RESULT_OK, this.intent)
        this.finish()
    }

    /**
     * Fields are taken as raw text, so the number keeps whatever formatting the watchers added
     * while typing.
     */
    fun buildCardParams(): CreditCardParams {
        return CreditCardParams(
            this.name.text.toString(),
            this.number.text.toString(),
            this.expiryMonth.text.toString(),
            this.expiryYear.text.toString(),
            this.securityCode.text.toString()
        )
    }

    fun startCardScan() {
        AnalyticsTracker.trackScreen("Credit card scanning")
        ScanConfig.apiKey = "YOUR_CARDSCAN_API_KEY"
        val scanCardText = getString(R.string.card_scan)
        val positionCardText = getString(R.string.card_scan_message)

        // Queue a warm-up request on the card scanner's worker if nothing is prepared or pending yet
        val worker = t_2.c()
        // Holding the worker's monitor makes the emptiness check and the push one step, and Java
        // requires the monitor to be owned when notify is called.
        synchronized(worker) {
            if (!(l_2.e_4 != null && l_2.f != null) && worker.a.isEmpty()) {
                val warmUpRequest = worker.b_2(null, 0, 0, 0, 90, null, applicationContext, 0.5f)
                worker.a.push(warmUpRequest)
                (worker as java.lang.Object).notify()
            }
        }

        val intent = Intent(
            this,
            com.getbouncer.cardscan.base.ScanActivityImpl::class.java
        )
        intent.putExtra("scanCardText", scanCardText)
        intent.putExtra("positionCardText", positionCardText)
        intent.putExtra("apiKey", ScanConfig.apiKey)
        // The same request code 51234 is matched in onActivityResult to recognise the scanner's
        // reply.
        startActivityForResult(intent, 51234)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ScanConfig.apiKey

        // Results with any other request code are ignored here, after the superclass has handled
        // them.
        if (requestCode == 51234) {
            var scannedCardData: ScannedCardData? = null
            when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let { intentData ->
                        val cardNumber = intentData.getStringExtra("cardNumber")
                        val expiryMonth = intentData.getStringExtra("expiryMonth")
                        val expiryYear = intentData.getStringExtra("expiryYear")
                        // TextUtils.isEmpty is true for null as well as "", so a scan is only
                        // accepted with a card number; either expiry value may still be null.
                        if (!TextUtils.isEmpty(cardNumber)) {
                            scannedCardData = ScannedCardData(cardNumber!!, expiryMonth, expiryYear)
                        }
                    }
                }
                // A cancel that carries data closes this form too, while a cancel with no data
                // leaves the user on the empty form.
                Activity.RESULT_CANCELED -> {
                    if (data != null) {
                        finishWithCard(null)
                    }
                }
            }

            if (scannedCardData != null) {
                number.setText(CommonUtils.groupWithDashes(scannedCardData!!.number))
                // The month is zero-padded to two digits with a US locale, so "3" becomes "03"; it
                // must be numeric for toInt to succeed.
                expiryMonth.setText(scannedCardData!!.expiryMonth?.let { String.format(Locale.US,"%02d", scannedCardData!!.expiryMonth?.toInt()) } ?: "")
                // The year is expected to have four characters, and its last two are kept, so
                // "2027" becomes "27".
                expiryYear.setText(scannedCardData!!.expiryYear?.let { scannedCardData!!.expiryYear?.substring(2, 4) } ?: "")
            }
        }
    }

    override fun onBackPressed() {
        this.finishWithCard(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreen("Credit card form")
        this.viewModel = ViewModelProvider(this).get(CreditCardDetailsViewModel::class.java)
        val card = this.intent.getParcelableExtra<CreditCard>("CREDIT_CARD_DATA")
        // Edit mode depends only on whether the extra is present, not on whether it could be read
        // as a CreditCard.
        this.viewModel.isEdit = this.intent.hasExtra("CREDIT_CARD_DATA")
        if (card != null) {
            this.viewModel.creditCard = card
            name.setText(card.name)
            number.setText(CommonUtils.groupWithDashes(card.lastFour))
            // In edit mode the card is shown but cannot be changed: number, expiry and security
            // code are disabled, and the code is masked as "xxx".
            expiryMonth.setText(card.expiry.substring(0, 2))
            expiryYear.setText(card.expiry.substring(2, 4))
            securityCode.setText("xxx")
            number.isEnabled = false
            expiryMonth.isEnabled = false
            expiryYear.isEnabled = false
            securityCode.isEnabled = false
        } else {
            // Only a new card triggers the scanner, and it starts as soon as the form is created.
            startCardScan()
        }
        setupToolbar(toolbar as Toolbar, if (this.viewModel.isEdit) getString(R.string.edit_card) else getString(R.string.new_card))
        val invoke = this.viewModel.isEdit
        if (invoke) {
            val creditCard = this.viewModel.creditCard
            if (!creditCard!!.name.isNullOrEmpty()) {
                container.isFocusableInTouchMode = true
            }
        }
        if (invoke) {
            this.saveCheckBox.visibility = View.GONE
            this.scanCard.visibility = View.GONE
        } else {
            this.saveCheckBox.visibility = View.VISIBLE
            this.scanCard.visibility = View.VISIBLE
        }
        this.addBtn.text = if (invoke) getString(R.string.save) else getString(R.string.add_card)
        // The button starts enabled only when editing; for a new card it stays disabled on
        // creation.
        this.addBtn.setEnabled(invoke)
        this.scanCard.setOnClickListener(DispatchClickListener(this))
        this.addBtn.setOnClickListener(SaveCardClickListener(invoke, this))
        // The number field gets two watchers, one for formatting and one that passes changes to
        // this activity.
        this.number.addTextChangedListener(CardNumberFormatter())
        this.number.addTextChangedListener(CardNumberWatcher(this))
        this.expiryMonth.addTextChangedListener(ExpiryMonthWatcher(this))
        this.expiryYear.addTextChangedListener(ExpiryYearWatcher(this))
        this.securityCode.addTextChangedListener(SecurityCodeWatcher(this))
        // Each LiveData is registered with an integer code; networkError and genericError share
        // code 3, and validity is registered last, with code 1.
        CreditCardObservers.observe(this, 0, this.viewModel.gatewayData, this)
        CreditCardObservers.observe(this, 2, this.viewModel.loading, this)
        CreditCardObservers.observe(this, 3, this.viewModel.networkError, this)
        CreditCardObservers.observe(this, 3, this.viewModel.genericError, this)
        CreditCardObservers.observe(this, 4, this.viewModel.savedCard, this)
        CreditCardObservers.observe(this, 5, this.viewModel.cardNumberValid, this)
        CreditCardObservers.observe(this, 6, this.viewModel.expiryMonthValid, this)
        CreditCardObservers.observe(this, 7, this.viewModel.expiryYearValid, this)
        CreditCardObservers.observe(this, 8, this.viewModel.securityCodeValid, this)
        CreditCardObservers.observe(this, 9, this.viewModel.tokenError, this)
        CreditCardObservers.observe(this, 10, this.viewModel.authError, this)
        CreditCardObservers.observe(this, 1, this.viewModel.validity, this)
    }
}
