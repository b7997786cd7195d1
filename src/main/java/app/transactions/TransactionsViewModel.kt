package app.transactions

import android.os.Handler
import androidx.lifecycle.r_2
import app.callbacks.CheckoutViewModel
import app.recycler.ListFilter
import app.ui.FlowableSubscribeTransformer
import com.garritra.models.EwalletTransaction
import com.garritra.models.PaymentTransaction
import com.garritra.models.TalonTransaction

class TransactionsViewModel : CheckoutViewModel() {
    val paymentTransactions = r_2<PaymentTransaction>()
    @JvmField val transactionsLoading = r_2<Boolean>()

    @JvmField val ewalletTransactions = r_2<List<EwalletTransaction>>()
    @JvmField val ewalletTransactionList = ArrayList<EwalletTransaction>()

    @JvmField val talonTransactions = r_2<List<TalonTransaction>>()
    @JvmField val talonTransactionList = ArrayList<TalonTransaction>()
    @JvmField val refreshing = r_2<Boolean>()
    @JvmField val error = r_2<Boolean>()
    var empty = r_2<Boolean>()
    @JvmField val connectionError = r_2<Boolean>()
    @JvmField val listFilter = ListFilter()

    init {
        Handler()

        // The first page is requested as soon as the ViewModel exists.
        loadTalonTransactions()
    }

    override fun onCleared() {

        refreshing.j(null)
        error.j(null)
        empty.j(null)

        ewalletTransactions.j(null)
        ewalletTransactionList.clear()

        disposables.clear()
        super.onCleared()
    }

    /**
     * Fetches one wallet transaction (a finished top-up), puts it at the top of the wallet transactions
     * and reloads the recent transactions from the newest, so the top-up shows in the list.
     */
    fun getTransactionById(id: Int) {
        disposables.add(interactor.createApi()
                .getTransactionById(id)
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .subscribe({ t ->
                    t?.let {
                        ewalletTransactionList.add(0, it)
                        ewalletTransactions.j(ewalletTransactionList)
                    }
                    listFilter.sortOrder = null
                    talonTransactionList.clear()
                    loadTalonTransactions()
                }, TransactionsCallback(this, 4)))
    }

    fun loadTalonTransactions() {
        // Scroll callbacks can fire repeatedly; the hidden filter is what keeps them from starting
        // parallel requests. TransactionsCallback 1 appends the page and moves the createdAt cursor
        // (sortOrder), 2 reports the failure, and its run() ends the load.
        if (!listFilter.isEnabled()) {
            return
        }
        listFilter.hidden = true
        error.j(false) // a new attempt hides the last failure's error view
        transactionsLoading.j(true)
        val callback = TransactionsCallback(this, 1)
        disposables.add(interactor.createApi()
                .getTalonTransactions(listFilter.sortOrder ?: "", 20)
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .c(callback)
                .f(callback, TransactionsCallback(this, 2)))
    }
}
