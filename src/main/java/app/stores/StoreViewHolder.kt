package app.stores

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ObjectConsumer

/** A row of item_store: a tap chooses the store (listener), the info icon opens its details (callbacks). */
class StoreViewHolder(view: View, val listener: ObjectConsumer, val callbacks: DeliveryAddressCallbacks) :
    RecyclerView.ViewHolder(view)
