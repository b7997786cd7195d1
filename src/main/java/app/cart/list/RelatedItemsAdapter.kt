/*
 * Binds each Product in products to an item_related_items row that shows its image, name and price
 * with currency. Tapping a row passes its Product to Listener.onItemClick. Callers fill products
 * and then notify this adapter.
 */
package app.cart.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garritra.R
import com.garritra.models.Product
import app.util.CommonUtils
import java.text.NumberFormat
import java.util.Locale

class RelatedItemsAdapter(val listener: Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var products = arrayListOf<Product>()

    init {
        setHasStableIds(false)
    }

    override fun getItemCount() = products.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RelatedItemViewHolder
        val item = products[position]

        // The image is fitted inside the view. With no imageUrl, any pending request is cleared so
        // a recycled row does not show an earlier product's image, and the placeholder is set.
        item.imageUrl?.let {
            CommonUtils.getGlideRequests(holder.itemView.context).asDrawable().load(it)
                .fitCenter()
                .placeholder(R.drawable.ic_more_items_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.getViewById(R.id.image) as ImageView)
        } ?: kotlin.run {
            CommonUtils.getGlideRequests(holder.itemView.context).clear(holder.getViewById(R.id.image) as ImageView)
            (holder.getViewById(R.id.image) as ImageView).setImageResource(R.drawable.ic_more_items_placeholder)
        }
        (holder.getViewById(R.id.name) as TextView).let {
            it.text = item.name
        }
        (holder.getViewById(R.id.value) as TextView).let {
            // price_with_currency receives the price formatted with Locale.ROOT as its first
            // argument and item.currency as its second, so the layout comes from that string
            // resource.
            val cost = String.format(
                it.context.getString(R.string.price_with_currency),
                NumberFormat.getInstance(Locale.ROOT).format(item.price),
                item.currency
            )

            it.text = cost
        }
        (holder.rootView)?.let {
            // The lambda is set again on every bind, so it captures the product bound now.
            it.setOnClickListener { holder.listener.onItemClick(item) }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            ViewInflater.inflate2(parent, R.layout.item_related_items, parent, false, "inflate(...)")

        return RelatedItemViewHolder(itemView, listener)
    }

    /**
     * Implemented by the screen hosting the list to react to a tapped related product.
     */
    interface Listener {
        fun onItemClick(product: Product)
    }
}
