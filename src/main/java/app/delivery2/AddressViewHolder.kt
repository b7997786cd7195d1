/*
 * Holds an inflated address row together with the listener and delete callback the adapter hands
 * it, and the view passed in must be non-null.
 */
package app.delivery2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ObjectConsumer
import app.listeners.ValueCallback
import kotlinx.android.extensions.LayoutContainer

class AddressViewHolder(override val containerView: View?, val listener: ObjectConsumer, val deleteAddressClickListener: ValueCallback)
    : RecyclerView.ViewHolder(containerView!!), LayoutContainer
