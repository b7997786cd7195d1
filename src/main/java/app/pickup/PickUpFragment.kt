/*
 * Shows pickup stores near a location and turns a tapped store into the customer's choice. The
 * host context must implement PickUpListener. onViewCreated wires the list and observes four
 * view-model streams. When no stores are cached, it loads them for the "LAT_LNG" argument, which
 * is read as a Huawei or a Google LatLng depending on the available mobile services. A tap reaches
 * consume, which notifies the listener and highlights the row, while chooseStore saves a store and
 * closes the host activity.
 */
package app.pickup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.delivery2.AddressStoreAdapter
import app.listeners.ObjectConsumer
import logging.Logger
import app.session.UserManager
import app.stores.DeliveryAddressCallbacks
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.garritra.R
import com.garritra.models.Store
import com.garritra.ui.home.MainActivity
import com.garritra.ui.stores.details.StoreDetailsActivity
import kotlinx.android.synthetic.main.fragment_pick_up.*
import com.google.android.gms.maps.model.LatLng as GoogleLatLng
import com.huawei.hms.maps.model.LatLng as HuaweiLatLng

class PickUpFragment : Fragment(R.layout.fragment_pick_up), ObjectConsumer, DeliveryAddressCallbacks {

    lateinit var viewModel: PickUpViewModel
    /**
     * Built once with this fragment as both callbacks, so it outlives each view; onDestroyView
     * detaches it.
     */
    val adapter: AddressStoreAdapter = AddressStoreAdapter(this,  this)
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Set in onAttach and cleared in onDetach, so calls through it are skipped outside that
     * window.
     */
    var listener: PickUpListener? = null
    private val storeRepository: UserManager = UserManager.instance

    interface PickUpListener {
        fun onStoreSelected(id: Int)
        fun onStoresLoaded(stores: List<Store>?)
        fun onLoading(isLoading: Boolean)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is PickUpListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement PickUpListener")
        }
    }

    override fun onDestroyView() {
        // Releases the adapter so the discarded view's recycler does not keep referencing the
        // fragment-lived adapter.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreenView("Stores", null, null)
        viewModel = ViewModelProvider(this).get(PickUpViewModel::class.java)

        recyclerView.setHasFixedSize(true)

        linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        viewModel.selectedStore = storeRepository.currentStore

        // Each stream gets its own PickUpObserver, told apart only by the integer 0 to 3, and
        // observation ends with the view lifecycle.
        viewModel.stores.observe(viewLifecycleOwner, PickUpObserver(this, 0))
        viewModel.refreshing.observe(viewLifecycleOwner, PickUpObserver(this, 1))
        viewModel.loading.observe(viewLifecycleOwner, PickUpObserver(this, 2))
        viewModel.errorMessage.observe(viewLifecycleOwner, PickUpObserver(this, 3))

        val args = arguments
        args?.let {
            val context = requireContext()
            // The argument is read as a Huawei LatLng only when Huawei services are available and
            // Google ones are not; every other case, including neither, reads a Google LatLng.
            val isHmsAvailable = context != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS
            Logger.log("isHmsAvailable: $isHmsAvailable")

            val isGmsAvailable = context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            Logger.log("isGmsAvailable: $isGmsAvailable")

            if (isHmsAvailable && !isGmsAvailable) {
                viewModel.huaweiLatLng = it.getParcelable("LAT_LNG")
            } else {
                viewModel.googleLatLng = it.getParcelable("LAT_LNG")
            }
        }

        val context = requireContext()
        val isHmsAvailable = context != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailable")

        val isGmsAvailable = context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailable")

        // Loads only when matching coordinates exist and no stores are cached, so a recreated view
        // reuses the surviving view model's list.
        if (isHmsAvailable && !isGmsAvailable) {
            if (viewModel.huaweiLatLng != null && viewModel.stores.value.isNullOrEmpty()) {
                loadStoresNear(null)
            }
        } else {
            if (viewModel.googleLatLng != null && viewModel.stores.value.isNullOrEmpty()) {
                loadStoresNearGms(null)
            }
        }

    }

    /**
     * Requests only while the cached list is null or empty; a null argument keeps the coordinates
     * already stored, as the onViewCreated call does.
     */
    fun loadStoresNear(huaweiLatLng: HuaweiLatLng?) {
        if (viewModel.stores.value.isNullOrEmpty()) {
            if (huaweiLatLng != null)
                viewModel.huaweiLatLng = huaweiLatLng
            viewModel.loadStores()
        }
    }

    fun loadStoresNearGms(googleLatLang: GoogleLatLng?) {
        if (viewModel.stores.value.isNullOrEmpty()) {
            if (googleLatLang != null)
                viewModel.googleLatLng = googleLatLang
            viewModel.loadStores()
        }
    }

    /**
     * Highlights the store by id, redraws the whole list and records it in the view model; with
     * returnResult the list scrolls so that row sits 120 pixels from the top.
     */
    fun selectStore(store: Store, returnResult: Boolean) {
        val index = adapter.items.indexOf(store)
        adapter.selectedId = store.id
        adapter.notifyDataSetChanged()
        if (returnResult) {
            linearLayoutManager.scrollToPositionWithOffset(index, 120)
        }
        viewModel.selectedStore = store
    }

    /**
     * A null object is ignored; otherwise the listener hears of the store before it is
     * highlighted, without scrolling.
     */
    override fun consume(obj: Any?){
        val store = obj as Store?
        store?.let {
            listener?.onStoreSelected(it.id)
            selectStore(it, false)
        }
    }

    override fun openStoreDetails(storeId: Int) {
        val activity = activity ?: return
        activity.startActivity(Intent(activity, StoreDetailsActivity::class.java).putExtra("SELECTED_STORE_ID", storeId))
    }

    /**
     * Does nothing when detached. Logs the choice and, if a store was already saved, the change
     * from its id. It then saves the store and passes null to updateCustomer. With returnResult
     * the caller gets RESULT_OK, otherwise the main screen starts; either way the host finishes.
     */
    fun chooseStore(store: Store, returnResult: Boolean) {
        val activity = activity
        if (activity != null) {
            AnalyticsTracker.logStoreSelected(store.id, store.nameEn ?: "")

            val currentStore = storeRepository.currentStore

            if(currentStore != null) {
                AnalyticsTracker.logStoreChanged(currentStore.id, store.id)
            }

            storeRepository.saveStore(store)
            storeRepository.updateCustomer(null)

            if (returnResult) {
                activity.setResult(Activity.RESULT_OK)
            } else {
                startActivity(MainActivity.createIntent(activity))
            }
            activity.finish()
        }
    }

}
