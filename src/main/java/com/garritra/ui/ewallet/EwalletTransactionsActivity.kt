/*
 * Hosts an e-wallet screen whose content area R.id.content is swapped by EwalletPagerAdapter, with
 * tab 2 for recent transactions and tab 3 for cashback. onCreate opens the tab named by a
 * FRAGMENT_INDEX extra, or tab 2 by default. It wires the back, add-money and recent-transactions
 * buttons to EwalletClickListener and observes the profile and payment-saved LiveData of
 * EwalletPagerSetup. Every resume sends a logged-out user to PhoneNumberActivity. Results for
 * request codes 824 and 174 come back through onActivityResult, which may switch tabs, refresh the
 * visible TransactionsFragment or close the screen. The TransactionsListener callback reloads the
 * profile.
 */
package com.garritra.ui.ewallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garritra.R
import app.common.LiveDataExtensions.observe
import app.config.BaseActivity
import app.transactions.TransactionsFragment
import app.ui.ewallet.EwalletClickListener
import app.ui.ewallet.EwalletObserver
import app.ui.ewallet.EwalletPagerAdapter
import app.ui.ewallet.EwalletPagerSetup
import screens.NavigationCallback
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import kotlinx.android.synthetic.main.activity_ewallet.*

class EwalletTransactionsActivity : BaseActivity(R.layout.activity_ewallet), NavigationCallback,
    TransactionsFragment.TransactionsListener {

    companion object {
        const val initMarker = 0
    }

    lateinit var viewModel: EwalletPagerSetup

    private val pagerAdapter = EwalletPagerAdapter(this, R.id.content)

    // Resolves the fragment tagged TAG_FRAGMENT_<currentPosition>, for example TAG_FRAGMENT_3
    // while cashback is selected. It may be null, which the is-checks in onActivityResult treat as
    // not being a TransactionsFragment.
    private val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_${pagerAdapter.currentPosition}")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(EwalletPagerSetup::class.java)
        val isBack = intent?.getBooleanExtra("IS_BACK", false) ?: false
        back.setOnClickListener(EwalletClickListener(this, 2))
        addMoneyBtn.setOnClickListener(EwalletClickListener(this, 0))

        if (intent.hasExtra("FRAGMENT_INDEX")) {
            // An index other than 2 or 3 is still passed to showScreen, but it leaves the tab
            // highlighting and currentPosition unchanged.
            val fragmentIndex = intent.getIntExtra("FRAGMENT_INDEX", 0)
            onNavigate(fragmentIndex)
        } else {
            onNavigate(2)
            pagerAdapter.currentPosition = 2
        }

        recentTransactionsBtn.setOnClickListener(EwalletClickListener(this, 1))
        // Each EwalletObserver is told by its integer which LiveData it is handling: 0 for the
        // profile and 1 for a saved payment.
        observe(viewModel.profile, this, EwalletObserver(this, 0))
        observe(viewModel.paymentSaved, this, EwalletObserver(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume; returning from the login screen still logged out closes this
        // screen instead (onActivityResult).
        if (!viewModel.userManager.isLoggedIn()) {
            val intent = Intent(this, PhoneNumberActivity::class.java)
                .putExtra("IS_ADD_FAVORITE", false)
            // The request code 824 is matched in onActivityResult, where a still logged-out user
            // makes this screen finish.
            startActivityForResult(
                intent,
                824
            )
        }
    }

    override fun onNavigate(index: Int, bundle: Bundle?) {
        pagerAdapter.showScreen(index, bundle)
        // The two branches mirror each other. Each selects one tab's image and title, shows only
        // its underline and records its position, so currentFragment looks up the tag of the tab
        // just shown.
        when (index) {
            2 -> {
                recentTransactionImage.isSelected = true
                recentTransactionTitle.isSelected = true
                cashbackImage.isSelected = false
                cashbackTitle.isSelected = false
                recentTransactionUnderline.visibility = View.VISIBLE
                cashbackUnderline.visibility = View.GONE
                pagerAdapter.currentPosition = 2
            }
            3 -> {
                cashbackImage.isSelected = true
                cashbackTitle.isSelected = true
                recentTransactionImage.isSelected = false
                recentTransactionTitle.isSelected = false
                recentTransactionUnderline.visibility = View.GONE
                cashbackUnderline.visibility = View.VISIBLE
                pagerAdapter.currentPosition = 3
            }
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 174 and 824 are handled here. A cancelled 174 result, or returning from
        // login still logged out, closes this wallet screen as well.
        if (requestCode == 174) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // An OK result without data is ignored.
                    if (data == null) return
                    if (data.hasExtra("is_add_money_transaction_created")) {
                        // The tab is switched before any refresh, so currentFragment below
                        // resolves to the newly shown tab rather than the previous one.
                        if (data.hasExtra("FRAGMENT_INDEX")) {
                            onNavigate(
                                data.getIntExtra("FRAGMENT_INDEX", 0)
                            )
                        }
                        // When a transaction was created, only that transaction is fetched, by
                        // TOP_UP_TRANSACTION_ID. The id falls back to 0 if it cannot be read as an
                        // int.
                        if (data.getBooleanExtra("is_add_money_transaction_created", false)) {
                            if (data.hasExtra("TOP_UP_TRANSACTION_ID")) {
                                val transactionId = data.getIntExtra("TOP_UP_TRANSACTION_ID", 0)
                                with(currentFragment) {
                                    if (this is TransactionsFragment) viewModel.getTransactionById(transactionId)
                                }
                            }
                        } else {
                            if (data.hasExtra("TOP_UP_TRANSACTION_ID")) {
                                val transactionId = data.getIntExtra("TOP_UP_TRANSACTION_ID", 0)
                                with(currentFragment) {
                                    if (this is TransactionsFragment) viewModel.loadTalonTransactions()
                                }
                            }
                            with(currentFragment) {
                                if (this is TransactionsFragment) viewModel.loadTalonTransactions()
                            }
                        }
                    } else if (
                        data.hasExtra("IS_TOPUP_WITH_STCPAY_SUCCEED")
                        && data.getBooleanExtra("IS_TOPUP_WITH_STCPAY_SUCCEED", false)
                    ) {
                        val transactionId = data.getIntExtra("STC_PAY_TRANSACTION_LAST_ID", 0)
                        with(currentFragment) {
                            if (this is TransactionsFragment) {
                                viewModel.getTransactionById(transactionId)
                            }
                        }
                    }
                }
                // Other result codes for 174 fall through with no action.
                Activity.RESULT_CANCELED -> finish()
            }
        } else if (requestCode == 824 && !viewModel.userManager.isLoggedIn()) {
            finish()
        }
    }

    // This refreshes the profile that EwalletObserver case 0 renders each time the transactions
    // list reports a resume.
    override fun onTransactionsResumed() {
        viewModel.loadProfile()
    }
}
