/*
 * Handles a click on an order row according to mode: 0 cancels the order, 1 reorders it, 2 expands
 * or shrinks its item list, and any other value opens it. Mode 2 reads and writes the holder's
 * expandState and pushes items into the holder's adapter, so the holder must be the one showing
 * this order.
 */
package app.orders2

import android.view.View
import android.widget.TextView
import com.garritra.R
import com.garritra.models.Order
import com.garritra.models.OrderItem

class OrderClickListener(private val holder: OrderViewHolder, private val order: Order, val mode: Int)
    : View.OnClickListener {

    override fun onClick(v: View) {
        when(mode) {
            0 -> holder.listener.onOrderCancel(order)
            1 -> holder.listener.onOrderReorder(order)
            2 -> {
                // State 2 means shrunk, so this click shows every item and sets the button to
                // "show less"; shrinking shows at most the first three.
                if (holder.expandState == 2) { // expand
                    holder.expandState = 1
                    holder.adapter.setItems(this.order.items as ArrayList<OrderItem>)
                    holder.findViewCached<TextView>(R.id.moreLessBtn).text = holder.findViewCached<TextView>(R.id.moreLessBtn).context.getString(R.string.show_less)
                } else { // shrink
                    holder.expandState = 2
                    holder.adapter.setItems(this.order.items?.take(3) as ArrayList<OrderItem>)
                    holder.findViewCached<TextView>(R.id.moreLessBtn).text = holder.findViewCached<TextView>(R.id.moreLessBtn).context.getString(R.string.show_more)
                }
            }
            else -> holder.listener.onOrderOpen(order)
        }
    }

}
