/*
 * Applies one LiveData value to the fragment's views, with kind choosing the meaning: 0 is the
 * transaction list, 1 the empty flag, 2 the loading flag and any other value the error flag. Each
 * branch changes only some of the shared recycler, empty, error and progress views. What ends up
 * visible therefore depends on the order of emissions. For example, a false flag only hides its
 * own view and leaves showing the list to kind 0.
 */
package cashback

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.garritra.R
import com.garritra.models.CashbackTransaction
import kotlinx.android.synthetic.main.fragment_cashback.*

class CashbackObserver(
    val fragment: CashbackFragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 treats the value as the transaction list, which is then handed to the
                // fragment's adapter as an ArrayList.
                val transactions = o as List<CashbackTransaction>?
                fragment.run {
                    with(emptyCashbackView) { visibility = View.GONE}
                    with(cashbackRecyclerView) { visibility = View.VISIBLE}
                    with(errorView) { visibility = View.GONE }
                    adapter.updateItems(transactions as ArrayList<CashbackTransaction>)
                }
            }
            1 -> {
                // Kinds 1, 2 and other values expect a non-null Boolean; the cast throws for any
                // other value.
                val show = o as Boolean
                fragment.run {
                    if (show) {
                        with(cashbackRecyclerView) { visibility = View.GONE }
                        with(emptyCashbackView) { visibility = View.VISIBLE }
                    } else {
                        with(emptyCashbackView) { visibility = View.GONE }
                    }
                }
            }
            2 -> {
                val show = o as Boolean
                fragment.run {
                    // Loading hides both the list and the error view, so a retry clears a shown
                    // error before the progress bar appears.
                    if (show) {
                        with(cashbackRecyclerView) { visibility = View.GONE }
                        with(errorView) { visibility = View.GONE }
                        with(progressBar) { visibility = View.VISIBLE }
                    } else {
                        with(progressBar) { visibility = View.GONE }
                    }

                }
            }
            else -> {
                val show = o as Boolean
                fragment.run {
                    if (show) {
                        with(cashbackRecyclerView) { visibility = View.GONE }
                        // The icon is loaded through the error view's resources and placed in the
                        // top slot of the relative compound drawables, above the message text.
                        val icon = ResourcesCompat.getDrawable(errorView.resources,
                                R.drawable.ic_no_internet_connection,
                                null)
                        with(errorMessage) {
                            setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon,
                                    null, null)
                            // Inside fragment.run this getString resolves against the fragment.
                            text = getString(R.string.error_connection_ewallet_transactions)
                        }
                        with(errorBtn) {
                            text = getString(R.string.refresh)
                            // A new listener is set every time the error is shown; it reloads
                            // through the fragment's current view model.
                            setOnClickListener(RefreshListener())
                        }
                        with(errorView) { visibility = View.VISIBLE }
                    } else {
                        with(errorView) { visibility = View.GONE }
                    }
                }
            }
        }
    }

    // Inner, so it can reach fragment; loadTransactions sets loading to true, which hides the
    // error view through kind 2.
    inner class RefreshListener : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.viewModel.loadTransactions()
        }
    }
}
