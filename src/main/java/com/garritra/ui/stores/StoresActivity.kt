/*
 * Drives the store-selection screen. The user picks a store for pick-up (tab 0) or a delivery
 * address (tab 1) on a map, and the same screen also refilters the pick-up list. Each map-related
 * method checks at call time which map SDK to use: the Huawei branch runs only when HMS is
 * available and GMS is not, and the Google branch runs in every other case. Each branch keeps its
 * own markers in the view model: hiddenMarkers, selectedMarker, addressMarker and lastMarker for
 * Huawei, and storeList, selectedStore, pendingStore and currentStore for Google. Lifecycle
 * callbacks bind the location service from onStart to onStop and register the location receiver
 * from onResume to onPause.
 */
package com.garritra.ui.stores

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.SupportMapFragment as GoogleSupportMapFragment
import com.google.android.gms.maps.model.LatLng as GoogleLatLng
import com.google.android.gms.maps.model.Marker as GoogleMarker
import com.google.android.gms.maps.model.MarkerOptions as GoogleMarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.garritra.R
import com.garritra.models.DeliveryAddress
import com.garritra.models.FilterType
import com.garritra.models.Store
import com.garritra.service.LocationUpdatesForegroundService

import app.config.BaseActivity
import app.listeners.AppConstants
import app.delivery.DeliveryAddressFragment
import app.ui.filterStores
import app.common.LiveDataExtensions
import logging.Logger
import storelocator.MapReadyCallback
import screens.NavigationCallback
import navigator.FragmentNavigator
import app.pickup.PickUpFragment
import app.session.UserManager
import storeselection.ActionClickListener
import stores.StoresViewModel
import app.common.CommonUtils

import kotlinx.android.synthetic.main.activity_stores.*

