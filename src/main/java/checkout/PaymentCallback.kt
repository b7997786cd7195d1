package checkout

import com.garritra.models.PaymentInfo
import com.garritra.models.ThreeDSPaymentObject
import reactive.ValueConsumer

/**
 * Success side of a card payment: a placed order goes to [CheckoutViewModel.order]; a payment that
 * needs 3-D Secure goes, with its [cvc], to [CheckoutViewModel.threeDsPayment], which opens the
 * bank's page.
 */
class PaymentCallback(val viewModel: CheckoutViewModel, val cvc: String, val kind: Int) : ValueConsumer<Any> {
    override fun accept(it: Any?) {
        val info = it as PaymentInfo
        val order = info.order
        val threeDs = info.threeDSObject
        if (order != null) {
            viewModel.order.j(order)
        } else if (threeDs != null && threeDs.threeeDsEnabled && threeDs.threeDsUrl != null) {
            viewModel.threeDsPayment.j(ThreeDSPaymentObject(threeDs, cvc))
        } else {
            viewModel.paying.j(false)
            viewModel.paymentInvalid.j(true)
        }
    }
}
