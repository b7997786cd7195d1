package app.delivery2

import android.view.View
import com.garritra.models.DeliveryAddress

/** Kind 0: the address row's remove icon was tapped; kind 1: the row itself. */
class AddressClickListener(private val holder: AddressViewHolder, private val address: DeliveryAddress, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0) holder.deleteAddressClickListener.accept(address) else holder.listener.consume(address)
    }
}
