/*
 * Caches findViewById results per view id on a recycled row, so rebinding skips the tree search;
 * an id that isn't found returns null and isn't cached, so it is searched again next time.
 */
package app.ui.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CreditCardViewHolder(view: View, @JvmField val listener : CreditCardAdapter.CreditCardListener) : RecyclerView.ViewHolder(view) {

    private val viewCache : MutableMap<Int, View> = LinkedHashMap()

    fun findViewByIdCached(viewId : Int) : View? {
        var view : View? = viewCache[viewId]
        if (view == null) {
            view = itemView.findViewById(viewId)
            if (view == null) return null
            viewCache[viewId] = view
        }
        return view
    }
}
