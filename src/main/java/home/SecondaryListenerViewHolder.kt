package home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ObjectConsumer
import java.util.LinkedHashMap

/**
 * ViewHolder holding the root view and an ObjectConsumer callback.
 * Caches views looked up by id.
 */
class SecondaryListenerViewHolder(
    val rootView: View?,
    listener: ObjectConsumer
) : RecyclerView.ViewHolder(rootView!!) {

    @JvmField val listener: ObjectConsumer = listener

    // Views already found, by id
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Returns the view with the given id, looking it up only on the first call.
     */
    fun findViewByIdCached(id: Int): View? {
        // Cached views stay for the life of this holder and are never cleared.
        val cachedView = viewCache[id]
        if (cachedView != null) return cachedView

        // Misses are not cached, so an id that is not found is searched again on every call.
        val foundView = rootView?.findViewById<View>(id) ?: return null
        viewCache[id] = foundView
        return foundView
    }
}
