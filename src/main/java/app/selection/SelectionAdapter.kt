/*
 * Adapter for two kinds of selection lists, chosen once by viewType: 0 shows credit cards with the
 * selected one highlighted, and any other value shows product modifier groups, each with its own
 * nested list of choices. Callers fill the list through replaceItems, which resets the rows and
 * rebinds them. In modifier mode every row holder receives the same selected list, so choices from
 * all groups collect in one place owned by this adapter. Binding a group configures that row's
 * inner adapter with the group's items, prior selections and min/max limits.
 */
package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.list.ActionClickListener
import app.listeners.ObjectConsumer
import app.modifiers.ModifierViewHolder
import com.garritra.R
import com.garritra.models.CreditCard
import com.garritra.models.ProductModifier
import com.garritra.models.ProductModifierItem
import com.garritra.models.SelectedModifierItem

class SelectionAdapter (private val listener: ObjectConsumer, val viewType: Int)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Any>()
    /**
     * A single CreditCard (or null) in card mode; a shared list of SelectedModifierItem when
     * viewType is 1.
     */
    var selected: Any? = when (viewType) {
        1 -> ArrayList<SelectedModifierItem> ()
        else -> null
    }


    /**
     * Both modes report the size of items.
     */
    override fun getItemCount(): Int = when (viewType) {
        0 -> items.count()
        else -> items.count()
    }

    init {
        setHasStableIds(false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            0 -> {
                // A card counts as selected when its id matches the selected card's id; with
                // nothing selected, no card is checked.
                val item = items[position] as CreditCard
                val h = holder as CreditCardViewHolder
                val selectedItem = selected as CreditCard?
                val selectedCard = selectedItem!= null && item.id == selectedItem.id
                (h.findViewCached(R.id.creditCardName) as TextView).text = if (item.name.isNullOrEmpty()) item.lastFour else item.name
                // With a name, the title shows the name and details read lastFour + " - " + brand
                // + " " + expiry. Without a name, the title already shows the last four, so
                // details hold only brand and expiry.
                var details = ""
                if (!item.name.isNullOrEmpty()) {
                    details += item.lastFour + " - "
                }
                details += item.brand + " " + item.expiry
                (h.findViewCached(R.id.details) as TextView).text = details

                (h.findViewCached(R.id.cardCheckbox) as AppCompatCheckedTextView).isChecked = selectedCard
                (h.findViewCached(R.id.creditCardIcon) as AppCompatCheckedTextView).isChecked = selectedCard

                (h.findViewCached(R.id.creditCardName) as TextView).isSelected = selectedCard
                (h.findViewCached(R.id.details) as TextView).isSelected = selectedCard
                // Each bind attaches a new click handler holding this holder and card.
                h.rootView.setOnClickListener(ActionClickListener(h,item))
            }
            else -> {
                val h = holder as ModifierViewHolder
                val item = items[position] as ProductModifier
                (h.findViewCached(R.id.name) as TextView).text = item.name
                // The holder's count starts from the group's minimum on every bind.
                h.selectedCount = item.min
                var hint = ""
                // Example: min 1, max 3 uses the "select from … up till …" text formatted with 1
                // and 3. Min 2, max 2 with 4 items uses the select hint formatted with 2. Min 2,
                // max 2 with 2 items leaves the hint empty. Min 0 with max 3 also leaves it empty.
                if (h.selectedCount >= 1 && h.selectedCount != item.max) {
                    hint = (h.findViewCached(R.id.hint) as TextView).context.getString(R.string.select_from_up_till_hint)
                    hint = String.format(hint, h.selectedCount.toString(), item.max.toString())
                }else if (h.selectedCount == item.max && item.max != item.items?.size) {
                    hint = (h.findViewCached(R.id.hint) as TextView).context.getString(R.string.select_hint)
                    hint = String.format(hint, h.selectedCount.toString())
                }
                (h.findViewCached(R.id.hint) as TextView).text = hint
                (h.findViewCached(R.id.recyclerView) as RecyclerView).setHasFixedSize(true)
                // A single item with a nonzero price switches the choices to a one-column list; if
                // every price is zero, they use a two-column grid.
                var hasPricedModifierItem = false
                if (item.items != null) {
                    for (i in item.items!!) {
                        if (i.price != 0.0) {
                            hasPricedModifierItem = true
                            break
                        }
                    }
                    val recyclerView = h.findViewCached(R.id.recyclerView) as RecyclerView
                    if (hasPricedModifierItem) {
                        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    } else {
                        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
                    }
                    val selectionAdapter = h.adapter
                    recyclerView.adapter = selectionAdapter
                    // Selections from the shared list whose group id matches this group are copied
                    // into the inner adapter before its items are replaced.
                    for (si in h.selectedItems) {
                        if (si.modifierGroupId == item.id) {
                            selectionAdapter.selectedItems.add(si)
                        }
                    }

                    // The inner adapter's items are replaced with this group's choices, then it is
                    // told to redraw.
                    selectionAdapter.groupId = item.id
                    selectionAdapter.items.clear()
                    selectionAdapter.items.addAll(item.items as ArrayList<ProductModifierItem>)
                    selectionAdapter.notifyDataSetChanged()

                    // The selection limits on the inner adapter come from the group's min and max.
                    selectionAdapter.minSelect = item.min
                    selectionAdapter.maxSelections = item.max
                }
            }
        }
    }

    /**
     * The layout and holder type depend only on the adapter's viewType, never on itemViewType.
     */
    override fun onCreateViewHolder(group: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            0 -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.item_credit_card, group, false)
                return CreditCardViewHolder(view, listener)
            }
            else -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.item_modifier, group, false)
                // Every modifier row receives the same selected list, so selections from all
                // groups are gathered in one list.
                return ModifierViewHolder(view, selected as ArrayList<SelectedModifierItem>, listener)
            }
        }

    }

    /**
     * Replaces all rows with the given values and refreshes the whole list, with no per-item
     * change animations.
     */
    fun replaceItems(values: ArrayList<out Any>) {
        items.clear()
        items.addAll(values)
        this.notifyDataSetChanged()
    }

}