class StoresActivity : BaseActivity(R.layout.activity_stores), NavigationCallback, OnMapReadyCallback,
    PickUpFragment.PickUpListener,
    DeliveryAddressFragment.DeliveryAddressListener {

    // Rebuilds or re-shows the store markers for the active map SDK. Each new marker is tagged
    // with its store id so findStoreMarker and findStoreOverlay can map a marker back to a store.
    override fun onStoresLoaded(stores: List<Store>?) {
        // The availability check is repeated in each method rather than cached, so the branch
        // follows the device state at the moment of the call.
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailable")
        val isGmsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailable")

        // Only the Huawei-only case takes this branch; a device with both SDKs, or with neither,
        // uses the Google branch.
        if (isHmsAvailable && !isGmsAvailable) {
            viewModel.addressMarker?.isVisible = false
            // Without new stores, existing markers are shown again rather than added again, and
            // the method returns. That is why switchServiceMode can pass null here: with markers
            // present it only re-shows them, and with none it does nothing.
            if (stores == null && viewModel.hiddenMarkers.isNotEmpty()) {
                for (marker in viewModel.hiddenMarkers) {
                    marker.isVisible = true
                }
                viewModel.selectedMarker?.let {
                    it.isVisible = true
                    if (hMap != null) {
                        hMap?.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                viewModel.selectedMarker?.position,
                                13f
                            )
                        )
                    }
                    viewModel.loading = true
                }
                return
            }
            // Old markers are removed and the list cleared before adding, so a repeated load never
            // leaves duplicates. An empty list leaves no markers, and the later camera fallback
            // then does nothing.
            if (stores != null) {
                for (marker in viewModel.hiddenMarkers) {
                    marker.remove()
                }
                viewModel.hiddenMarkers.clear()
                // A marker is kept only if hMap returned one. Before the map is ready hMap is
                // null, so no markers are recorded for that load.
                for (store in stores) {
                    val marker = hMap?.addMarker(
                        MarkerOptions()
                            .icon(LiveDataExtensions.huaweiBitmapDescriptor(this, R.drawable.ic_store_marker_off))
                            .position(LatLng(store.lat, store.lng))
                    )
                    if (marker != null) {
                        marker.tag = store.id
                        viewModel.hiddenMarkers.add(marker)
                    }
                }
                // Re-applies the store saved in UserManager, or centres on the first marker when
                // none matches.
                selectStoreFromState()
            }
        } else {
            // In the Google branch pendingStore holds the delivery-address marker, which
            // addAddressMarker creates. It gets e(false) here, mirroring how the Huawei branch
            // hides addressMarker.
            viewModel.pendingStore?.e(false)
            // Same re-show rule as the Huawei branch, applied to storeList and selectedStore.
            if (stores == null && viewModel.storeList.isNotEmpty()) {
                for (marker in viewModel.storeList) {
                    marker.e(true)
                }
                viewModel.selectedStore?.let {
                    it.e(true)
                    if (googleMap != null) {
                        googleMap?.c(
                            CommonUtils.newLatLngZoom(
                                viewModel.selectedStore?.a(),
                                13f
                            )
                        )
                    }
                    viewModel.loading = true
                }
                return
            }
            // Calls c() on each old Google marker and clears storeList before adding the new
            // markers, mirroring the Huawei rebuild.
            if (stores != null) {
                for (marker in viewModel.storeList) {
                    marker.c()
                }
                viewModel.storeList.clear()
                for (store in stores) {
                    val marker = googleMap?.addMarker(
                        GoogleMarkerOptions()
                            .icon(LiveDataExtensions.bitmapDescriptor(this, R.drawable.ic_store_marker_off))
                            .position(GoogleLatLng(store.lat, store.lng))
                    )
                    if (marker != null) {
                        marker.setTag(store.id)
                        viewModel.storeList.add(marker)
                    }
                }
                selectStoreFromState()
            }
        }
    }

    // Replaces the single address marker for a newly chosen delivery address. A null or
    // undeliverable address leaves no marker and disables nextBtn.
    override fun onAddressSelected(address: DeliveryAddress?) {
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailable")
        val isGmsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailable")
        // The old marker is removed before anything else, so at most one address marker exists per
        // branch, even when the method returns early.
        if (isHmsAvailable && !isGmsAvailable) {
            viewModel.addressMarker?.remove()
            viewModel.addressMarker = null
            viewModel.deliveryAddress = address
            // The address is still stored in the view model before this check, so
            // switchServiceMode can pass it back in later even when it cannot be delivered to.
            if (address == null || isDeliveryUnavailable(address)) {
                nextBtn.isEnabled = false
                return
            }
            // addAddressMarker also sets nextBtn from whether the marker was created, and the
            // button is set again below after the camera move.
            addAddressMarker(address)
            hMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    viewModel.addressMarker?.position,
                    13f
                )
            )
            viewModel.loading = true
            nextBtn.setEnabled(viewModel.addressMarker != null)
        } else {
            // Calls c() on the previous Google address marker and drops the reference;
            // pendingStore is the Google counterpart of addressMarker.
            viewModel.pendingStore?.c()
            viewModel.pendingStore = null
            viewModel.deliveryAddress = address
            if (address == null || isDeliveryUnavailable(address)) {
                nextBtn.isEnabled = false
                return
            }
            // The camera is centred on pendingStore because addAddressMarker has just stored the
            // new address marker there.
            addAddressMarker(address)
            if (googleMap != null) {
                googleMap?.c(
                    CommonUtils.newLatLngZoom(
                        viewModel.pendingStore?.a(),
                        13f
                    )
                )
            }
            viewModel.loading = true
            nextBtn.isEnabled = viewModel.pendingStore != null
        }
    }

    // Hides the progress overlay that onRetryRequested shows.
    override fun onAddAddressRequested() {
        nextProgressBar.visibility = View.GONE
        progressBarShadow.visibility = View.GONE
    }

    // nextBtn is enabled exactly when isLoading is true. onCheckboxClicked passes false for an
    // empty filter result and otherwise passes whether the selected store survived the filter.
    override fun onLoading(isLoading: Boolean) {
        nextBtn.isEnabled = isLoading
    }

    // Read from the IS_BACK extra in onCreate; when true, the toolbar shows an up arrow.
    @JvmField var isBack = false

    // Holds all marker and selection state, so that state outlives recreation of this activity; it
    // is assigned in onCreate before any map callback can use it.
    lateinit var viewModel: StoresViewModel

    // Swaps the tab fragments inside R.id.content. Its currentPosition also builds the tag that
    // getCurrentFragment looks up.
    private val fragmentNavigator = FragmentNavigator(this, R.id.content)

    // Set in onMapReady. Every Google map call before then goes through ?. and is skipped.
    var googleMap: GoogleMap? = null

    // The Huawei map. This class never assigns it; every use goes through a null check.
    @JvmField var hMap: HuaweiMap? = null

    // Once onCloseRequested sets this, onBackPressed swallows every back press for the rest of
    // this activity's life.
    var isBackHandled = false

    // Shared session object holding the persisted selected store, delivery address and order mode.
    val selectionStore: UserManager = UserManager.instance

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Shows the fragment for the tab first, then syncs the tab chrome and markers, so
    // switchServiceMode sees the new fragment.
    override fun onNavigate(index: Int, bundle: Bundle?) {
        fragmentNavigator.showScreen(index, bundle)
        switchServiceMode(index)
    }

    // Restores the selection from UserManager: the marker whose tag equals the saved store's id is
    // selected with fromState true. When there is no saved store or no matching marker, the camera
    // falls back to the first store.
    fun selectStoreFromState() {
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailable")
        val isGmsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailable")
        if (isHmsAvailable && !isGmsAvailable) {
            // selectedStore() returns a store object, and its id is the value matched against
            // marker tags.
            val storeId = selectionStore.selectedStore()
            val marker = storeId?.let { findStoreMarker(it.id) }
            if (marker != null) {
                selectStoreMarker(marker, true)
            } else {
                moveCameraToFirstMarker()
            }
        } else {
            val storeId = selectionStore.selectedStore()
            val marker = storeId?.let { findStoreOverlay(it.id) }
            if (marker != null) {
                selectStoreOverlay(marker, true)
            } else {
                moveCameraToFirstStore()
            }
        }
    }

    // Centres the Google camera on the first store, but only if no earlier camera move has set
    // viewModel.loading. This class only ever sets loading to true, so this is effectively an
    // initial-position fallback.
    fun moveCameraToFirstStore() {
        if (!viewModel.loading && viewModel.storeList.isNotEmpty()) {
            if (googleMap != null) {
                googleMap?.c(
                    CommonUtils.newLatLngZoom(
                        viewModel.storeList[0].a(),
                        13f
                    )
                )
            }
            viewModel.loading = true
        }
    }

    // Huawei counterpart of moveCameraToFirstStore, using hiddenMarkers[0] and the same loading
    // guard.
    fun moveCameraToFirstMarker() {
        if (!viewModel.loading && viewModel.hiddenMarkers.isNotEmpty()) {
            if (hMap != null) {
                hMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        viewModel.hiddenMarkers[0].position,
                        13f
                    )
                )
            }
            viewModel.loading = true
        }
    }

    // Applies a tab: 0 is pick-up and 1 is delivery; any other value changes nothing. It updates
    // the tab visuals, nextBtn, the markers shown, the persisted mode and the filter bar.
    fun switchServiceMode(input: Int) {
        when (input) {
            // In pick-up mode nextBtn is enabled when a store is highlighted in either SDK's
            // state.
            0 -> {
                pickUpImage.setSelected(true)
                pickUp.setSelected(true)
                deliveryImage.setSelected(false)
                delivery.setSelected(false)
                nextBtn.setEnabled(viewModel.selectedStore != null || viewModel.selectedMarker != null)
                nextBtn.setText(getString(R.string.select_store))
                pickUpUnderline.visibility = View.VISIBLE
                deliveryUnderline.visibility = View.GONE
                // With null, onStoresLoaded only re-shows the existing store markers and the
                // highlight, then re-centres on the highlight.
                onStoresLoaded(null)
                selectionStore.setMode(0)
                storeFilterContent.visibility = View.VISIBLE
            }
            // Delivery mode: the store markers are hidden and the address marker is shown or
            // created.
            1 -> {
                deliveryImage.setSelected(true)
                delivery.setSelected(true)
                pickUpImage.setSelected(false)
                pickUp.setSelected(false)
                // Re-runs the address logic, which recreates the address marker and sets nextBtn.
                // It runs before the store markers are hidden below.
                onAddressSelected(viewModel.deliveryAddress)
                nextBtn.setText(getString(R.string.select_address))
                pickUpUnderline.visibility = View.GONE
                deliveryUnderline.visibility = View.VISIBLE
                // Captured before the SDK branches and written back after them; onAddressSelected
                // above stored the same value, so both assignments hold that address.
                val deliveryAddress = viewModel.deliveryAddress
                val isHmsAvailable = HuaweiApiAvailability.getInstance()
                    .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
                Logger.log("isHmsAvailable: $isHmsAvailable")
                val isGmsAvailable =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
                Logger.log("isGmsAvailable: $isGmsAvailable")
                // Hides every store marker and the highlight, so pick-up markers do not show on
                // the delivery tab.
                if (isHmsAvailable && !isGmsAvailable) {
                    for (marker in viewModel.hiddenMarkers) {
                        marker.isVisible = false
                    }
                    viewModel.selectedMarker?.isVisible = false
                } else {
                    for (marker in viewModel.storeList) {
                        marker.e(false)
                    }
                    viewModel.selectedStore?.e(false)
                }
                // Writes back the address captured before the SDK branches.
                viewModel.deliveryAddress = deliveryAddress
                val isHmsAvailable1 = HuaweiApiAvailability.getInstance()
                    .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
                Logger.log("isHmsAvailable: $isHmsAvailable1")
                val isGmsAvailable1 =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
                Logger.log("isGmsAvailable: $isGmsAvailable1")
                // If an address marker exists it is shown and centred. Otherwise, when the address
                // is usable, a new one is added. Unusable addresses add nothing.
                if (isHmsAvailable1 && !isGmsAvailable1) {
                    viewModel.addressMarker?.let {
                        it.setVisible(true)
                        if (hMap != null) {
                            hMap?.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    it.position,
                                    13f
                                )
                            )
                        }
                        viewModel.loading = true
                    }
                        ?: deliveryAddress?.takeUnless { isDeliveryUnavailable(it) }?.let { addAddressMarker(it) }
                } else {
                    // Google counterpart: pendingStore is the address marker, which gets e(true)
                    // and is centred at zoom 13.
                    viewModel.pendingStore?.let {
                        it.e(true)
                        if (googleMap != null) {
                            googleMap?.c(
                                CommonUtils.newLatLngZoom(
                                    it.a(),
                                    13f
                                )
                            )
                        }
                        viewModel.loading = true
                    }
                        ?: deliveryAddress?.takeUnless { isDeliveryUnavailable(it) }?.let { addAddressMarker(it) }
                }
                // Persists the chosen mode in UserManager, which onCreate reads back through
                // orderMode() to pick the starting tab.
                selectionStore.setMode(1)
                storeFilterContent.visibility = View.GONE
            }
        }
    }

    // Google map callback: styles the map, centres it on AppConstants.defaultLocation, and
    // installs the click rule that turns store-marker taps into selections.
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The style comes from the raw resource R.raw.map_style.
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))
        this.googleMap?.c(
            CommonUtils.newLatLngZoom(
                AppConstants.defaultLocation,
                13f
            )
        )

        // Markers whose b() equals -1 (the address and user-location markers get tag -1), and the
        // untagged highlight over the chosen store, consume the click by returning true, so they
        // never select a store. Returning false for store markers keeps the map's default click
        // behaviour.
        this.googleMap?.setOnMarkerClickListener { marker ->
            if (marker.b() !is Int || marker.b() == -1) {
                return@setOnMarkerClickListener true
            }
            selectStoreOverlay(marker, true)
            false
        }
    }

    // Highlights a Google store marker by drawing a second, "on"-icon marker at the same
    // coordinates, then selects that store in the pick-up list and enables nextBtn. fromState true
    // means the selection is being restored from saved state rather than picked by the user.
    private fun selectStoreOverlay(marker: GoogleMarker, fromState: Boolean) {
        // Remove old tagged marker and add a new one
        viewModel.selectedStore?.c()
        viewModel.selectedStore = googleMap?.addMarker(
            GoogleMarkerOptions()
                .icon(LiveDataExtensions.bitmapDescriptor(this, R.drawable.ic_store_marker_on))
                .position(GoogleLatLng(marker.a().a, marker.a().b))
        )
        // The camera follows the store only while mapReady is false; onStoreSelected clears
        // mapReady so list taps always pan the map.
        if (!viewModel.mapReady) {
            if (googleMap != null) {
                googleMap?.c(
                    CommonUtils.newLatLngZoom(
                        marker.a(),
                        13f
                    )
                )
            }
            viewModel.loading = true
        }
        // The cast holds because the click listener and findStoreOverlay only pass markers with an
        // Int tag, which onStoresLoaded sets to the store id.
        val storeId = marker.b() as Int
        selectStoreById(storeId, fromState)
        nextBtn.setEnabled(true)
    }

    // Linear scan of the Huawei store markers; the first marker whose tag equals storeId wins, and
    // null means no marker for that id.
    private fun findStoreMarker(storeId: Int): Marker? {
        for (marker in viewModel.hiddenMarkers) {
            if (marker.tag == storeId) return marker
        }

        return null
    }

    // Google counterpart of findStoreMarker, comparing b() with storeId.
    private fun findStoreOverlay(storeId: Int): GoogleMarker? {
        for (marker in viewModel.storeList) {
            if (marker.b() == storeId) return marker
        }

        return null
    }

    // Huawei counterpart of selectStoreOverlay: adds an "on"-icon marker over the chosen store,
    // moves the camera only while mapReady is false, then selects the store by its tag.
    fun selectStoreMarker(marker: Marker, fromState: Boolean) {
        // Remove old tagged marker and add a new one
        viewModel.selectedMarker?.remove()
        viewModel.selectedMarker = hMap?.addMarker(
            MarkerOptions()
                .icon(LiveDataExtensions.huaweiBitmapDescriptor(this, R.drawable.ic_store_marker_on))
                .position(LatLng(marker.position.latitude, marker.position.longitude))
        )
        if (!viewModel.mapReady) {
            if (hMap != null) {
                hMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        marker.position,
                        13f
                    )
                )
            }
            viewModel.loading = true
        }
        val storeId = marker.tag as Int
        selectStoreById(storeId, fromState)
        nextBtn.setEnabled(true)
    }

    // Passes the marker selection on to the list. It finds the store with this id among the
    // PickUpFragment's loaded stores and calls selectStore on it. Nothing happens if the current
    // fragment is not the pick-up one, its stores are not loaded, or no store has the id.
    private fun selectStoreById(storeId: Int, fromState: Boolean) {
        val fragment = getCurrentFragment()

        // The delivery tab's fragment fails this check, so marker taps there do not touch any
        // list.
        if (fragment != null) if (fragment is PickUpFragment) {
            val fragment = fragment
            val stores = fragment.viewModel.stores.value
            var store: Store? = null
            // The first store with a matching id is used; later duplicates are ignored.
            if (stores != null) for (s in stores) if (s.id == storeId) {
                store = s
                break
            }
            if (store != null) fragment.selectStore(store, fromState)
        }
    }

    // Updates the active filters and refilters the pick-up store list.
    fun onCheckboxClicked(view: View) {
        // Wired from the layout's checkbox click attribute, so it receives the tapped view; views
        // that are not CheckBoxes are ignored.
        if (view is CheckBox) {
            val checked = view.isChecked

            // activeFilters is an ArrayList, so each check adds an entry and each uncheck removes
            // one matching entry.
            when (view.id) {
                R.id.openCheckBox -> if (checked) viewModel.activeFilters.add(FilterType.OPEN) else viewModel.activeFilters.remove(
                    FilterType.OPEN
                )
                R.id.driveThruCheckBox -> if (checked) viewModel.activeFilters.add(FilterType.DRIVE_THRU) else viewModel.activeFilters.remove(
                    FilterType.DRIVE_THRU
                )
                R.id.deliverToMyCarCheckBox -> if (checked) viewModel.activeFilters.add(
                    FilterType.DELIVER_TO_MY_CAR
                ) else viewModel.activeFilters.remove(FilterType.DELIVER_TO_MY_CAR)
            }

            // Filtering applies only while the pick-up fragment is shown; otherwise only the
            // filter set changes.
            val fragment = getCurrentFragment()

            if (fragment != null) if (fragment is PickUpFragment) {
                val fragment = fragment
                val activeFilters: ArrayList<FilterType> = viewModel.activeFilters
                val result: ArrayList<Store> = ArrayList()
                val stores: List<Store>? = fragment.viewModel.stores.value

                // Each pass gives filterStores the full store list, the current type, all active
                // filters and the current result. Its non-null output then replaces result, so
                // result ends as the last non-null output. For example, with OPEN then DRIVE_THRU
                // active, result is whatever the DRIVE_THRU call returned.
                if (!activeFilters.isEmpty()) {
                    val filterResults: MutableList<Boolean?> = ArrayList(activeFilters.size)
                    for (type in activeFilters) {
                        val filteredStores = when (type) {
                            FilterType.OPEN -> if (stores != null) filterStores(
                                stores,
                                type,
                                activeFilters,
                                result
                            ) else null

                            FilterType.DELIVER_TO_MY_CAR -> if (stores != null) filterStores(
                                stores,
                                type,
                                activeFilters,
                                result
                            ) else null

                            FilterType.DRIVE_THRU -> if (stores != null) filterStores(
                                stores,
                                type,
                                activeFilters,
                                result
                            ) else null
                            else -> null
                        }
                        // result.addAll returns a Boolean, which is what ends up in filterResults.
                        filterResults.add(
                            if (filteredStores != null) {
                                result.clear()
                                result.addAll(filteredStores)
                            } else null
                        )
                    }
                }
                else {
                    // With no filters active, the full loaded list is shown, or an empty one when
                    // no stores are loaded.
                    val filteredStores: List<Store>? = fragment.viewModel.stores.value
                    if (filteredStores != null) result.addAll(filteredStores)
                }

                // An empty result shows the filter-empty view instead of the list and hides the
                // error view.
                if (result.isEmpty()) {
                    fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                        View.GONE
                    fragment.requireView().findViewById<View>(R.id.filterEmptyView).visibility =
                        View.VISIBLE
                    fragment.requireView().findViewById<View>(R.id.errorView).visibility =
                        View.GONE
                    // onLoading(false) disables nextBtn, since nothing can be picked from an empty
                    // list.
                    val listener = fragment.listener
                    if (listener != null) listener.onLoading(false)
                } else {
                    fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                        View.VISIBLE
                    fragment.requireView().findViewById<View>(R.id.filterEmptyView).visibility =
                        View.GONE
                    fragment.requireView().findViewById<View>(R.id.errorView).visibility =
                        View.GONE
                    // The adapter is refilled and notifyDataSetChanged is called so the
                    // RecyclerView redraws the whole list.
                    fragment.adapter.setItems(result)
                    fragment.adapter.notifyDataSetChanged()
                    // nextBtn stays enabled only if the fragment's selected store is still in the
                    // filtered items; a selected store that was filtered out disables it.
                    val listener = fragment.listener
                    if (listener != null) listener.onLoading(
                        fragment.viewModel.selectedStore?.let { fragment.adapter.items.contains(it) } == true
                    )
                }
            }
        }
    }

    // Finds the fragment for the current tab by tag, for example "TAG_FRAGMENT_0" when
    // currentPosition is 0. It returns null if no fragment carries that tag.
    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentByTag(
            "TAG_FRAGMENT_" + fragmentNavigator.currentPosition
        )
    }

    // Returns the store id held by the UserManager session.
    fun getSelectedStoreId(): Int? {
        return selectionStore.storeId()
    }

    // An address cannot be used when it is unavailable, or when it is available but scheduled and
    // outside its time range. For example, isAvailable=true, isDeliveryScheduled=true and
    // isDeliveryInTimeRange=false gives true, while the same address with
    // isDeliveryScheduled=false gives false.
    fun isDeliveryUnavailable(address: DeliveryAddress): Boolean {
        return !address.isAvailable ||
                address.isAvailable && address.isDeliveryScheduled && !address.isDeliveryInTimeRange
    }

    // Adds the delivery-address marker for the active SDK, tagged -1 so the Google click listener
    // ignores it. It stores the marker in addressMarker (Huawei) or pendingStore (Google) and
    // enables nextBtn only if a marker was created.
    fun addAddressMarker(address: DeliveryAddress) {
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailable")
        val isGmsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailable")

        if (isHmsAvailable && !isGmsAvailable) {
            val marker = hMap?.addMarker(
                MarkerOptions().icon(
                    LiveDataExtensions.huaweiBitmapDescriptor(this, R.drawable.ic_address_marker))
                    .position(LatLng(address.lat, address.lng))
            )
            if (marker != null) {
                // Tag -1 also keeps this marker from matching any store id in findStoreMarker.
                marker.tag = -1
                viewModel.addressMarker = marker
            }
            // When the map is not ready yet, addMarker yields null, the previous marker reference
            // stays, and nextBtn follows that reference.
            nextBtn.isEnabled = viewModel.addressMarker != null
        } else {
            val aMarker = googleMap?.addMarker(
                GoogleMarkerOptions()
                    .icon(LiveDataExtensions.bitmapDescriptor(this, R.drawable.ic_address_marker))
                    .position(GoogleLatLng(address.lat, address.lng))
            )
            if (aMarker != null) {
                // The -1 tag makes the Google click listener consume taps on this marker.
                aMarker.setTag(-1)
                viewModel.pendingStore = aMarker
            }
            nextBtn.isEnabled = viewModel.pendingStore != null
        }
    }

    // Shows the progress overlay and disables nextBtn while a retry runs; onAddAddressRequested
    // hides the overlay again.
    override fun onRetryRequested() {
        nextProgressBar.visibility = View.VISIBLE
        progressBarShadow.visibility = View.VISIBLE
        nextBtn.isEnabled = false
    }

    // Created in onCreate and registered for the "com.garritra.broadcast" action only between
    // onResume and onPause.
    private var broadcastReceiver: BaseActivity.LocationReceiver? = null

    private var locationService: LocationUpdatesForegroundService? = null

    // True between a successful bindService in onStart and onStop. onServiceDisconnected also
    // clears it.
    private var isBound = false

    // Monitors the state of the connection to the service.
    private lateinit var serviceConnection: ServiceConnection

    // Called when a store is picked from the list. mapReady is cleared first so selectStoreMarker
    // or selectStoreOverlay pans the camera to that store. An id with no marker changes nothing.
    override fun onStoreSelected(store_id: Int) {
        viewModel.mapReady = false
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailable")
        val isGmsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailable")

        if (isHmsAvailable && !isGmsAvailable) {
            val marker = findStoreMarker(store_id)
            if (marker != null) {
                selectStoreMarker(marker, false)
            }
        } else {
            val marker = findStoreOverlay(store_id)
            if (marker != null) {
                selectStoreOverlay(marker, false)
            }
        }
    }

    // If fine location is granted, it uses the service's last known location, or else asks the
    // service for updates. If not granted, it shows a rationale snackbar when Android asks for
    // one, or requests the permission directly.
    fun requestLocation() {
        val fineLocationResponse =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        // Only ACCESS_FINE_LOCATION is checked and requested.
        if (fineLocationResponse != PackageManager.PERMISSION_GRANTED) {
            val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // The rationale snackbar stays until dismissed or acted on; its action is an
            // ActionClickListener with code 5.
            if (shouldProvideRationale) {
                Logger.log("Displaying permission rationale to provide additional context.")
                val snackbar = Snackbar.make(
                    findViewById(R.id.activity_stores),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar.setAction(
                    R.string.location_settings,
                    ActionClickListener(this, 5)
                )
                snackbar.show()
            } else {
                Logger.log("Requesting permission")
                // The answer arrives in onRequestPermissionsResult with the same
                // permissionRequestCode.
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    permissionRequestCode
                )
            }
        } else {
            // Permission already granted. request last location.
            locationService?.let {
                // A cached location is applied at once and the method returns without asking the
                // service for updates.
                val loc = it.currentLocation

                if (loc != null) {
                    updateUserLocation(loc)
                    return
                }
            }

            // Does nothing while the service is unbound, since locationService is then null.
            locationService?.requestLocationUpdates()
        }
    }

    // Applies a new user location. It loads nearby stores into the pick-up list, replaces the
    // user-location marker (tag -1), and centres the camera at zoom 13. It does nothing when no
    // tab fragment is present.
    fun updateUserLocation(location: Location) {
        // The early return also skips the marker and camera updates.
        val fragment = getCurrentFragment() ?: return
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailable")
        val isGmsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailable")

        if (isHmsAvailable && !isGmsAvailable) {
            val position = LatLng(location.latitude, location.longitude)
            // Nearby stores are only loaded on the pick-up tab; on the delivery tab only the
            // marker and camera change.
            if (fragment is PickUpFragment) {
                fragment.loadStoresNear(position)
            }
            // The previous user-location marker is removed first, so at most one is drawn.
            viewModel.lastMarker?.remove()
            viewModel.lastMarker = hMap?.addMarker(
                MarkerOptions()
                    .icon(LiveDataExtensions.huaweiBitmapDescriptor(this, R.drawable.ic_user_location))
                    .anchor(0.5f, 0.5f)
                    .position(position)
            )
            // Tag -1 keeps this marker out of the store-id lookups.
            viewModel.lastMarker?.tag = -1
            // The default location is used only when mapReady is false and no user-location marker
            // could be added; otherwise the camera centres on the user.
            if (hMap != null) {
                hMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        if (!viewModel.mapReady && viewModel.lastMarker?.position == null)
                            AppConstants.huaweiDefaultLocation else position,
                        13f
                    )
                )
            }
            viewModel.loading = true
        } else {
            // Google counterpart: loadStoresNearGms takes a Google LatLng, and currentStore holds
            // the user-location marker.
            val position = GoogleLatLng(location.latitude, location.longitude)
            if (fragment is PickUpFragment) {
                fragment.loadStoresNearGms(position)
            }
            viewModel.apply { currentStore?.c() }
            viewModel.currentStore = googleMap?.addMarker(
                GoogleMarkerOptions()
                    .icon(LiveDataExtensions.bitmapDescriptor(this, R.drawable.ic_user_location))
                    .anchor(0.5f, 0.5f)
                    .position(position)
            )
            viewModel.currentStore?.setTag(-1)
            // Same fallback rule with AppConstants.defaultLocation.
            if (googleMap != null) {
                googleMap?.c(
                    CommonUtils.newLatLngZoom(
                        if (!viewModel.mapReady && viewModel.currentStore?.a() == null)
                            AppConstants.defaultLocation else position,
                        13f
                    )
                )
            }
            viewModel.loading = true
        }
    }

    // Handles the answer to the request made in requestLocation. An empty result means the dialog
    // was cancelled, and a grant starts location updates. A denial shows an indefinite snackbar
    // whose action is an ActionClickListener with code 0.
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Logger.log("onRequestPermissionResult")

        // Results for other request codes are ignored here.
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array only gets logged; nothing is requested again.
            if (grantResults.size <= 0) Logger.log(
                "User interaction was cancelled."
            ) else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Goes through the bound service; if it is not bound yet, onServiceConnected calls
                // requestLocation later.
                locationService?.requestLocationUpdates()
            } else {
                // Permission denied.
                val snackbar: Snackbar = Snackbar.make(
                    findViewById(R.id.activity_stores),
                    R.string.permission_denied_explanation,
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar.setAction(
                    R.string.location_settings,
                    ActionClickListener(this, 0)
                )
                snackbar.show()
            }
        }
    }

    // Closes the delivery flow and returns to the pick-up tab. It blocks further back presses,
    // removes the up arrow, forgets the delivery address, and passes the user-location position
    // (possibly null) to tab 0 as "LAT_LNG".
    override fun onCloseRequested() {
        // From here on onBackPressed no longer finishes the activity.
        isBackHandled = true
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowHomeEnabled(false)
        }
        (toolbar as Toolbar).navigationIcon = null
        // Clearing the address means a later switch to tab 1 starts with no address marker.
        viewModel.deliveryAddress = null
        val bundle = Bundle()
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailable")
        val isGmsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailable")

        // lastMarker (Huawei) and currentStore (Google) both hold the user-location marker.
        if (isHmsAvailable && !isGmsAvailable) {
            bundle.putParcelable("LAT_LNG", viewModel.lastMarker?.position)
        } else {
            bundle.putParcelable("LAT_LNG", viewModel.currentStore?.a())
        }
        // onNavigate(0) also runs switchServiceMode(0), which re-shows the store markers.
        onNavigate(0, bundle)
    }

    // Sets up the service connection, receiver, view model, toolbar and the map for the active
    // SDK. It then picks the starting tab and attaches the click listeners for the pick-up,
    // delivery, location and next buttons.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here so onStart can bind with it; each connect triggers requestLocation.
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                val binder = service as LocationUpdatesForegroundService.LocalBinder
                locationService = binder.service
                // Called as soon as the service is available, so the location flow starts without
                // any user action.
                requestLocation()
                isBound = true
            }

            override fun onServiceDisconnected(name: ComponentName) {
                locationService = null
                isBound = false
            }
        }

        // Initializing receiver.
        broadcastReceiver = LocationReceiver()

        // Activity-scoped, so marker state survives configuration changes.
        viewModel = ViewModelProvider(this).get(StoresViewModel::class.java)
        // A missing extra or a null intent both give false.
        isBack = intent?.getBooleanExtra("IS_BACK", false) ?: false

        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarTitle.text = getString(R.string.service_details_title)

        // The up arrow is shown only when the caller asked for back navigation;
        // onSupportNavigateUp sends it to onBackPressed.
        if (isBack) {
            if (supportActionBar != null) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
            }
            (toolbar as Toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        }
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailable")
        val isGmsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailable")

        // Only the matching map container is made visible. The Huawei map reports readiness
        // through MapReadyCallback, and the Google map through this activity's onMapReady.
        if (isHmsAvailable && !isGmsAvailable) {
            val hMapFragment =
                supportFragmentManager.findFragmentById(R.id.hmapFragment) as SupportMapFragment?
            hMapFragment?.getMapAsync(MapReadyCallback(this))
            hMapContainer.visibility = View.VISIBLE
        } else {
            val mapFragment =
                supportFragmentManager.findFragmentById(R.id.map) as GoogleSupportMapFragment

            mapFragment.getMapAsync(this)

            // Google map setup commits a transaction showing mapFragment right after requesting
            // the map.
            supportFragmentManager.beginTransaction()
                .show(mapFragment)
                .commit()
            gMapContainer.visibility = View.VISIBLE
        }
        // Examples: no saved address and no store with orderMode 1 gives tab 1; orderMode -1 or
        // null keeps 0; a saved store without an address keeps 0; a saved address gives 1.
        var position = 0
        // The initial tab is 1 when a delivery address is saved. Otherwise it comes from the
        // stored order mode, unless that mode is -1.
        if (selectionStore.deliveryAddress() == null && selectionStore.selectedStore() == null) {
            // orderMode() is read up to three times here; the !! relies on it returning the same
            // non-null value each time.
            if (selectionStore.orderMode() != null) {
                val mode = selectionStore.orderMode()
                // mode cannot be null inside this block, so only the -1 check decides.
                if (mode == null || mode != -1) position =
                    selectionStore.orderMode()!!
            }
        } else if (selectionStore.deliveryAddress() != null) {
            position = 1
        }
        // On a fresh start the tab fragment is shown through onNavigate. After recreation only the
        // position and mode are restored, and no new screen is shown.
        if (savedInstanceState == null) {
            onNavigate(position, null) // Set initial tab
        } else {
            // Keeps getCurrentFragment's tag in step with the restored tab.
            fragmentNavigator.currentPosition = position
            switchServiceMode(position)
        }
        // Each button gets an ActionClickListener with its own code; the listener decides the
        // action from that code.
        pickUpBtn.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )
        deliveryBtn.setOnClickListener(
            ActionClickListener(
                this,
                2
            )
        )
        location.setOnClickListener(
            ActionClickListener(
                this,
                3
            )
        )
        nextBtn.setOnClickListener(
            ActionClickListener(
                this,
                4
            )
        )
    }

    // Binding starts here and ends in onStop, so location updates only reach this screen while it
    // is visible.
    override fun onStart() {
        super.onStart()
        // Bind to the location updates service.
        isBound = bindService(
            Intent(this, LocationUpdatesForegroundService::class.java), serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    // Registered in onResume and removed in onPause, so broadcasts only arrive while the screen is
    // in the foreground.
    override fun onResume() {
        super.onResume()
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(this).registerReceiver(it,
                IntentFilter("com.garritra.broadcast"))
        }
    }

    // Unregisters before super.onPause, mirroring the order used in onResume.
    override fun onPause() {
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
        super.onPause()
    }

    // Unbinds only if bindService succeeded and the service has not disconnected.
    override fun onStop() {
        if (isBound) {
            // Unbind from the location updates service.
            unbindService(serviceConnection)
            isBound = false
        }
        super.onStop()
    }

    // After onCloseRequested, back presses are ignored.
    override fun onBackPressed() {
        if (!isBackHandled) {
            super.onBackPressed()
        }
    }

    // Factory for starting this screen.
    companion object {
        /**
         * The flag is stored under "IS_BACK"; onCreate reads it back with a default of false, so a
         * null isBack acts as false.
         */
        fun createIntent(context: Context, isBack: Boolean?): Intent =
            Intent(context, StoresActivity::class.java).putExtra("IS_BACK", isBack)
    }
}
