/*
 * Turns a list of orders into RecyclerView rows, with one extra spinner row at the end while the
 * base adapter's loading flag is on. getItemViewType sends each position to either the order
 * layout or the progress layout. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills only order holders. Each bind fills the row from one Order: address,
 * number, date, price, status, a nested product list of at most three lines, evaluation icons and
 * action buttons. It then attaches new click listeners that carry that order and an action code.
 */
package app.orders2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garritra.R
import com.garritra.models.Order

import app.system.FeatureFlags.isLanguage
import app.recycler.BaseItemAdapter
import app.recycler.ProgressViewHolder

import app.ui.formatDate
import app.ui.time12

import java.text.NumberFormat
import java.util.Locale

/**
 * Rows come from BaseItemAdapter: data rows first, then one spinner row while loading is true.
 * isLoadingPosition is true for that extra row, and for every position while the data list is
 * empty.
 */
class OrderListAdapter(
        private val listener: OrderListener) : BaseItemAdapter<Order>() {

    init {
        // With stable ids off, RecyclerView does not rely on getItemId to match rows across
        // changes.
        setHasStableIds(false)
    }

    companion object {
        const val VIEW_TYPE_ITEM = 0
        /**
         * -1 serves both as the view type and as the item id of the spinner row.
         */
        const val VIEW_TYPE_LOADING = -1
    }

    /**
     * Order ids are widened to Long, e.g. id 57 gives 57L, while the spinner row gets -1L.
     */
    override fun getItemId(position: Int) =
            if (isLoadingPosition(position)) {
                VIEW_TYPE_LOADING.toLong()
            } else {
                items[position].id.toLong()
            }

    override fun getItemViewType(position: Int) =
            if (isLoadingPosition(position)) {
                VIEW_TYPE_LOADING
            } else {
                VIEW_TYPE_ITEM
            }

    /**
     * Only OrderViewHolder is filled; a ProgressViewHolder matches no branch and is left as
     * inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OrderViewHolder -> {
                val order = items[position]
                holder.order = order

                // Store info if available
                order.store?.let {
                    // The city follows the app language: Arabic when isLanguage reports ar,
                    // English otherwise. A missing city leaves the store name followed by a comma
                    // and a space.
                    holder.findViewCached<TextView>(R.id.address).text = "${it.name}, ${(if (isLanguage("ar", true)) it.cityAr else it.cityEn) ?: ""}"
                    val locationImg = holder.findViewCached<ImageView>(R.id.imageLocation)
                    locationImg.setImageResource(R.drawable.ic_select_location)
                }

                // Delivery address info if available
                order.deliveryAddress?.let {
                    // This runs after the store block and writes the same two views, so when an
                    // order has both a store and a delivery address, the delivery text and icon
                    // win.
                    holder.findViewCached<TextView>(R.id.address).text = it.getShortText()
                    val locationImg = holder.findViewCached<ImageView>(R.id.imageLocation)
                    locationImg.setImageResource(R.drawable.ic_delivery_on)
                }

                val orderNo = holder.findViewCached<TextView>(R.id.orderNo)
                // Example: label Order and number 1042 give "Order 1042"; a null or empty number
                // leaves just the label, with no trailing space.
                orderNo.text = if (!order.orderNo.isNullOrEmpty()) {
                    "${holder.rootView.context.getString(R.string.order)} ${order.orderNo}"
                } else {
                    holder.rootView.context.getString(R.string.order)
                }

                // Order date
                order.createdAt?.let {
                    // The right-to-left flag is read from a bool resource of the view's context,
                    // so it follows the resource qualifiers in effect, and is handed to
                    // formatDate.
                    val isRightToLeft = holder.findViewCached<TextView>(R.id.createdAtDate)
                            .context.resources.getBoolean(R.bool.is_right_to_left)
                    holder.findViewCached<TextView>(R.id.createdAtDate).text = it.formatDate(isRightToLeft)
                    holder.findViewCached<TextView>(R.id.createdAtTime).text = it.time12()
                }

                // Only a price of exactly 0.0 counts as free: the amount field is emptied and the
                // currency field shows the free label, upper-cased in the default locale.
                if (order.price == 0.0) {
                    holder.findViewCached<TextView>(R.id.price).text = ""
                    holder.findViewCached<TextView>(R.id.priceCurrency).text =
                            holder.findViewCached<TextView>(R.id.priceCurrency).context.getString(R.string.free).uppercase(Locale.getDefault())
                } else {
                    // Locale.ROOT keeps Western digits and a dot decimal whatever the device
                    // language, e.g. 1234.5 prints as "1,234.5".
                    holder.findViewCached<TextView>(R.id.price).text =
                            NumberFormat.getInstance(Locale.ROOT).format(order.price)
                    holder.findViewCached<TextView>(R.id.priceCurrency).text = order.currency
                }
                // A null status yields empty text.
                holder.findViewCached<TextView>(R.id.status).text =
                        order.status()?.translateToSimpleStatus(holder.findViewCached<TextView>(R.id.status).context) ?: ""
                // Alert orders get the accent colour and all others grey; both cases set a colour,
                // so each bind overwrites the one a recycled row had.
                holder.findViewCached<TextView>(R.id.status).setTextColor(
                        ContextCompat.getColor(holder.rootView.context,
                                if (order.isAlert()) R.color.colorAccent else R.color.greyBC))

                // The nested list is set up on every bind: it gets a new LinearLayoutManager each
                // time, has nested scrolling turned off, and gets the holder's own adapter.
                holder.findViewCached<RecyclerView>(R.id.productsRecyclerView).setHasFixedSize(true)
                holder.findViewCached<RecyclerView>(R.id.productsRecyclerView).layoutManager = LinearLayoutManager(
                        holder.findViewCached<RecyclerView>(R.id.productsRecyclerView).context)
                holder.findViewCached<RecyclerView>(R.id.productsRecyclerView).isNestedScrollingEnabled = false
                holder.findViewCached<RecyclerView>(R.id.productsRecyclerView).adapter = holder.adapter

                // A null item list is treated as empty, which hides the more button and gives the
                // nested adapter an empty list.
                val items = order.items ?: emptyList()
                // Only more than three items need the more button, e.g. five items set expandState
                // to 2 and show it, while exactly three hide it.
                if (items.size > 3) {
                    holder.expandState = 2
                    holder.findViewCached<TextView>(R.id.moreLessBtn).text =
                            holder.findViewCached<TextView>(R.id.moreLessBtn).context.getString(R.string.show_more)
                    holder.findViewCached<TextView>(R.id.moreLessBtn).visibility = View.VISIBLE
                } else {
                    holder.findViewCached<TextView>(R.id.moreLessBtn).visibility = View.GONE
                }

                // At most three items are shown, e.g. five items display the first three and two
                // items display both.
                val displayItems = if (items.size >= 3) items.take(3) else items
                // A new ArrayList copy is passed, so the nested adapter gets its own list rather
                // than the order's.
                holder.adapter.setItems(ArrayList(displayItems))

                // Evaluation icons are shown only for evaluated reorder orders
                if (order.evaluated && order.isReorder()) {
                    // Every branch below sets all five evaluation views, so no icon state survives
                    // from a recycled row. The delivery pair also needs its own resource, so an
                    // order can show its order rating without a delivery rating.
                    val orderStatusResource = order.getOrderStatusResource()
                    if (orderStatusResource != null) {
                        holder.findViewCached<TextView>(R.id.yourEvaluation).visibility = View.VISIBLE
                        holder.findViewCached<ImageView>(R.id.imageEvaluationOrder).visibility = View.VISIBLE
                        holder.findViewCached<ImageView>(R.id.imageEvaluation).visibility = View.VISIBLE
                        holder.findViewCached<ImageView>(R.id.imageEvaluation).setImageResource(orderStatusResource)
                        val deliveryStatusResource = order.getDeliveryStatusResource()
                        if (deliveryStatusResource != null) {
                            holder.findViewCached<ImageView>(R.id.imageDeliveryEvaluationOrder).visibility = View.VISIBLE
                            holder.findViewCached<ImageView>(R.id.imageDeliveryEvaluation).visibility = View.VISIBLE
                            holder.findViewCached<ImageView>(R.id.imageDeliveryEvaluation).setImageResource(deliveryStatusResource)
                        } else {
                            holder.findViewCached<ImageView>(R.id.imageDeliveryEvaluation).visibility = View.GONE
                            holder.findViewCached<ImageView>(R.id.imageDeliveryEvaluationOrder).visibility = View.GONE
                        }
                    } else {
                        holder.findViewCached<TextView>(R.id.yourEvaluation).visibility = View.GONE
                        holder.findViewCached<ImageView>(R.id.imageEvaluationOrder).visibility = View.GONE
                        holder.findViewCached<ImageView>(R.id.imageEvaluation).visibility = View.GONE
                        holder.findViewCached<ImageView>(R.id.imageDeliveryEvaluation).visibility = View.GONE
                        holder.findViewCached<ImageView>(R.id.imageDeliveryEvaluationOrder).visibility = View.GONE
                    }
                } else {
                    holder.findViewCached<TextView>(R.id.yourEvaluation).visibility = View.GONE
                    holder.findViewCached<ImageView>(R.id.imageEvaluationOrder).visibility = View.GONE
                    holder.findViewCached<ImageView>(R.id.imageEvaluation).visibility = View.GONE
                    holder.findViewCached<ImageView>(R.id.imageDeliveryEvaluation).visibility = View.GONE
                    holder.findViewCached<ImageView>(R.id.imageDeliveryEvaluationOrder).visibility = View.GONE
                }

                val evaluated = order.evaluated

                // Reorder and evaluate buttons
                if (order.isReorder()) { // Reorder orders status
                    if (evaluated) {
                        // INVISIBLE hides the evaluate button but keeps its space in the layout,
                        // unlike the GONE used for orders that are not reorders.
                        holder.findViewCached<AppCompatTextView>(R.id.evaluateBtn).visibility = View.INVISIBLE
                        holder.findViewCached<AppCompatTextView>(R.id.reorderBtn).visibility = View.VISIBLE
                    } else {
                        holder.findViewCached<AppCompatTextView>(R.id.evaluateBtn).visibility = View.VISIBLE
                        holder.findViewCached<AppCompatTextView>(R.id.reorderBtn).visibility = View.VISIBLE
                    }
                } else {
                    holder.findViewCached<AppCompatTextView>(R.id.evaluateBtn).visibility = View.GONE
                    holder.findViewCached<AppCompatTextView>(R.id.reorderBtn).visibility = View.GONE
                }

                // The last argument selects the click action
                holder.findViewCached<AppCompatTextView>(R.id.reorderBtn).setOnClickListener(OrderClickListener(holder, order, 0))
                // Listeners are replaced on every bind so each one captures the order now shown,
                // not the order from the holder's previous use.
                holder.findViewCached<AppCompatTextView>(R.id.evaluateBtn).setOnClickListener(OrderClickListener(holder, order, 1))
                holder.findViewCached<TextView>(R.id.moreLessBtn).setOnClickListener(OrderClickListener(holder, order, 2))
                // The whole row gets code 3, separate from the three button codes.
                holder.rootView.setOnClickListener(OrderClickListener(holder, order, 3))
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the item view itself; parent is
     * still passed so the root's layout params resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                // Only order holders receive the listener; the spinner holder is a plain view.
                OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false), listener)
            }
            VIEW_TYPE_LOADING -> {
                ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false))
            }
            else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }
}
