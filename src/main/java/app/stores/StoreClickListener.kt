package app.stores

import android.view.View
import com.garritra.models.Store

/** Kind 0: the store row was tapped; kind 1: its info icon. */
class StoreClickListener(private val holder: StoreViewHolder, private val store: Store, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0) holder.listener.consume(store) else holder.callbacks.openStoreDetails(store.id)
    }
}
