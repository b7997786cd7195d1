/*
 * Holds one related-product row for RelatedItemsAdapter, caching child views by id and keeping the
 * click listener.
 */
package app.cart.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RelatedItemViewHolder(
    val rootView: View?,
    @JvmField val listener: RelatedItemsAdapter.Listener
) :
    RecyclerView.ViewHolder(rootView!!) {
    val viewCache = mutableMapOf<Int, View>()
    /**
     * The first lookup of an id caches the view. A missing id returns null, is not cached, and
     * makes the caller's "as" cast throw.
     */
    fun getViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = rootView?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    companion object {
        const val UNSET = 0
    }
}
