/*
 * Holds one row view and a consumer for callbacks, and remembers each child view found by id so
 * later binds skip the view-tree search.
 */
package app.orders2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ObjectConsumer

class OrderItemViewHolder(val rootView: View, @JvmField val listener: ObjectConsumer) : RecyclerView.ViewHolder(rootView){

    companion object {
        const val DEFAULT_INDEX = 0;
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun findViewCached(id: Int): View? {
        var result = viewCache[id]
        if (result == null) {
            result = rootView.findViewById(id)
            // Only found views are cached; a missing id returns null and is searched again on
            // every call.
            if (result != null) {
                viewCache[id] = result
            }
        }
        return result
    }
}
