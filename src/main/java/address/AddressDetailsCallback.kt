package address

import com.garritra.models.DeliveryAddress

/** The save request's callbacks: kind 0 it ended (either way), kind 1 the address was created. */
class AddressDetailsCallback(private val viewModel: AddressDetailsViewModel, private val kind: Int) {

    fun run() {
        viewModel.submitting.j(false)
    }

    fun accept(value: Any?) {
        if (kind == 1) viewModel.addressCreated.j(value as DeliveryAddress)
    }
}
