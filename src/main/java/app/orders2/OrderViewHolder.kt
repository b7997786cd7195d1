/*
 * Binds one order row: caches child views by id, owns the coupon adapter that lists the order's
 * items, and tracks whether that list is expanded. It passes itself to that adapter as the
 * consumer, so any consumed inner item opens the current order.
 */
package app.orders2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cart2.CouponAdapter
import app.listeners.ObjectConsumer
import com.garritra.models.Order

class OrderViewHolder(val rootView: View, val listener: OrderListener) : RecyclerView.ViewHolder(rootView), ObjectConsumer {

    var order: Order? = null

    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        var result = viewCache[id]
        if (result == null) {
            result = rootView.findViewById(id)
            if (result != null) {
                viewCache[id] = result
            }
        }
        return result as T
    }

    val adapter = CouponAdapter(this, 2)

    /**
     * OrderClickListener flips this between 1 and 2 on each expand or shrink click.
     */
    var expandState = 2 // 1 : expanded, 2: shrinked

    override fun consume(obj: Any?) {
        // Nothing happens until an order has been assigned to the holder.
        val currentOrder = order ?: return
        listener.onOrderOpen(currentOrder)
    }
}
