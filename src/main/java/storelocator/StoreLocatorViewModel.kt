/*
 * Holds the store locator's state: map markers, the selected and pending store, zoom level,
 * selected index, and r_2 holders for flags and the store list. verifyLocation sends coordinates
 * to the API's verifyCoordinates as strings. It passes the outcomes to StoreListConsumer instances
 * built with 0, 2 and 3, and adds the subscription to disposables.
 */
package storelocator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.r_2
import app.api.ShopRepository
import com.huawei.hms.maps.model.Marker
import com.garritra.models.Store
import maps.StoreMarkerState
import operators.RxOperators
import rx.DisposableBag
import app.session.UserManager
import app.ui.FlowableSubscribeTransformer

class StoreLocatorViewModel : ViewModel() {

  @JvmField var userMarker: Marker? = null
  @JvmField var storeMarker: Marker? = null
  var selectedStore: StoreMarkerState? = null
  @JvmField var pendingStore: StoreMarkerState? = null

  @JvmField var zoomLevel = 0
  @JvmField var selectedIndex = 0

  @JvmField val isSuccess = r_2<Boolean>()
  @JvmField val loading = r_2<Boolean>()
  @JvmField val isSaved = r_2<Boolean>()
  @JvmField val isMapReady = r_2<Boolean>()
  @JvmField val isFavorite = r_2<Boolean>()
  @JvmField val stores = r_2<List<Store>>()

  val repository = ShopRepository.getInstance()
  /**
   * Every request subscription is added here, and onCleared clears them all when the ViewModel is
   * cleared.
   */
  var disposables = DisposableBag(0)
  @JvmField val config = UserManager.instance

  override fun onCleared() {
    disposables.clear()
  }

  fun verifyLocation(latitude: Double, longitude: Double) {
    // Loading is set to true before the request is built, so it is raised even if the subscription
    // fails at once.
    loading.j(true)
    disposables.add(repository
        .createApi()
        .verifyCoordinates(latitude.toString(), longitude.toString())
        .e(RxOperators.verifyCoordinates)
        .b(FlowableSubscribeTransformer.INSTANCE)
        // Clears the loading flag once the request succeeds or fails.
        .c(StoreListConsumer(this, 0))
        .f(StoreListConsumer(this, 2), StoreListConsumer(this, 3))
    )
  }


}
