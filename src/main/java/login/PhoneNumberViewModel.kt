package login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.r_2
import app.api.ShopRepository
import app.ui.FlowableSubscribeTransformer
import vk.a_2

/**
 * Asks the server to send a login code to a phone number (#1). LoginResultHandler publishes the
 * outcome: the number the code went to, an invalid number (422), or a connection failure.
 */
class PhoneNumberViewModel : ViewModel() {

    private val repository = ShopRepository.getInstance()
    private val disposables = a_2()

    @JvmField val phoneNumberData = r_2<String>()
    @JvmField val loading = r_2<Boolean>()
    /** The server refused the number. */
    @JvmField val failureEvent = r_2<Boolean>()
    /** The request failed for any other reason. */
    @JvmField val successEvent = r_2<Boolean>()

    fun login(phoneNumber: String) {
        loading.value = true
        failureEvent.value = false
        successEvent.value = false
        disposables.add(repository.createApi().login(phoneNumber)
            .compose(FlowableSubscribeTransformer.INSTANCE)
            .c(LoginResultHandler(this, 0))
            .subscribe(LoginResultHandler(this, 1), LoginResultHandler(this, 2)))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
