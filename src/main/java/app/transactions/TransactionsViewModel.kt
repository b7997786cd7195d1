package app.transactions

import android.os.Handler
import androidx.lifecycle.r_2
import app.callbacks.CheckoutViewModel
import app.ui.FlowableSubscribeTransformer
import com.garritra.models.EwalletTransaction
import com.garritra.models.PaymentTransaction
import com.garritra.models.TalonTransaction

class TransactionsViewModel : CheckoutViewModel() {
    val paymentTransactions = r_2<PaymentTransaction>()
    @JvmField val loading5 = r_2<Boolean>()

    @JvmField val ewalletTransactions = r_2<List<EwalletTransaction>>()
    @JvmField val ewalletTransactionList = ArrayList<EwalletTransaction>()

    @JvmField val talonTransactions = r_2<List<TalonTransaction>>()
    @JvmField val talonTransactionList = ArrayList<TalonTransaction>()
    @JvmField val refreshing = r_2<Boolean>()
    @JvmField val error = r_2<Boolean>()
    var empty = r_2<Boolean>()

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

    // Puts one wallet transaction (a finished STC Pay top-up) at the top of the wallet transactions.
    fun getTransactionById(id: Int) {
        disposables.add(interactor.createApi()
                .getTransactionById(id)
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .subscribe({ t ->
                    t?.let {
                        ewalletTransactionList.add(0, it)
                        ewalletTransactions.j(ewalletTransactionList)
                    }
                }, { error.j(true) }))
    }

    fun loadTalonTransactions() {
        // Scroll callbacks can fire repeatedly; this guard is what keeps them from starting
        // parallel requests.
        if (!talonState.canLoad) {
            return
        }

        talonState.inProgress()
        loading5.j(true)

        disposables.add(interactor.createApi()
                .getTalonTransactions(talonState.userId, 20)
                .map { it }
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .doFinally {
                    // doFinally runs on success, error and disposal, so the in-progress state is
                    // always reset.
                    talonState.done()
                    loading5.j(false)
                }
                .subscribe({ t ->
                    t.data?.run {
                        // Pages hold 20 items: a full page means more may follow, a shorter one
                        // marks the end.
                        talonState.lastLoadIsFull = size == 20

                        // A refresh replaces the list instead of appending to it.
                        if (talonState.isRefresh) {
                            talonTransactionList.clear()
                        }

                        // An empty page outside a refresh leaves the list unchanged and emits
                        // nothing.
                        if (talonState.isRefresh || size > 0) {
                            talonTransactionList.addAll(this)

                            talonTransactions.j(talonTransactionList)
                        }

                        empty.j(talonTransactionList.isEmpty())
                    }
                    t.meta?.pagination?.run {
                        talonState.pageNumber = nextPage
                    }

                    loading5.j(false)
                }, {
                    error.j(true)
                }))
    }
}
