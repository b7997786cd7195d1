/*
 * Holds one order-item row and its evaluation listener. orderItem must be assigned while binding,
 * before watchers read it, and findViewById searches only inside this row's view.
 */
package app.orders3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garritra.models.OrderItem
import evaluation.EvaluationListener
import kotlinx.android.extensions.LayoutContainer

class OrderItemHolder(override val containerView: View, val listener: EvaluationListener) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    lateinit var orderItem:OrderItem

    fun <T : View> findViewById(id: Int): T = containerView.findViewById(id)
}
