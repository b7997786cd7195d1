package swipe

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseItemAdapter

class SwipeHelper {
    /** Swipe to delete a row of a [BaseItemAdapter]: [onDelete] gets the row's item and position. */
    class SwipeDeleteCallback<T>(
        override val backgroundColor: Int,
        override val icon: Drawable,
        private val condition: (Int) -> Boolean,
        private val onDelete: (T, Int) -> Unit
    ) : SwipeCallback.Listener {
        override fun canSwipe(position: Int) = condition(position)

        @Suppress("UNCHECKED_CAST")
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val item = (viewHolder.bindingAdapter as? BaseItemAdapter<*>)?.items?.getOrNull(position) ?: return
            onDelete(item as T, position)
        }
    }
}
