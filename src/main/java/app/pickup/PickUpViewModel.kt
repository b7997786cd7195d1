/*
 * Keeps the pickup-store list and its loading state across view recreation. loadStores turns
 * whichever coordinates are set into strings, queries the repository and publishes the stores, the
 * refreshing flag and any error through LiveData. onCleared resets every value and disposes the
 * pending request.
 */
package app.pickup

import androidx.lifecycle.r_2 as MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import com.garritra.models.Store
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.google.android.gms.maps.model.LatLng as GoogleLatLng
import com.huawei.hms.maps.model.LatLng as HuaweiLatLng

class PickUpViewModel : ViewModel() {

    private val interactor: ShopRepository = ShopRepository.getInstance()

    /**
     * Gathers every store request so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    val stores = MutableLiveData<List<Store>>()
    @JvmField val loading = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    @JvmField val errorMessage = MutableLiveData<String>()
    var selectedStore: Store? = null
    var googleLatLng: GoogleLatLng? = null
    var  huaweiLatLng: HuaweiLatLng? = null


    override fun onCleared() {
        stores.value = null
        googleLatLng = null
        huaweiLatLng = null
        selectedStore = null
        loading.value = null
        refreshing.value = null
        errorMessage.value = null
        disposables.dispose()
    }

    fun loadStores() {
        refreshing.value = true
        var requestDisposable: Disposable? = null
        var lat = ""
        var lng = ""

        if (googleLatLng != null) {
           lat = googleLatLng!!.latitude.toString()
           lng = googleLatLng!!.longitude.toString()
        }

        // Runs after the Google block, so Huawei coordinates win when both are set; with neither,
        // both strings stay empty.
        if (huaweiLatLng != null) {
            lat = huaweiLatLng!!.latitude.toString()
            lng = huaweiLatLng!!.longitude.toString()
        }

        // refreshing turns true before the request, and doFinally sets it back to false after
        // success, failure or disposal.
        disposables.add(
            interactor.getStores2(lat, lng)
                .doOnSubscribe { requestDisposable = it }
                .doFinally { refreshing.value = false }
                .doOnError { it.printStackTrace() }
                .subscribe({
                    stores.value = it
                }, {
                    if (requestDisposable?.isDisposed == false) {
                        errorMessage.value = it.message
                    }
                })
        )
    }

}
