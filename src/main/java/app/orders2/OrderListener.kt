/*
 * Host callbacks for the three actions an order row can trigger.
 */
package app.orders2

import com.garritra.models.Order

interface OrderListener {
    fun onOrderReorder(order: Order)
    fun onOrderCancel(order: Order)
    fun onOrderOpen(order: Order)
}
