/*
 * Lets list rows be swiped left or right but never dragged: onMove refuses every move and no drag
 * directions are given. getSwipeDirs asks the Listener for each row whether it may swipe, and
 * onSwiped hands a finished swipe to it. While a row moves, the uncovered strip is filled with the
 * listener's colour and its icon is drawn in it. The background drawable is built once from the
 * colour read at construction, while the icon is read again on every draw.
 */
package swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-to-act on list rows: a row the [Listener] allows can be swiped sideways; behind it the
 * listener's colour and icon are drawn, and a finished swipe hands the row to the listener.
 */
class SwipeCallback(context: Context, private val listener: Listener) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    interface Listener {
        val backgroundColor: Int
        val icon: Drawable
        fun canSwipe(position: Int): Boolean
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int)
    }

    private val background = ColorDrawable(listener.backgroundColor)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // NO_POSITION means the holder has no adapter position, so such a row is refused like one
        // the listener rejects.
        val position = viewHolder.bindingAdapterPosition
        // Returning 0 turns swiping off for this row only.
        return if (position != RecyclerView.NO_POSITION && listener.canSwipe(position)) super.getSwipeDirs(recyclerView, viewHolder) else 0
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The direction is not used; both sides reach the same listener call.
        val position = viewHolder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) listener.onSwiped(viewHolder, position)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val row = viewHolder.itemView
        val icon = listener.icon
        // margin both centres the icon vertically and sets its gap from the row's edge: a 100 px
        // row and a 48 px icon give 26, so the icon spans 26 to 74 px down and sits 26 px in from
        // the side.
        val margin = (row.height - icon.intrinsicHeight) / 2
        val top = row.top + margin
        // A right swipe (dX > 0) uncovers the left edge, so the strip runs from row.left for dX
        // pixels; otherwise dX is negative and the strip ends at row.right.
        if (dX > 0) {
            background.setBounds(row.left, row.top, row.left + dX.toInt(), row.bottom)
            icon.setBounds(row.left + margin, top, row.left + margin + icon.intrinsicWidth, top + icon.intrinsicHeight)
        } else {
            background.setBounds(row.right + dX.toInt(), row.top, row.right, row.bottom)
            icon.setBounds(row.right - margin - icon.intrinsicWidth, top, row.right - margin, top + icon.intrinsicHeight)
        }
        // With dX at 0 nothing is drawn, so a row at rest shows no background.
        if (dX != 0f) {
            background.draw(c)
            icon.draw(c)
        }
        // The superclass then draws the row moved by dX, over the background just drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
