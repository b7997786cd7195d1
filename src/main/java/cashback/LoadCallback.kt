package cashback

import com.garritra.models.CashbackTransaction
import logging.Logger

/**
 * The cashback request's steps, by the code the view model gives: its end (0) clears loading,
 * then 1 receives the list and 2 the error.
 */
class LoadCallback(private val viewModel: CashbackViewModel, private val code: Int) : io.reactivex.functions.Action, io.reactivex.functions.Consumer<Any?> {
    override fun run() {
        viewModel.loading.value = false
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        if (code == 1) {
            val list = value as List<CashbackTransaction>?
            viewModel.error.value = false
            viewModel.empty.value = list.isNullOrEmpty()
            viewModel.transactions.value = list
        } else {
            Logger.e(value as Throwable?, "loadTransactions()")
            viewModel.error.value = true
            viewModel.retryEnabled.value = true
        }
    }
}
