/*
 * Shows credit cards in a RecyclerView, one row per card inflated from item_profile_credit_card.
 * Rows are filled through CreditCardViewHolder's view cache. Taps on a row's checkbox, edit icon
 * and delete icon pass that row's card to the listener given at construction.
 */
package app.ui.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R
import com.garritra.models.CreditCard

class CreditCardAdapter(val listener: CreditCardListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing here calls a notify method, so changes to this list appear only after the caller
     * notifies the adapter.
     */
    @JvmField var items : ArrayList<CreditCard> = ArrayList()

    init {
        setHasStableIds(false)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Without a name, the title shows the last four digits and the details read brand and
        // expiry: lastFour 4242, brand Visa and expiry 12/30 give title 4242 and details Visa
        // 12/30. With a name, the details read 4242 - Visa 12/30.
        val creditCard = items[position]
        // This flag checks the title and checkbox, selects the details and shows the default
        // label; each is also set for non-default cards because holders are reused.
        val default = creditCard.default
        // Inside this block, listener is the holder's listener
        with((holder as CreditCardViewHolder)) {
            (findViewByIdCached(R.id.name) as AppCompatCheckedTextView).text = (if(creditCard.name.isNullOrEmpty()) creditCard.lastFour else creditCard.name)
            (findViewByIdCached(R.id.details) as TextView).text = (if(creditCard.name.isNullOrEmpty()) "${creditCard.brand} ${creditCard.expiry}" else "${creditCard.lastFour} - ${creditCard.brand} ${creditCard.expiry}")
            (findViewByIdCached(R.id.name) as AppCompatCheckedTextView).isChecked = default
            (findViewByIdCached(R.id.details) as TextView).isSelected = default
            (findViewByIdCached(R.id.checkbox) as AppCompatCheckedTextView).isChecked = default
            (findViewByIdCached(R.id.defaultTxt) as TextView).visibility = if(default) View.VISIBLE else View.GONE
            (findViewByIdCached(R.id.checkbox) as AppCompatCheckedTextView).setOnClickListener { listener.onSetDefault(creditCard) }
            (findViewByIdCached(R.id.editIcon) as ImageView).setOnClickListener { listener.onEdit(creditCard) }
            (findViewByIdCached(R.id.deleteIcon) as ImageView).setOnClickListener { listener.onDelete(creditCard) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_credit_card, parent, false)
        val viewHolder = CreditCardViewHolder(view, listener)
        return viewHolder
    }

    interface CreditCardListener {

        fun onSetDefault(card : CreditCard)

        fun onEdit(card: CreditCard)

        fun onDelete(card: CreditCard)

    }

}
