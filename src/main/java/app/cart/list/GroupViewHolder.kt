/*
 * Holds one group row for GroupAdapter, caching its child views by id and carrying the cart and
 * group listeners.
 */
package app.cart.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.system.FeatureFlags.isCurrentLanguage

class GroupViewHolder(
    val rootView: View?,
    val listener: CartItemListener,
    @JvmField val groupListener: GroupListener
) :
    RecyclerView.ViewHolder(rootView!!) {
    /**
     * The language check runs once, when the holder is created.
     */
    val isArabic = isCurrentLanguage("ar", true)

    val viewCache = mutableMapOf<Int, View>()
    /**
     * The first lookup of an id caches the view. An id that is not found returns null and is
     * searched for again on the next call.
     */
    fun getViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = rootView?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
}
