/*
 * Binds each CartItem in cartItems to an item_product row, using one of two layouts of the same
 * views: cashback and delivery coupon rows, or product rows with a quantity, modifiers, a price
 * and a discount badge. Callers fill cartItems and priceCurrency and then notify the adapter,
 * which reads both only while binding. Every view is reached through
 * CartItemViewHolder.getViewById. Rows are recycled, so most branches set both the shown and the
 * hidden state of a view. Icon and row taps are passed to CartItemListener with the bound item.
 */
package app.cart.list

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garritra.R
import com.garritra.models.CartItem
import com.garritra.models.CouponType
import com.garritra.models.ItemDiscountCoupon
import java.text.NumberFormat
import java.util.Locale

/**
 * showDiscounts is handed to every holder; when it is true the discount badge block in
 * onBindViewHolder is skipped, and GroupAdapter creates its nested adapters with true.
 */
class CartItemAdapter(
    val listener: CartItemListener,
    val showDiscounts: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers may replace or mutate this list, and nothing here calls notify, so the caller must
     * do it.
     */
    var cartItems = arrayListOf<CartItem>()
    /**
     * This label is written beside every nonzero price, but only at bind time, so changing it
     * needs a rebind to show.
     */
    var priceCurrency: String = "";

    init {
        // Item ids are not stable, so rows are matched only by position.
        setHasStableIds(false)
    }

    override fun getItemCount() = cartItems.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates CartItemViewHolder instances, so this cast holds for
        // holders made by this adapter.
        holder as CartItemViewHolder
        val item = cartItems[position]
        val priceCurrency = this.priceCurrency

        // With no imageUrl, any pending Glide request on the view is cleared before the
        // placeholder is set, so a late load for the row's previous item cannot replace it.
        item.imageUrl?.let {
            CommonUtils.getGlideRequests(holder.itemView.context).asDrawable().load(it)
                .placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.getViewById(R.id.image) as ImageView)
        } ?: kotlin.run {
            CommonUtils.getGlideRequests(holder.itemView.context).clear(holder.getViewById(R.id.image) as ImageView)
            (holder.getViewById(R.id.image) as ImageView).setImageResource(R.drawable.ic_place_holder)
        }
        // The coupon icon shows only on non-cashback, non-delivery items that carry a couponCode.
        if (item.type == CouponType.CASHBACK.name || item.type == CouponType.DELIVERY.name) {
            (holder.getViewById(R.id.couponIcon) as ImageView).visibility = View.GONE
        } else {
            if (item.couponCode == null) {
                (holder.getViewById(R.id.couponIcon) as ImageView).visibility = View.GONE
            } else {
                (holder.getViewById(R.id.couponIcon) as ImageView).visibility = View.VISIBLE
            }
        }
        (holder.getViewById(R.id.removeIcon) as ImageView).visibility = View.VISIBLE
        // Coupon rows show the localized name in accent-coloured capitals with no quantity, while
        // product rows restore plain black text, because a recycled view may still carry the other
        // style.
        if (item.type == CouponType.CASHBACK.name || item.type == CouponType.DELIVERY.name) {
            (holder.getViewById(R.id.quantity) as TextView).visibility = View.GONE
            (holder.getViewById(R.id.name) as TextView).let {
                it.text = if (holder.isArabic) item.nameAr else item.nameEn
                it.setTextColor(
                    ContextCompat.getColor(
                        it.context,
                        R.color.colorAccent
                    )
                )
                it.isAllCaps = true
            }
        } else {
            val quantity = item.quantity.toString()
            (holder.getViewById(R.id.quantity) as TextView).let {
                it.visibility = View.VISIBLE
                val quantityText = StringBuilder()
                // For a quantity of 3 this gives "x3" when isArabic and "3x" otherwise.
                if (holder.isArabic) {
                    quantityText.append('x').append(quantity)
                } else {
                    quantityText.append(quantity).append('x')
                }
                it.text = quantityText.toString()
            }
            (holder.getViewById(R.id.name) as TextView).let {
                // Product rows use item.name as it is, while coupon rows above choose nameAr or
                // nameEn.
                it.text = item.name
                it.isAllCaps = false
                it.setTextColor(
                    ContextCompat.getColor(
                        it.context,
                        R.color.textBlack
                    )
                )
            }
        }

        val modifiers = item.modifiers

        if (item.type == CouponType.CASHBACK.name || item.type == CouponType.DELIVERY.name) {
            (holder.getViewById(R.id.description) as TextView).let {
                it.text = if (holder.isArabic) item.descriptionAr else item.descriptionEn
                it.visibility = View.VISIBLE
            }
        } else {
            // Free items show item.description, items without modifiers hide the field, and
            // otherwise each named modifier takes its own line.
            if (item.free) {
                (holder.getViewById(R.id.description) as TextView).let {
                    it.text = item.description
                    it.visibility = View.VISIBLE
                }
            } else if (modifiers == null || modifiers.isEmpty()) {
                (holder.getViewById(R.id.description) as TextView).visibility = View.GONE
            } else {
                (holder.getViewById(R.id.description) as TextView).let {
                    // The text is cleared first because append adds to whatever a recycled view
                    // already holds, and each appended line ends with "\n".
                    it.text = ""
                    for (modifier in modifiers) {
                        if (modifier.name != null) {
                            // An added "Cheese" becomes "+ Cheese" in grey76, and a removed
                            // "Onion" becomes "- Onion" in burgundyAC.
                            val s = if (modifier.isAddition) "+ " else "- "
                            val modifierName: SpannableString =
                                SpannableString(s + modifier.name)

                            val color = ContextCompat.getColor(
                                it.context,
                                if (modifier.isAddition) R.color.grey76 else R.color.burgundyAC
                            )
                            // The span covers the whole string, sign included.
                            modifierName.setSpan(
                                ForegroundColorSpan(color),
                                0, modifierName.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            it.append(modifierName)
                            it.append("\n")
                            // Visibility is set only when a modifier has a name, so if every name
                            // is null the field keeps its previous visibility.
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        // A null or 0.0 price leaves value and currency empty and the discount label hidden. Any
        // other price is formatted with Locale.ROOT, so 1234.5 shows as "1,234.5" whatever the
        // device locale.
        val price = item.price
        holder.clearPriceViews()
        if (price == null)
            holder.clearPriceViews()
        else if (price != 0.toDouble()) {
            (holder.getViewById(R.id.value) as TextView).text =
                NumberFormat.getInstance(Locale.ROOT).format(price)
            (holder.getViewById(R.id.currency) as TextView).text = priceCurrency

            // The discounted label needs both a couponCode and a positive price; a negative price
            // is still printed, but the label stays hidden from clearPriceViews.
            if (item.couponCode != null && price > 0) {
                (holder.getViewById(R.id.discount) as TextView).let {
                    it.text = it.context.getString(R.string.coupons_discounted)
                    it.visibility = View.VISIBLE
                }
            }
        } else
            holder.clearPriceViews()


        // The badge block runs only for adapters made with showDiscounts false.
        if (!holder.showDiscounts) {

            if (item.free) {
                (holder.getViewById(R.id.discountBorder) as ImageView).visibility = View.VISIBLE
                (holder.getViewById(R.id.discountTitle) as TextView).visibility = View.VISIBLE
                (holder.getViewById(R.id.discountTitle) as TextView).text =
                    holder.itemView.context.getString(R.string.free_Item)
            } else {
                (holder.getViewById(R.id.discountBorder) as ImageView).visibility = View.GONE
                (holder.getViewById(R.id.discountTitle) as TextView).visibility = View.GONE
            }
            // The first item coupon wins, then the first global coupon. Failing both, a coupon is
            // built from couponCode when discount is not 0.0. A null discount also passes that
            // test, so it is built with 0.0.
            val discountCoupon: ItemDiscountCoupon? = when {
                !item.itemDiscountCoupons.isNullOrEmpty() -> item.itemDiscountCoupons.first()
                !item.itemGlobalDiscountCoupons.isNullOrEmpty() -> item.itemGlobalDiscountCoupons.first()
                item.discount != 0.0 && item.couponCode != null -> {
                    ItemDiscountCoupon(
                        item.couponCode,
                        item.couponCode,
                        item.discount ?: 0.0,
                        item.couponConditions,
                        item.couponCode
                    )
                }
                else -> null
            }
            // The badge follows the chosen coupon and is hidden when none was found.
            if (discountCoupon != null) {
                (holder.getViewById(R.id.discountBorder) as ImageView).visibility = View.VISIBLE
                (holder.getViewById(R.id.discountTitle) as TextView).visibility = View.VISIBLE
                (holder.getViewById(R.id.discountTitle) as TextView).text =
                    if (holder.isArabic) discountCoupon!!.nameAr else discountCoupon!!.nameEn
                (holder.getViewById(R.id.removeCouponIcon) as ImageView).visibility = View.VISIBLE
            } else {
                (holder.getViewById(R.id.discountBorder) as ImageView).visibility = View.GONE
                (holder.getViewById(R.id.discountTitle) as TextView).visibility = View.GONE
            }

            (holder.getViewById(R.id.discounted) as TextView).visibility =
                if (item.discount != 0.0 && item.itemDiscountCoupons.isNullOrEmpty() && item.itemGlobalDiscountCoupons.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        (holder.getViewById(R.id.removeCouponIcon) as ImageView).visibility = View.GONE

        // A free item at price 0.0 hides the remove icon, and when it has a couponCode it shows
        // removeCouponIcon instead. In every other case removeIcon keeps the VISIBLE state it was
        // given above.
        if (item.free && item.price == 0.0 && item.couponCode == null) {
            (holder.getViewById(R.id.removeIcon) as ImageView).visibility = View.GONE
        }
        else if (item.free && item.price == 0.0 && item.couponCode != null) {
            (holder.getViewById(R.id.removeCouponIcon) as ImageView).visibility = View.VISIBLE
            (holder.getViewById(R.id.removeIcon) as ImageView).visibility = View.GONE
        }

        else if (item.discount != 0.0 && item.couponCode == null && item.itemDiscountCoupons.isNullOrEmpty()) {
            (holder.getViewById(R.id.removeIcon) as ImageView).visibility = View.VISIBLE
        }
        else if (item.discount != 0.0) {
            (holder.getViewById(R.id.removeIcon) as ImageView).visibility = View.VISIBLE
        }


        (holder.getViewById(R.id.canAddToCart) as AppCompatButton).visibility = View.GONE
        (holder.getViewById(R.id.blur) as ImageView).visibility = View.GONE




        (holder.getViewById(R.id.removeIcon) as ImageView).setOnClickListener {
            listener.onRemoveCoupon(item)
        }
        (holder.getViewById(R.id.removeCouponIcon) as ImageView).setOnClickListener {
            listener.onRemoveItem(item)
        }
        (holder.getViewById(R.id.canAddToCart) as AppCompatButton).setOnClickListener {
            listener.onAddToCart(item)
        }
        // Tapping anywhere on the row requests onAddToCart. Each bind sets new click lambdas, so
        // they capture the item bound now, not a recycled row's earlier item.
        holder.itemView.setOnClickListener {
                listener.onAddToCart(item)
        }



    }

    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            ViewInflater.inflate2(parent, R.layout.item_product, parent, false, "inflate(...)")

        // The holder receives this adapter's listener and showDiscounts flag.
        return CartItemViewHolder(itemView, listener, showDiscounts)
    }
}
