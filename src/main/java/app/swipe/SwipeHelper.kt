package app.swipe

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import swipe.SwipeCallback

class SwipeHelper {
    /** Swipe rows that [condition] allows; [action] gets the swiped position. */
    class SwipeConfig(
        override val backgroundColor: Int,
        override val icon: Drawable,
        private val condition: (Int) -> Boolean,
        private val action: (Int) -> Unit
    ) : SwipeCallback.Listener {
        override fun canSwipe(position: Int) = condition(position)
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) = action(position)
    }

    /** Swipe every row to run [swipeCommands] on it; [swipeListener] gets the swiped position. */
    class SwipeActionConfig(
        backgroundColor: Int,
        actionIcon: Drawable,
        val swipeCommands: Int,
        swipeListener: (Int) -> Unit
    ) : SwipeCallback.Listener by SwipeConfig(backgroundColor, actionIcon, { true }, swipeListener)
}
