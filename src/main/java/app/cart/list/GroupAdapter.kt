/*
 * Shows each GroupItem as a titled block that holds its own nested list of cart rows. Each bind
 * creates a new CartItemAdapter with showDiscounts true, a new layout manager, and a copy of the
 * group's items plus priceCurrency. Clicks from the nested rows go to the CartItemListener, while
 * the remove-group icon is wired to GroupListener and then hidden. Callers set groups and
 * priceCurrency and then notify this adapter.
 */
package app.cart.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R
import com.garritra.models.CartItem
import com.garritra.models.GroupItem
import com.garritra.widget.NoVerticalScrollLayoutManager

class GroupAdapter(
    val listener: CartItemListener,
    val groupListener: GroupListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var groups = arrayListOf<GroupItem>()
    var priceCurrency: String = "";

    init {
        setHasStableIds(false)
    }

    override fun getItemCount() = groups.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GroupViewHolder
        val item = groups[position]
        val priceCurrency = this.priceCurrency
        (holder.getViewById(R.id.groupDiscountTitle) as TextView).let {
            it.text = if (holder.isArabic) item.nameAr else item.nameEn
        }
        (holder.getViewById(R.id.removeGroupIcon) as ImageView).setOnClickListener {
            groupListener.onRemoveGroup(item)
        }
        (holder.getViewById(R.id.removeGroupIcon) as ImageView).visibility = View.GONE
        // A new nested adapter is made on every bind, so no nested row state survives a rebind of
        // the group.
        val cartItemAdapter = CartItemAdapter(holder.listener, true)
        (holder.getViewById(R.id.productsGroupRecyclerView) as RecyclerView).setHasFixedSize(true)
        val layoutManager =
            NoVerticalScrollLayoutManager(holder.rootView?.context, RecyclerView.VERTICAL, false)
        // Nested child views are recycled when the nested list is detached from the window.
        layoutManager.recycleChildrenOnDetach = true
        (holder.getViewById(R.id.productsGroupRecyclerView) as RecyclerView).setLayoutManager(
            layoutManager
        )

        (holder.getViewById(R.id.productsGroupRecyclerView) as RecyclerView).setAdapter(
            cartItemAdapter
        );

        // The cast needs item.items to be an ArrayList at runtime, or it throws. The rows are
        // copied into the nested adapter's own list rather than shared.
        val cartItems = item.items as ArrayList<CartItem>
        cartItemAdapter.cartItems.clear()
        cartItemAdapter.cartItems.addAll(cartItems)
        cartItemAdapter.notifyDataSetChanged()
        // This is set after notifyDataSetChanged, but nested rows are bound in a later layout
        // pass, so they still read this value.
        cartItemAdapter.priceCurrency = priceCurrency
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            ViewInflater.inflate2(parent, R.layout.group_item, parent, false, "inflate(...)")

        return GroupViewHolder(itemView, listener, groupListener)
    }
}
