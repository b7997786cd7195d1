/*
 * Binds one modifier group's options. Each row's check mark is worked out from selectedItems on
 * every bind, so the rows must be rebound after the selection changes. The public fields are
 * filled in from outside, and items sets the number and order of rows.
 */
package modifiers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.list.ActionClickListener
import app.listeners.ObjectConsumer
import app.modifiers.ModifierViewHolder
import com.garritra.R
import com.garritra.models.ProductModifierItem
import com.garritra.models.SelectedModifierItem
import java.text.NumberFormat
import java.util.Locale

/**
 * The options of one modifier group (item_modifier_option). A tap toggles an option through
 * ActionClickListener, which keeps at most maxSelections and reports this group's selection, or
 * the group id once it is empty, to selectionCallback.
 */
class ModifierItemAdapter(private val group: ModifierViewHolder, @JvmField val selectionCallback: ObjectConsumer) :
    RecyclerView.Adapter<ModifierItemAdapter.OptionHolder>() {

    class OptionHolder(view: View) : RecyclerView.ViewHolder(view)

    @JvmField val items = ArrayList<ProductModifierItem>()
    /**
     * One modifier id can appear here more than once; getSelection returns every matching entry.
     */
    @JvmField val selectedItems = ArrayList<SelectedModifierItem>()
    @JvmField var groupId = 0
    @JvmField var minSelect = 0
    /**
     * Int.MAX_VALUE means there is no upper limit until a group sets one.
     */
    @JvmField var maxSelections = Int.MAX_VALUE

    /**
     * A linear scan, run once for every row that is bound.
     */
    fun isSelected(modifierId: Int) = selectedItems.any { it.modifierId == modifierId }

    fun getSelection(modifierId: Int): List<SelectedModifierItem> = selectedItems.filterTo(ArrayList()) { it.modifierId == modifierId }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_modifier_option, parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val item = items[position]
        val option = holder.itemView.findViewById<AppCompatCheckedTextView>(R.id.option)
        option.text = item.name
        option.isChecked = isSelected(item.id)
        // A price of 0.0 shows nothing. Locale.ROOT keeps the number format independent of the
        // device locale, so 1250.5 becomes "1,250.5" followed by the currency.
        holder.itemView.findViewById<TextView>(R.id.price).text =
            if (item.price == 0.0) "" else NumberFormat.getInstance(Locale.ROOT).format(item.price) + " " + item.currency
        // A new listener is made on every bind, so a recycled row acts on the option it currently
        // shows.
        holder.itemView.setOnClickListener(ActionClickListener(group, item))
    }
}
