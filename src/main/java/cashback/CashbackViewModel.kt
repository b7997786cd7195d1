/*
 * Holds the LiveData that the fragment observes and starts the cashback load. loadTransactions
 * sets loading first, then adds the request chain to disposables. onCleared disposes the request
 * and clears the list.
 */
package cashback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import app.ui.FlowableSubscribeTransformer
import com.garritra.models.CashbackTransaction
import disposable.DisposableBag
import mapping.Mappers

class CashbackViewModel : ViewModel() {

    val transactions = MutableLiveData<List<CashbackTransaction>>()
    val loading = MutableLiveData<Boolean>()
    val empty = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val retryEnabled = MutableLiveData<Boolean>()

    val interactor = ShopRepository.getInstance()

    var disposables = DisposableBag(0)

    public override fun onCleared() {
        disposables.dispose()
        transactions.value = null
    }

    fun loadTransactions() {
        // LiveData value assignment must run on the main thread; setting it before the request
        // shows progress immediately.
        loading.value = true
        val api = interactor.createApi()
        disposables.add(
                api
                    .getCashbackTransactions()
                    .e(Mappers.listMapper)
                    .b(FlowableSubscribeTransformer.INSTANCE)
                    .c(LoadCallback(this, LOAD_TRANSACTIONS))
                    .f(
                        LoadCallback(this, LOAD_ERROR),
                        LoadCallback(this, LOAD_LOG_TRACE)
                    )
        )
    }

    /**
     * These codes tell the three LoadCallback instances apart.
     */
    companion object {

        private const val LOAD_TRANSACTIONS = 0
        private const val LOAD_ERROR = 1
        private const val LOAD_LOG_TRACE = 2
    }
}
