/*
 * Shows the wallet's transactions in a RecyclerView that loads more as the user scrolls. It binds
 * each TransactionsViewModel LiveData to a WalletObserver, and the number given selects what that
 * observer does. The host activity must implement TransactionsListener, which is told on every
 * resume.
 */
package app.transactions

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.recycler.EndlessScrollListener
import com.garritra.R
import kotlinx.android.synthetic.main.fragment_transactions.*
import ui.EwalletTransactionAdapter

class TransactionsFragment : Fragment(R.layout.fragment_transactions) {
    companion object {
        const val defaultFlags = 0
    }

    @JvmField var listener: TransactionsListener? = null
    @JvmField val transactionsAdapter = EwalletTransactionAdapter()

    lateinit var viewModel: TransactionsViewModel

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast when the host does not implement the listener.
        listener = context as? TransactionsListener
                ?: throw RuntimeException("$context must implement TransactionsListener")
    }

    override fun onResume() {
        listener?.onTransactionsResumed()
        super.onResume()
    }

    /**
     * The adapter is a field that outlives the view, so detaching it lets the old RecyclerView be
     * released.
     */
    override fun onDestroyView() {
        transactionsRecyclerView.adapter = null

        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null

        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.trackScreen("Ewallet - transactions")

        // Scoped to this fragment, so the view model survives view recreation, and its init starts
        // the first page load.
        viewModel = ViewModelProvider(this).get(TransactionsViewModel::class.java)

        transactionsRecyclerView.setHasFixedSize(true)
        transactionsRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Scroll callbacks may repeat; loadTalonTransactions itself returns early while a load is
        // running.
        transactionsRecyclerView.addOnScrollListener(EndlessScrollListener { viewModel.loadTalonTransactions() })
        transactionsRecyclerView.adapter = transactionsAdapter

        // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed.
        viewModel.ewallet.observe(viewLifecycleOwner, WalletObserver(this, 0))
        viewModel.talonTransactions.observe(viewLifecycleOwner, WalletObserver(this, 1))
        viewModel.paymentTransactions.observe(viewLifecycleOwner, WalletObserver(this, 2))
        // refreshing is set when the first page comes back empty; WalletObserver 3 shows the empty view.
        viewModel.refreshing.observe(viewLifecycleOwner, WalletObserver(this, 3))
        viewModel.error.observe(viewLifecycleOwner, WalletObserver(this, 4))
        viewModel.transactionsLoading.observe(viewLifecycleOwner, WalletObserver(this, 5))
        viewModel.loading.observe(viewLifecycleOwner, WalletObserver(this, 6))
    }

    interface TransactionsListener {
        fun onTransactionsResumed()
    }
}
