package address

import com.garritra.models.DeliveryAddress
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** The save request's callbacks: kind 0 it ended (either way), kind 1 the address was created. */
class AddressDetailsCallback(private val viewModel: AddressDetailsViewModel, private val kind: Int) : Action, Consumer<Any?> {

    override fun run() {
        viewModel.submitting.j(false)
    }

    override fun accept(value: Any?) {
        if (kind == 1) viewModel.addressCreated.j(value as DeliveryAddress)
    }
}
