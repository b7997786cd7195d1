package app.cart2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lang.LanguageUtils
import app.listeners.ObjectConsumer

/**
 * Holder for coupon cards that keeps child views found by id.
 */
class CachedViewHolder(val containerView: View, @JvmField val listener: ObjectConsumer): RecyclerView.ViewHolder(containerView) {
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Read once when the holder is created. Later language changes do not update this holder.
     */
    val isArabic: Boolean = LanguageUtils.isLanguage("ar", true)

    // Looks a child view up once and keeps it for later binds
    fun getCachedView(id: Int): View? {
        // Null lookups are not stored, so a missing id is searched again on every call.
        return viewCache[id] ?: containerView.findViewById<View>(id)?.also { v ->
            viewCache[id] = v
        }
    }
}
