package app.delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.r_2
import app.api.ShopRepository
import app.callbacks2.CallbackDispatcher
import app.cart.ErrorBodyCapture
import app.session.UserManager
import app.ui.FlowableSubscribeTransformer
import com.garritra.models.DeliveryAddress
import vk.a_2
import reflection2.GenericHolder

/**
 * The user's delivery addresses: list, delete and verify the chosen one. The
 * results reach the flags through DeliveryCallbacks (by kind) and CallbackDispatcher kind 22.
 */
class DeliveryAddressViewModel : ViewModel() {

    @JvmField val userManager: UserManager = UserManager.getInstance()
    private val repository = ShopRepository.getInstance()
    private val disposables = a_2()

    /** The address highlighted in the list; it survives a reload when its id is still there. */
    @JvmField var selectedAddress: DeliveryAddress? = userManager.getDeliveryAddress()

    @JvmField val addresses = r_2<List<DeliveryAddress>>()
    /** The address the server deleted. */
    @JvmField val selectedAddressUpdates = r_2<DeliveryAddress>()
    /** The address the server confirmed it delivers to. */
    @JvmField val addressCreated = r_2<DeliveryAddress>()
    @JvmField val loading = r_2<Boolean>()
    /** A delete or verify request is running. */
    @JvmField val deleting = r_2<Boolean>()
    @JvmField val emptyState = r_2<Boolean>()
    @JvmField val deleteError = r_2<Boolean>()
    @JvmField val loadError = r_2<Boolean>()
    /** The chosen address is out of every store's delivery radius. */
    @JvmField val networkError = r_2<Boolean>()

    fun loadAddresses() {
        loading.value = true
        emptyState.value = false
        loadError.value = false
        disposables.add(repository.createApi().getDeliveryAddresses()
            .compose(FlowableSubscribeTransformer.INSTANCE)
            .c(DeliveryCallbacks(this, 0))
            .subscribe({ DeliveryCallbacks(this, 1).accept(ArrayList(it)) }, DeliveryCallbacks(this, 2)))
    }

    fun deleteAddress(address: DeliveryAddress) {
        deleting.value = true
        disposables.add(repository.createApi().deleteDeliveryAddress(address.id)
            .compose(FlowableSubscribeTransformer.INSTANCE)
            .c(DeliveryCallbacks(this, 6))
            .subscribe({ DeliveryCallbacks(this, 3).accept(address) }, DeliveryCallbacks(this, 4)))
    }

    fun verifyAddress(address: DeliveryAddress) {
        val errorBody = GenericHolder<String>()
        deleting.value = true
        disposables.add(repository.createApi().verifyDeliveryAddress(address.id)
            .compose(FlowableSubscribeTransformer.INSTANCE)
            .d(ErrorBodyCapture(errorBody, 22))
            .subscribe({ deleting.value = false; DeliveryCallbacks(this, 5).accept(it) }, CallbackDispatcher(this, errorBody)))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
