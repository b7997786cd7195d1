package app.modifiers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ObjectConsumer
import com.garritra.models.SelectedModifierItem
import modifiers.ModifierItemAdapter

/**
 * A modifier group row (item_modifier): its options are listed by adapter; selectedItems is the
 * product's selection across all groups, shared by every group row.
 */
class ModifierViewHolder(val rootView: View, @JvmField val selectedItems: ArrayList<SelectedModifierItem>, listener: ObjectConsumer) :
    RecyclerView.ViewHolder(rootView) {

    @JvmField val adapter = ModifierItemAdapter(this, listener)

    /** The group's minimum, shown in its hint. */
    var selectedCount = 0

    fun findViewCached(id: Int): View? = rootView.findViewById(id)
}
