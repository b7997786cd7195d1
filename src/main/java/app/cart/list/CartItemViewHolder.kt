/*
 * Holds one cart row for CartItemAdapter, caching child views by id and blanking the price area
 * before each new price is written.
 */
package app.cart.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R
import app.system.FeatureFlags.isCurrentLanguage

class CartItemViewHolder(
    val rootView: View?,
    @JvmField val listener: CartItemListener,
    val showDiscounts: Boolean
) :
    RecyclerView.ViewHolder(rootView!!) {
    /**
     * The language check runs once, when the holder is created, and is not repeated on each bind.
     */
    val isArabic = isCurrentLanguage("ar", true)

    val viewCache = mutableMapOf<Int, View>()
    /**
     * The first lookup of an id uses findViewById and caches the view. An id that is not found
     * returns null without being cached, and callers cast with "as", so a null result throws.
     */
    fun getViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = rootView?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /**
     * Hides the discount label and empties the value and currency texts.
     */
    fun clearPriceViews() {
        (getViewById(R.id.discount) as TextView).visibility = View.GONE
        (getViewById(R.id.value) as TextView).let {
            it.text = ""
        }
        (getViewById(R.id.currency) as TextView).let {
            it.text = ""
        }
    }
}
