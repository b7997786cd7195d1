/*
 * Shows the user's cashback transactions in a list and switches between list, empty, loading and
 * error views. onAttach requires the host to implement TransactionsListener and keeps it until
 * onDetach. onViewCreated creates the view model and wires the recycler view. It then registers
 * four CashbackObserver instances, whose codes 0 to 3 choose how each LiveData value is shown.
 * onResume relies on viewModel already being set by onViewCreated, which the fragment lifecycle
 * runs earlier.
 */
package cashback

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.transactions.TransactionsFragment.TransactionsListener
import com.garritra.R
import kotlinx.android.synthetic.main.fragment_cashback.*
import ui.cashback.MultiTypeAdapter

class CashbackFragment : Fragment(R.layout.fragment_cashback) {

    val adapter = MultiTypeAdapter(0)
    var listener: TransactionsListener? = null
    lateinit var viewModel: CashbackViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a wrong host fail as soon as it attaches, not later when listener
        // would be used.
        if (context is TransactionsListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement TransactionsListener")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onResume() {
        listener?.onTransactionsResumed()
        // Each resume, including the first one, starts a new load, so the list is refetched
        // whenever the screen comes back.
        viewModel.loadTransactions()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreen("Ewallet - cashback")
        // The provider is scoped to this fragment, so the same view model instance is returned
        // when the view is recreated.
        viewModel = ViewModelProvider(this).get(CashbackViewModel::class.java)
        with(cashbackRecyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@CashbackFragment.adapter
        }
        with(viewModel) {
            // The observers are bound to viewLifecycleOwner, so they stop receiving values when
            // the view is destroyed.
            transactions.observe(
                    viewLifecycleOwner,
                    CashbackObserver(this@CashbackFragment, 0)
            )
            empty.observe(
                    viewLifecycleOwner,
                    CashbackObserver(this@CashbackFragment, 1)
            )
            loading.observe(
                    viewLifecycleOwner,
                    CashbackObserver(this@CashbackFragment, 2)
            )
            error.observe(
                    viewLifecycleOwner,
                    CashbackObserver(this@CashbackFragment, 3)
            )
        }
    }

    companion object {

        const val NO_OFFSET = 0

    }
}
