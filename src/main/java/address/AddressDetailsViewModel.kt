package address

import android.location.Address
import androidx.lifecycle.ViewModel
import androidx.lifecycle.r_2
import app.api.ShopRepository
import com.garritra.models.DeliveryAddress

/**
 * The new delivery address form: the point chosen on the map (its geocoded Address) and the save
 * request, which DispatchClickListener kind 2 sends; AddressDetailsCallback and
 * CallbackDispatcher kind 14 publish its outcome.
 */
class AddressDetailsViewModel : ViewModel() {

    @JvmField val repository: ShopRepository = ShopRepository.getInstance()
    @JvmField val disposables = vk.a_2(0)

    @JvmField val addressLiveData = r_2<Address>()
    @JvmField val submitting = r_2<Boolean>()
    @JvmField val addressCreated = r_2<DeliveryAddress>()
    /** No point was chosen. */
    @JvmField val addressError = r_2<Boolean>()
    @JvmField val invalidAddress = r_2<Boolean>()
    /** No store delivers to the point. */
    @JvmField val outOfRadius = r_2<Boolean>()
    @JvmField val serverError = r_2<Boolean>()
    /** The session was refused; the user has to log in again. */
    @JvmField val authFailed = r_2<Boolean>()

    override fun onCleared() {
        disposables.c()
    }
}
