/*
 * Gives a swipe listener that deletes rows. It is made from a colour, an icon, a per-position
 * swipe rule and a delete callback, and on a finished swipe it looks the row's item up in the list
 * of the adapter that bound it.
 */
package swipe

import adapters.FavoritesAdapter
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseItemAdapter

class SwipeHelper {
    /** Swipe to delete a row of a [BaseItemAdapter] or the [FavoritesAdapter]: [onDelete] gets the row's item and position. */
    class SwipeDeleteCallback<T>(
        override val backgroundColor: Int,
        override val icon: Drawable,
        private val condition: (Int) -> Boolean,
        private val onDelete: (T, Int) -> Unit
    ) : SwipeCallback.Listener {
        override fun canSwipe(position: Int) = condition(position)

        @Suppress("UNCHECKED_CAST")
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val items = when (val adapter = viewHolder.bindingAdapter) {
                is BaseItemAdapter<*> -> adapter.items
                is FavoritesAdapter -> adapter.favorites
                else -> null
            }
            // An unknown adapter or a position past the list's end returns without calling
            // onDelete.
            val item = items?.getOrNull(position) ?: return
            onDelete(item as T, position)
        }
    }
}
