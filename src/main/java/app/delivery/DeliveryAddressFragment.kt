/*
 * Lists the saved delivery addresses and keeps one highlighted as the chosen address. The host
 * activity must implement DeliveryAddressListener, which hears of each row tap; rows report taps
 * through consume and remove icons through accept. Each view-model value is observed with the
 * view's lifecycle through a DeliveryObserver picked by kind, and the list is loaded only when the
 * view model holds none yet. A successful return from the add-address or login screen loads the
 * list again.
 */
package app.delivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.RunnableTask
import app.delivery2.AddressStoreAdapter
import app.listeners.ObjectConsumer
import app.listeners.ValueCallback
import com.garritra.R
import com.garritra.models.DeliveryAddress

/**
 * The delivery tab of StoresActivity: the saved addresses, one of which is chosen, a way to add
 * one (the map screen, 137) and to delete one. Its observers are DeliveryObserver kinds 0-8.
 */
class DeliveryAddressFragment : Fragment(R.layout.fragment_delivery_address), ObjectConsumer, ValueCallback {

    interface DeliveryAddressListener {
        fun onAddressSelected(address: DeliveryAddress?)
        fun onAddAddressRequested()
        fun onCloseRequested()
        fun onRetryRequested()
    }

    lateinit var viewModel: DeliveryAddressViewModel
    @JvmField val adapter = AddressStoreAdapter(this, this)
    @JvmField var listener: DeliveryAddressListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that is not a DeliveryAddressListener throws, so only such a host
        // can show this fragment.
        listener = context as? DeliveryAddressListener
            ?: throw RuntimeException("$context must implement DeliveryAddressListener")
    }

    override fun onDetach() {
        // Cleared on detach so no callback reaches the old host.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so the view model and the list it holds outlive a rebuilt view.
        viewModel = ViewModelProvider(this).get(DeliveryAddressViewModel::class.java)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        list.isNestedScrollingEnabled = false
        list.adapter = adapter
        view.findViewById<View>(R.id.addNewAddressContainer).setOnClickListener(DeliveryClickListener(this, 0))

        // The view's lifecycle owner, not the fragment's, removes these observers with the view,
        // so a rebuilt view does not add them twice.
        val owner = viewLifecycleOwner
        viewModel.addresses.observe(owner, DeliveryObserver(this, 0))
        viewModel.selectedAddressUpdates.observe(owner, DeliveryObserver(this, 1))
        viewModel.addressCreated.observe(owner, DeliveryObserver(this, 2))
        viewModel.loading.observe(owner, DeliveryObserver(this, 3))
        viewModel.deleting.observe(owner, DeliveryObserver(this, 4))
        viewModel.emptyState.observe(owner, DeliveryObserver(this, 5))
        viewModel.deleteError.observe(owner, DeliveryObserver(this, 6))
        viewModel.loadError.observe(owner, DeliveryObserver(this, 7))
        viewModel.networkError.observe(owner, DeliveryObserver(this, 8))
        // A null list means nothing has loaded yet; a rebuilt view reuses a list already held.
        if (viewModel.addresses.value == null) loadAddresses()
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so the list is detached from it here.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
        super.onDestroyView()
    }

    /** The view with this id in the fragment's layout. */
    fun getView(id: Int): View? = view?.findViewById(id)

    fun findCachedViewById(id: Int): View? = getView(id)

    fun loadAddresses() = viewModel.loadAddresses()

    /** Highlights the address; with scroll, the list is scrolled to its row once laid out. */
    fun selectAddress(address: DeliveryAddress, scroll: Boolean) {
        adapter.selectedId = address.id
        // Every row is rebound, so both the old and the new highlighted rows redraw.
        adapter.notifyDataSetChanged()
        if (scroll) {
            // Rows are matched by id; an id not in the list gives -1, which is handed to
            // RunnableTask as is.
            val position = adapter.items.indexOfFirst { (it as DeliveryAddress).id == address.id }
            // Posted so the scroll runs after the view's pending work, once the rows are laid out.
            view?.post(RunnableTask(this, position))
        }
    }

    /** Asks the server whether it delivers to the chosen address; DeliveryObserver kind 2 then saves it. */
    fun confirmAddress() {
        // Nothing is sent while no address is chosen.
        viewModel.selectedAddress?.let { viewModel.verifyAddress(it) }
    }

    /** A row was tapped. */
    override fun consume(value: Any?) {
        // A null value is ignored.
        val address = value as DeliveryAddress? ?: return
        viewModel.selectedAddress = address
        selectAddress(address, false)
        listener?.onAddressSelected(address)
    }

    /** A row's remove icon was tapped. */
    override fun accept(value: Any) {
        viewModel.deleteAddress(value as DeliveryAddress)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either screen returning RESULT_OK reloads the list; a cancel or any other result leaves
        // it as is.
        if ((requestCode == ADD_ADDRESS || requestCode == LOGIN) && resultCode == Activity.RESULT_OK) loadAddresses()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        const val ADD_ADDRESS = 137
        const val LOGIN = 829
    }
}
