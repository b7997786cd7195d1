/*
 * Shows cart or order items in a RecyclerView in one of three modes, fixed when the adapter is
 * built. Modes 0 and 1 show cart and order rows in the product summary layout with a
 * CashbackViewHolder. Mode 2 shows order rows in the evaluation layout with an OrderItemHolder.
 * onCreateViewHolder and onBindViewHolder both branch on the same mode, so the holder that one
 * creates is the type the other casts to. The items list and the extra value are shared between
 * calls: replaceItems swaps the rows, and extra holds either the currency text or the
 * EvaluationListener.
 */
package app.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R
import com.garritra.models.CartItem
import com.garritra.models.CouponType
import com.garritra.models.OrderItem
import ui.cashback.CashbackViewHolder
import kotlinx.android.synthetic.main.item_product_summary.*
import evaluation.EvaluationListener
import app.orders3.CharacterCounterWatcher
import app.orders3.OrderItemHolder
import app.orders3.ThumbsCheckedListener
import app.util.GlideApp
import app.ui.AppUtils
import java.text.NumberFormat
import java.util.Locale

class ItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: cart item summary, 1: order item summary, 2: order item evaluation
    private val mode: Int

    /**
     * Holds CartItem entries in mode 0 and OrderItem entries otherwise. onBindViewHolder casts
     * each element to that type, so an element of another type throws ClassCastException when its
     * row is bound.
     */
    private val items: ArrayList<Any>
    /**
     * Typed Any because it holds a currency String in modes 0 and 1 and an EvaluationListener in
     * mode 2. Each reader casts it back to the type its mode expects.
     */
    private var extra: Any

    /**
     * Used for the summary modes. extra stays a plain String until setExtra supplies the currency
     * shown next to prices.
     */
    constructor(mode: Int) : super() {
        this.mode = mode
        this.items = ArrayList()
        this@ItemListAdapter.extra = ""

        // Without stable ids, RecyclerView tracks rows by position only, and the
        // notifyDataSetChanged calls in replaceItems rebind every visible row.
        setHasStableIds(false)
    }

    /**
     * Always selects evaluation mode, so onCreateViewHolder can hand this listener to every
     * OrderItemHolder it creates.
     */
    constructor(extra: EvaluationListener) : super() {
        this.mode = 2
        this@ItemListAdapter.extra = extra

        setHasStableIds(false)
        this.items = ArrayList()
    }

    /**
     * Every branch returns items.size, so the count is the same in all modes.
     */
    override fun getItemCount() = when (this.mode) {
        0 -> this.items.size
        1 -> this.items.size
        else -> this.items.size
    }

    /**
     * Quantity text is built by concatenation rather than from a string resource, which is what
     * this lint suppression covers.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.mode) {
            0 -> {
                // Holds because onCreateViewHolder creates a CashbackViewHolder whenever mode is 0.
                holder as CashbackViewHolder

                val item = this.items[position] as CartItem
                // In mode 0, extra must be a String by the time rows bind, or this cast throws.
                val currency = this.extra as String

                // A recycled view may still show, or be loading, another row's image. When there
                // is no URL, the clear call cancels that load before the placeholder is set.
                item.imageUrl?.let { url ->
                    GlideApp.with(holder.itemView.context)
                        .load(url)
                        .placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image)
                } ?: run {
                    GlideApp.with(holder.itemView.context).clear(holder.image)
                    holder.image.setImageResource(R.drawable.ic_place_holder)
                }

                // The type is compared against enum names as strings, so it must match CouponType
                // names exactly.
                val type = item.type
                val couponCode = item.couponCode
                // The coupon icon shows only for rows that are neither CASHBACK nor DELIVERY and
                // have a non-null couponCode.
                if (type == CouponType.CASHBACK.name || type == CouponType.DELIVERY.name)
                    holder.couponIcon.visibility = View.GONE
                else if (couponCode == null)
                    holder.couponIcon.visibility = View.GONE
                else holder.couponIcon.visibility = View.VISIBLE

                // When this boolean resource is true, the row shows nameAr and puts the 'x' first
                // in the quantity; otherwise it shows nameEn.
                val isRtl = holder.name.context.resources.getBoolean(
                        R.bool.is_right_to_left
                )

                if (type == CouponType.CASHBACK.name || type == CouponType.DELIVERY.name) {
                    holder.name.text = when (isRtl) {
                        true -> item.nameAr
                        else -> item.nameEn
                    }
                    // Views are recycled, so every property set in one branch (colour, all-caps,
                    // quantity visibility) is set again in the other. This keeps a cashback row's
                    // styling from leaking into a product row.
                    holder.name.setTextColor(ContextCompat.getColor(holder.name.context, R.color.colorAccent))
                    holder.name.isAllCaps = true
                    holder.quantity.visibility = View.GONE
                } else {
                    val quantity = item.quantity
                    val itemName = item.name

                    holder.quantity.visibility = View.VISIBLE
                    // For a quantity of 3, this gives "3x" in left-to-right layouts and "x3" in
                    // right-to-left ones.
                    holder.quantity.text = buildString {
                        when (isRtl) {
                            true -> {
                                append('x')
                                append(quantity)
                            }
                            false -> {
                                append(quantity)
                                append('x')
                            }
                        }
                    }

                    holder.name.text = itemName

                    holder.name.isAllCaps = false
                    holder.name.setTextColor(ContextCompat.getColor(holder.name.context, R.color.textBlack))
                }

                // Reads the same resource as isRtl, so both flags always agree.
                val isRightToLeft = holder.name.context.resources.getBoolean(
                        R.bool.is_right_to_left
                )

                // Cashback and delivery rows show descriptionAr or descriptionEn. Product rows
                // instead show their modifier names.
                if (type == CouponType.CASHBACK.name || type == CouponType.DELIVERY.name) {
                    holder.description.text = when {
                        isRightToLeft -> item.descriptionAr
                        else -> item.descriptionEn
                    }
                    holder.description.visibility = View.VISIBLE
                } else {

                    val counter = item.modifiers
                    val empty = item.modifiers.isNullOrEmpty()
                    if (empty) holder.description.visibility = View.GONE else {
                        // A modifier with a null name adds an empty entry. For example, names
                        // "Cheese", null and "Onion" display as "Cheese, , Onion".
                        val names = counter?.map { it.name ?: ""}
                        holder.description.text = names?.joinToString(", ")
                        holder.description.visibility = View.VISIBLE
                    }
                }

                // When price is null, the whole block is skipped and the value, currency and
                // discount views keep their current content.
                item.price?.let { price ->

                    holder.discount.visibility = View.GONE
                    // A zero price blanks both the value and the currency text rather than showing
                    // "0".
                    if (price == 0.0) {
                        holder.value.text = ""
                        holder.currency.text = ""
                        holder.discount.visibility = View.GONE
                    } else {
                        // Locale.ROOT gives '.' decimals and ',' grouping whatever the device
                        // locale is, with up to three fraction digits. For example, 1234.5 becomes
                        // "1,234.5" and 12.0 becomes "12".
                        holder.value.text = NumberFormat.getInstance(
                                Locale.ROOT
                        ).format(price)

                        holder.currency.text = currency

                        // The discount label needs both a coupon code and a positive price. A
                        // negative price keeps the label hidden from the earlier reset.
                        item.couponCode.takeIf { price > 0.0 }?.let {
                            holder.discount.text = holder.discount.context
                                    .getString(R.string.coupons_discounted)
                            holder.discount.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Reuses the summary layout with CashbackViewHolder; order rows get no cashback or
            // delivery handling.
            1 -> {
                // Rows bound here never hide quantity or change the name style, because a holder
                // from this adapter only ever binds rows of its one mode.
                holder as CashbackViewHolder

                val item = this.items[position] as OrderItem
                val currency = this.extra as String

                item.imageUrl?.let {
                    GlideApp.with(holder.itemView.context)
                        .load(it)
                        .placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image)
                } ?: run {
                    GlideApp.with(holder.itemView.context).clear(holder.image)
                    holder.image.setImageResource(R.drawable.ic_place_holder)
                }

                // Order rows have no type, so the coupon icon depends only on couponCode.
                val couponCode = item.couponCode
                if (couponCode == null) holder.couponIcon.visibility = View.GONE else {
                    holder.couponIcon.visibility = View.VISIBLE
                }

                val quantity = item.quantity
                val itemName = item.name

                val isRightToLeft = holder.name.context.resources.getBoolean(R.bool.is_right_to_left)

                holder.quantity.text = buildString {
                    when (isRightToLeft) {
                        true -> {
                            append('x')
                            append(quantity)
                        }
                        false -> {
                            append(quantity)
                            append('x')
                        }
                    }
                }

                holder.name.text = itemName
                val counter = item.modifiers
                val empty = item.modifiers.isNullOrEmpty()
                if (empty) holder.description.visibility = View.GONE else {
                    val names = counter?.map {it.name ?: ""}
                    holder.description.text = names?.joinToString(", ")
                    holder.description.visibility = View.VISIBLE
                }

                val price = item.price
                val couponsCode = item.couponCode

                // As in mode 0, a null price leaves the price views unchanged.
                price?.let { value ->
                    when (value) {
                        0.0 -> {
                            holder.value.text = ""
                            holder.currency.text = ""
                            holder.discount.visibility = View.GONE
                        }
                        else -> {
                            // The label is hidden first so that a reused holder does not keep a
                            // label from an earlier row. It is shown again only for a coupon on a
                            // positive price.
                            holder.discount.visibility = View.GONE
                            if (couponsCode != null && value > 0.0) {
                                holder.discount.text = holder.discount.context
                                    .getString(R.string.coupons_discounted)
                                holder.discount.visibility = View.VISIBLE

                            }

                            holder.value.text = NumberFormat.getInstance(Locale.ROOT).format(value)
                            holder.currency.text = currency
                        }
                    }
                }
            }
            else -> {
                // Views in this mode are looked up by id through the holder on each use, rather
                // than read from holder properties.
                holder as OrderItemHolder

                val item = this.items[position] as OrderItem
                // Replaces any item from the position this holder bound before, ahead of attaching
                // the listeners below.
                holder.orderItem = item

                item.imageUrl?.let {
                    GlideApp.with(holder.itemView.context)
                        .load(it)
                        .placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.findViewById<ImageView>(R.id.image))
                } ?: run {
                    GlideApp.with(holder.itemView.context).clear(holder.findViewById<ImageView>(R.id.image))
                    holder.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_place_holder)
                }

                if (item.couponCode == null) holder.findViewById<ImageView>(R.id.couponIcon).visibility = View.GONE
                else holder.findViewById<ImageView>(R.id.couponIcon).visibility = View.VISIBLE

                val quantity = item.quantity
                val itemName = item.name
                val isRightToLeft =
                    holder.findViewById<TextView>(R.id.name).context.resources.getBoolean(
                        R.bool.is_right_to_left
                    )
                holder.findViewById<TextView>(R.id.quantity).text = buildString {
                    when (isRightToLeft) {
                        true -> {
                            append('x')
                            append(quantity)
                        }
                        else -> {
                            append(quantity)
                            append('x')
                        }
                    }
                }
                holder.findViewById<TextView>(R.id.name).text = itemName

                // setOnCheckedChangeListener replaces the previous listener, so rebinding never
                // stacks switch listeners. The values 0 and 1 tell the two switches apart.
                holder.findViewById<SwitchCompat>(R.id.thumbsDown)
                    .setOnCheckedChangeListener(ThumbsCheckedListener(holder, 0))
                holder.findViewById<SwitchCompat>(R.id.thumbsUp)
                    .setOnCheckedChangeListener(ThumbsCheckedListener(holder, 1))

                // Limits the free-text answer to 255 characters on every bind.
                AppUtils.setMaxLength(holder.findViewById<TextInputEditText>(R.id.itemsOtherAspectsValue), 255)
                // addTextChangedListener adds a watcher rather than replacing one, so the previous
                // watcher is kept in the field's tag and removed first. Without this, each rebind
                // of a recycled field would add one more watcher, and every edit would trigger all
                // of them.
                holder.findViewById<TextInputEditText>(R.id.itemsOtherAspectsValue).let { field ->
                    (field.getTag(R.id.itemsOtherAspectsValue) as? CharacterCounterWatcher)?.let {
                        field.removeTextChangedListener(it)
                    }
                    val watcher = CharacterCounterWatcher(holder)
                    field.addTextChangedListener(watcher)
                    field.setTag(R.id.itemsOtherAspectsValue, watcher)
                }


                val counter = item.modifiers
                val empty = item.modifiers.isNullOrEmpty()

                // Uses the same modifier-name joining as the summary modes, on the evaluation
                // layout's own description view.
                if (empty) holder.findViewById<TextView>(R.id.evaluationItemdescription).visibility = View.GONE else {
                    val names = counter?.map { it.name ?: ""}
                    holder.findViewById<TextView>(R.id.evaluationItemdescription).text = names?.joinToString(", ")
                    holder.findViewById<TextView>(R.id.evaluationItemdescription).visibility = View.VISIBLE
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
            = when (this.mode) {
        0 -> run {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_product_summary, parent, false)
            CashbackViewHolder(view)
        }
        1 -> run {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_product_summary, parent, false)
            CashbackViewHolder(view)
        }
        else -> run {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_enhanced_evaluation, parent, false)
            // Only the listener constructor sets mode 2, so in that mode extra holds an
            // EvaluationListener when this cast runs.
            val listener = this.extra as EvaluationListener
            OrderItemHolder(view, listener)
        }
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * object do not reach the adapter. All three branches do the same thing.
     */
    fun replaceItems(items: ArrayList<out Any>) {
        when (this.mode) {
            0 -> {
                this.items.clear()
                this.items.addAll(items)

                notifyDataSetChanged()
            }
            1 -> {
                this.items.clear()
                this.items.addAll(items)
                notifyDataSetChanged()
            }
            else -> {
                this.items.clear()
                this.items.addAll(items)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Stores the String in every mode. Rows already on screen keep the old currency until they are
     * rebound, because nothing here calls a notify method.
     */
    fun setExtra(extra: String) {
        when (this.mode) {
            0 -> {
                this@ItemListAdapter.extra = extra
            }
            else -> {
                this@ItemListAdapter.extra = extra
            }
        }
    }
}
