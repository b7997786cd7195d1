/*
 * Keeps the stores map screen's state for the life of the view model. Store entries are held as
 * GMS Marker values under the StoreMarkerState alias, alongside active filters, the delivery
 * address and HMS map Marker references for the address, selected and last markers. The fields are
 * plain mutable properties that other code reads and writes directly. onCleared empties all the
 * lists and nulls currentStore, pendingStore, lastMarker and addressMarker.
 */
package stores

import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.Marker as StoreMarkerState
import com.huawei.hms.maps.model.Marker
import com.garritra.models.DeliveryAddress
import com.garritra.models.FilterType

class StoresViewModel : ViewModel() {


    var loading = false
    var mapReady = false
    var storeList = arrayListOf<StoreMarkerState>()
    var filteredStores = arrayListOf<StoreMarkerState>()
    var activeFilters = arrayListOf<FilterType>()
    var deliveryAddress: DeliveryAddress? = null

    var currentStore: StoreMarkerState? = null
    var selectedStore: StoreMarkerState? = null
    var pendingStore: StoreMarkerState? = null


    var addressMarker: Marker? = null
    var selectedMarker: Marker? = null
    var lastMarker: Marker? = null
    var visibleMarkers = arrayListOf<Marker>()
    var hiddenMarkers = arrayListOf<Marker>()


    override fun onCleared() {

        storeList.clear()
        filteredStores.clear()
        activeFilters.clear()

        currentStore = null
        pendingStore = null

        hiddenMarkers.clear()
        visibleMarkers.clear()
        lastMarker = null
        addressMarker = null

    }
}
